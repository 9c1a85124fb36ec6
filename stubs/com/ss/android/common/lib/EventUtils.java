/*
 * Stand-in for com.ss.android.common.lib.EventUtils (ByteDance's app-log event helper). The SDK is
 * not served here and there is no analytics host, so the purchase event is dropped. Only the
 * member WaitPayActivity calls is present.
 */
package com.ss.android.common.lib;

public class EventUtils {
    private EventUtils() {
    }

    public static void setPurchase(String contentType, String contentName, String contentId,
                                   int contentNumber, String paymentChannel, String currency,
                                   boolean isSuccess, int currencyAmount) {
    }
}
