/*
 * Stand-in for com.leo.afbaselibrary.widgets.emptyprovider.ViewAnimProvider (the app's base
 * library, not shipped with the sources): the animations StateLayout plays when it switches
 * between its content, progress, empty and error views.
 */
package com.leo.afbaselibrary.widgets.emptyprovider;

import android.view.animation.Animation;

public interface ViewAnimProvider {

    /**
     * Played on the view that appears; null for none.
     */
    Animation showAnimation();

    /**
     * Played on the view that disappears; null for none.
     */
    Animation hideAnimation();
}
