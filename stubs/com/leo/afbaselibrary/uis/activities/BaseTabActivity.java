/*
 * Stand-in for com.leo.afbaselibrary.uis.activities.BaseTabActivity (the app's base library, not
 * shipped with the sources), written from CouponActivity and MapBookingSpaceActivity: a titled
 * screen with a LazyViewPager (id pre_view_pager) and, if the layout has one, a TabLayout (id
 * pre_tab_layout) showing the items' titles. initViews finds the pager and calls getData, which
 * fills mItems and calls initPager.
 */
package com.leo.afbaselibrary.uis.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.leo.afbaselibrary.R;
import com.leo.afbaselibrary.uis.adapters.ITabEntity;
import com.leo.afbaselibrary.uis.adapters.UnLazyAdapter;
import com.leo.afbaselibrary.widgets.lazyViewPager.LazyFragmentPagerAdapter;
import com.leo.afbaselibrary.widgets.lazyViewPager.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabActivity<T extends ITabEntity> extends BaseSwipeBackActivity
        implements ViewPager.OnPageChangeListener, UnLazyAdapter.FragmentProvider {

    /**
     * One item per tab, in tab order.
     */
    protected List<T> mItems = new ArrayList<>();
    protected LazyViewPager mPager;
    private TabLayout tabLayout;

    /**
     * Fills mItems, then calls initPager().
     */
    protected abstract void getData();

    /**
     * The fragment of the page at position.
     */
    @Override
    public abstract Fragment getContent(int position);

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mPager = (LazyViewPager) findViewById(R.id.pre_view_pager);
        tabLayout = (TabLayout) findViewById(R.id.pre_tab_layout);
        getData();
    }

    protected void initPager() {
        mPager.setAdapter(getPagerAdapter());
        mPager.addOnPageChangeListener(this);
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(mPager);
        }
    }

    /**
     * By default a LazyFragmentPagerAdapter over mItems and getContent.
     */
    protected PagerAdapter getPagerAdapter() {
        return new LazyFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            protected Fragment getItem(ViewGroup container, int position) {
                return getContent(position);
            }

            @Override
            public int getCount() {
                return mItems.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mItems.get(position).getTitle();
            }
        };
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
