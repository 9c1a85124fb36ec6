/*
 * Stand-in for com.leo.afbaselibrary.widgets.lazyViewPager.LazyViewPager (the app's base library,
 * not shipped with the sources): a ViewPager that, with a LazyFragmentPagerAdapter, adds a held
 * back (Laziable) page once it is scrolled at least halfway into view. BaseTabActivity's pager; the
 * app's NoScrollLazyPager extends it.
 */
package com.leo.afbaselibrary.widgets.lazyViewPager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LazyViewPager extends ViewPager {

    /**
     * How far a held-back page must be scrolled into view before it is added.
     */
    private static final float LAZY_ITEM_OFFSET = 0.5f;

    private LazyFragmentPagerAdapter lazyAdapter;

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        lazyAdapter = adapter instanceof LazyFragmentPagerAdapter ? (LazyFragmentPagerAdapter) adapter : null;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        if (lazyAdapter != null) {
            // position is the page at the left edge: scrolling right brings position + 1 in,
            // scrolling left brings position in.
            if (getCurrentItem() == position) {
                int next = position + 1;
                if (offset >= LAZY_ITEM_OFFSET && lazyAdapter.isLazyItem(next)) {
                    addLazyItem(next);
                }
            } else if (getCurrentItem() > position) {
                if (1 - offset >= LAZY_ITEM_OFFSET && lazyAdapter.isLazyItem(position)) {
                    addLazyItem(position);
                }
            }
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }

    private void addLazyItem(int position) {
        lazyAdapter.startUpdate(this);
        lazyAdapter.addLazyItem(this, position);
        lazyAdapter.finishUpdate(this);
    }
}
