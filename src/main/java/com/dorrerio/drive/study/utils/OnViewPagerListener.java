/*
 * Callbacks for page changes: the first view is ready, a page is released, and a page is selected.
 */
package com.dorrerio.drive.study.utils;

import android.view.View;

/**
 * ViewPager 滚动的监听事件
 */

public interface OnViewPagerListener {
    void onInitComplete(View currentView);

    void onPageRelease(boolean isNext, int position, View currentView);

    void onPageSelected(int position, boolean isBottom, View currentView);
}
