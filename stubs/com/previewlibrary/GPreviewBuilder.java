/*
 * Stand-in for com.previewlibrary.GPreviewBuilder (ZoomPreviewPicture). The library is not served
 * here. Written from MaterialDetailsActivity: from(activity).setSingleData(item)
 * .setUserFragment(page).start() opens GPreviewActivity on that item, shown by that page.
 */
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.view.BasePhotoFragment;

public class GPreviewBuilder {
    private final Activity activity;
    private final Intent intent;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, GPreviewActivity.class);
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setSingleData(T data) {
        intent.putExtra(BasePhotoFragment.KEY_ITEM, data);
        return this;
    }

    public GPreviewBuilder setUserFragment(Class<? extends BasePhotoFragment> page) {
        intent.putExtra(GPreviewActivity.KEY_PAGE, page);
        return this;
    }

    public void start() {
        activity.startActivity(intent);
    }
}
