/*
 * Registers an object with the app's reference watcher, skipping null objects or an absent
 * watcher.
 */
package com.dorrerio.drive.study.utils;

import com.dorrerio.drive.study.application.App;

public class LeakCanaryUtils {

    public static void watchLeakCanary(Object object) {
        if (App.getRefWatcher() != null && object != null) {
            App.getRefWatcher().watch(object);
        }
    }
}
