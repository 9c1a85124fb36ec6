/*
 * Called by the banner for each page. path goes to Glide unchanged, so whatever the banner was
 * given must be something Glide can load.
 */
package com.dorrerio.drive.study.uis.widgets;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrerio.drive.study.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads a banner page's picture (a URL) with Glide.
 */
public class MyLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Center-crop fills the ImageView and trims the overflow; the same placeholder shows while
        // loading and when the load fails.
        Glide.with(context).load(path).apply(new RequestOptions().centerCrop()
                .placeholder(R.drawable.afbase_image_placeholder).error(R.drawable.afbase_image_placeholder))
                .into(imageView);
    }
}
