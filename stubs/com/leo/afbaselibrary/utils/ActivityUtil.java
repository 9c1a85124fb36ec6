/*
 * Stand-in for com.leo.afbaselibrary.utils.ActivityUtil (the app's base library, not shipped with
 * the sources). A stack of the live activities, fed by BaseActivity's lifecycle (addActivity in
 * onCreate, setCurrentActivity in onResume, removeActivity in onDestroy). The app reads the
 * current activity (CustomApiCallback) and closes everything on decline (PrivacyPolicyActivity)
 * or everything but the login screen on logout (SettingActivity). Main thread only.
 */
package com.leo.afbaselibrary.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityUtil {

    private static final List<Activity> sActivities = new ArrayList<>();
    private static WeakReference<Activity> sCurrent;

    public static void addActivity(Activity activity) {
        if (activity != null && !sActivities.contains(activity)) {
            sActivities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
        if (sCurrent != null && sCurrent.get() == activity) {
            sCurrent = null;
        }
    }

    public static void setCurrentActivity(Activity activity) {
        sCurrent = activity == null ? null : new WeakReference<>(activity);
    }

    /**
     * The last resumed activity, or else the newest live one; null when there is none.
     */
    public static Activity getCurrentActivity() {
        Activity current = sCurrent == null ? null : sCurrent.get();
        if (current != null && !current.isFinishing()) {
            return current;
        }
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            Activity activity = sActivities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public static void finishAll() {
        List<Activity> activities = new ArrayList<>(sActivities);
        sActivities.clear();
        sCurrent = null;
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity except login screens (class simple name containing "Login").
     */
    public static void finishAllNotLogin() {
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (activity.getClass().getSimpleName().contains("Login")) {
                continue;
            }
            removeActivity(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
