/*
 * Stand-in for com.leo.afbaselibrary.utils.GlideUtils (the app's base library, not shipped with
 * the sources). Avatars are circle-cropped with a grey disc as placeholder; a null or empty URL
 * shows the placeholder. Loads into a destroyed activity are skipped (Glide would throw).
 */
package com.leo.afbaselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images with Glide only after canLoad finds a non-null context and view and, for an
 * activity, one that is neither finishing nor destroyed; avatars get a circle crop and a grey oval
 * as placeholder, error and null-URL image.
 */
public class GlideUtils {

    private static final int PLACEHOLDER_COLOR = 0xFFE0E0E0;

    public static void loadAvatarImage(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Drawable placeholder = avatarPlaceholder();
        RequestOptions options = RequestOptions.circleCropTransform()
                .placeholder(placeholder)
                .error(placeholder)
                .fallback(placeholder);
        Glide.with(context)
                .load(TextUtils.isEmpty(url) ? null : url)
                .apply(options)
                .into(imageView);
    }

    public static void loadLocalImage(Context context, int res, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(res).into(imageView);
    }

    private static Drawable avatarPlaceholder() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(PLACEHOLDER_COLOR);
        return drawable;
    }

    private static boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }
}
