/*
 * Stand-in for com.leo.afbaselibrary.utils.ToastUtils (the app's base library, not shipped with
 * the sources). A short toast; empty text is ignored (callers may pass "").
 */
package com.leo.afbaselibrary.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    public static void toast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
