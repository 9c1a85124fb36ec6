/*
 * Stand-in for com.youth.banner.loader.ImageLoader (Banner 1.4.x, not served here). The base the
 * app's MyLoader extends: pages are plain ImageViews, subclasses load the image into them.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
