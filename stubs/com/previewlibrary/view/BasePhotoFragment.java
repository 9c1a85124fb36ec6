/*
 * Stand-in for com.previewlibrary.view.BasePhotoFragment (ZoomPreviewPicture), only as far as the
 * app's ImageDownloadFragment uses it. The library is not served here. The item comes from the
 * fragment arguments under "key_item" (as in the library); once the subclass's view exists, the
 * image is loaded with the loader installed in ZoomMediaLoader into the first ImageView of that
 * view. The library's zoom gestures, drag-to-close and video parts are not here.
 */
package com.previewlibrary.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.previewlibrary.ZoomMediaLoader;
import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

public class BasePhotoFragment extends Fragment {
    public static final String KEY_ITEM = "key_item";

    /**
     * The shown item, or null when the fragment was created without one.
     */
    public IThumbViewInfo getBeanViewInfo() {
        Bundle arguments = getArguments();
        return arguments == null ? null : (IThumbViewInfo) arguments.getParcelable(KEY_ITEM);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IThumbViewInfo item = getBeanViewInfo();
        IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
        final ImageView imageView = findImageView(view);
        if (item == null || item.getUrl() == null || loader == null || imageView == null) {
            return;
        }
        loader.displayImage(this, item.getUrl(), new MySimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource) {
                imageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (errorDrawable != null) {
                    imageView.setImageDrawable(errorDrawable);
                }
            }
        });
    }

    @Override
    public void onStop() {
        IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
        if (loader != null) {
            loader.onStop(this);
        }
        super.onStop();
    }

    // depth first, the view itself included
    private static ImageView findImageView(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView found = findImageView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
