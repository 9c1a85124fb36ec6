/*
 * Stand-in for com.youth.banner.loader.ImageLoaderInterface (Banner 1.4.x, not served here). How
 * Banner makes and fills one page view; Banner.setImageLoader takes it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
