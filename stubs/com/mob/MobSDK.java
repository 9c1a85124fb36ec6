/*
 * Stand-in for com.mob.MobSDK (MobTech's SDK core, used by ShareSDK). The SDK is not served here
 * and there is no MobTech service to report the privacy consent to, so the call does nothing.
 * Only the member App calls is present.
 */
package com.mob;

public class MobSDK {
    private MobSDK() {
    }

    public static void submitPolicyGrantResult(boolean granted) {
    }
}
