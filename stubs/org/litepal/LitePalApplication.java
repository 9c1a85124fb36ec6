/*
 * Stand-in for org.litepal.LitePalApplication (LitePal ORM). LitePal is not served here. App only
 * needs an overridable Application to extend (onCreate, attachBaseContext); LitePal's database
 * part is not wanted, so this class adds nothing to Application.
 */
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {
}
