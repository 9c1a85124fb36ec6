/*
 * Stand-in for JiGuang's cn.jiguang.api.utils.JCollectionAuth (the JPush SDK's privacy switch for
 * data collection). The SDK is not served here and the push stand-in collects nothing, so the
 * switch has nothing to turn on or off. Only the member App calls is present.
 */
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private JCollectionAuth() {
    }

    public static void setAuth(Context context, boolean auth) {
    }
}
