/*
 * Part of the stand-in for com.leo.afbaselibrary (the app's base library, not shipped with the
 * sources): what BaseTabActivity and UnLazyAdapter need from a tab item, its title. The app's
 * TabPagerEntity implements it.
 */
package com.leo.afbaselibrary.uis.adapters;

public interface ITabEntity {

    String getTitle();
}
