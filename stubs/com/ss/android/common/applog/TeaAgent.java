/*
 * Stand-in for com.ss.android.common.applog.TeaAgent (ByteDance's app-log / analytics SDK). The
 * SDK is not served here and there is no analytics host, so nothing is reported. Only the member
 * SettingActivity calls is present; it is called with null on logout.
 */
package com.ss.android.common.applog;

public class TeaAgent {
    private TeaAgent() {
    }

    public static void setUserUniqueID(String userUniqueId) {
    }
}
