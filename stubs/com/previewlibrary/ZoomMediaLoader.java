/*
 * Stand-in for com.previewlibrary.ZoomMediaLoader (the ZoomPreviewPicture image-preview library).
 * The library is not served here. It holds the image loader the app installs at start
 * (App: getInstance().init(new PreviewImageLoader())) for BasePhotoFragment to use.
 */
package com.previewlibrary;

import com.previewlibrary.loader.IZoomMediaLoader;

public class ZoomMediaLoader {
    private static final ZoomMediaLoader INSTANCE = new ZoomMediaLoader();

    private volatile IZoomMediaLoader loader;

    private ZoomMediaLoader() {
    }

    public static ZoomMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IZoomMediaLoader loader) {
        this.loader = loader;
    }

    /**
     * Null until init has been called.
     */
    public IZoomMediaLoader getLoader() {
        return loader;
    }
}
