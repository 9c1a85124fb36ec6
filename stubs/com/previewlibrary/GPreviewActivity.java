/*
 * Stand-in for com.previewlibrary.GPreviewActivity (ZoomPreviewPicture), the preview screen that
 * GPreviewBuilder opens. The library is not served here. It shows the given page (a
 * BasePhotoFragment) for the given item, which the page reads back as getBeanViewInfo(). Paging
 * through several images is not here.
 */
package com.previewlibrary;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.previewlibrary.view.BasePhotoFragment;

public class GPreviewActivity extends FragmentActivity {
    static final String KEY_PAGE = "key_page";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.primary);
        setContentView(content);
        if (savedInstanceState != null) {
            return;
        }
        BasePhotoFragment fragment;
        try {
            fragment = (BasePhotoFragment) ((Class<?>) getIntent().getSerializableExtra(KEY_PAGE)).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        fragment.setArguments(getIntent().getExtras()); // the item under BasePhotoFragment.KEY_ITEM
        getSupportFragmentManager().beginTransaction().add(android.R.id.primary, fragment).commit();
    }
}
