/*
 * Stand-in for com.previewlibrary.loader.IZoomMediaLoader (ZoomPreviewPicture), in the shape of
 * the library's support-library releases. The library is not served here. The app's
 * utils.PreviewImageLoader implements it; BasePhotoFragment calls it.
 */
package com.previewlibrary.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

public interface IZoomMediaLoader {
    /**
     * Loads the image at path (URL or local file) for the fragment and hands the result to target.
     */
    void displayImage(Fragment context, String path, MySimpleTarget<Bitmap> target);

    /**
     * Stops the fragment's pending loads.
     */
    void onStop(Fragment context);

    /**
     * Frees the loader's memory cache.
     */
    void clearMemory(Context context);
}
