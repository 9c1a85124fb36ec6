/*
 * Stand-in for com.previewlibrary.loader.MySimpleTarget (ZoomPreviewPicture): the callback an
 * IZoomMediaLoader reports a load to. The library is not served here.
 */
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

public interface MySimpleTarget<T> {
    void onResourceReady(T resource);

    void onLoadFailed(Drawable errorDrawable);
}
