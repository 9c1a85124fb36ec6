package com.dorrerio.drive.study.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

/**
 * Image loader of the preview library (installed in App), backed by Glide. Loads are tied to the
 * fragment, so Glide drops them when the fragment goes away.
 */
public class PreviewImageLoader implements IZoomMediaLoader {

    /**
     * Loads the full-size bitmap of a URL or local path and hands it, or the failure, to the
     * target on the main thread.
     */
    @Override
    public void displayImage(Fragment context, String path, final MySimpleTarget<Bitmap> target) {
        Glide.with(context).asBitmap().load(path).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                target.onResourceReady(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                target.onLoadFailed(errorDrawable);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    @Override
    public void onStop(Fragment context) {
        Glide.with(context).onStop();
    }

    /**
     * Must be called on the main thread (Glide's rule).
     */
    @Override
    public void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }
}
