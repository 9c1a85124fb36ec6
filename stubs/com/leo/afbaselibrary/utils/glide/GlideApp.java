/*
 * Stand-in for com.leo.afbaselibrary.utils.glide.GlideApp (in the original, the class Glide's
 * annotation processor generates for the library's @GlideModule). The app only calls
 * GlideApp.with(Context).load(String).into(ImageView), so this hand-written delegate hands out
 * Glide's own RequestManager.
 */
package com.leo.afbaselibrary.utils.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class GlideApp {

    private GlideApp() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
