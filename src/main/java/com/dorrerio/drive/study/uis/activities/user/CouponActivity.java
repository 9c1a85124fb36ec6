/*
 * Shows the user's coupons in three tabs (unused, used and expired), each a CouponListFragment
 * built with the tab's type string. The tabs are added to mItems before initPager, the pager keeps
 * every page alive, and activity results are handed to each coupon fragment.
 */
package com.dorrerio.drive.study.uis.activities.user;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.TabPagerEntity;
import com.dorrerio.drive.study.uis.fragment.userfragment.CouponListFragment;
import com.leo.afbaselibrary.uis.activities.BaseTabActivity;
import com.leo.afbaselibrary.uis.adapters.UnLazyAdapter;

import java.util.Iterator;

/**
 * 优惠券
 */
public class CouponActivity extends BaseTabActivity<TabPagerEntity> {

    TextView preTvTitle;

    @Override
    protected void getData() {
        // The third argument is the type passed to CouponListFragment for that tab.
        mItems.add(new TabPagerEntity("未使用", "未使用", "NORMAL"));
        mItems.add(new TabPagerEntity("已使用", "已使用", "USED"));
        mItems.add(new TabPagerEntity("已失效", "已失效", "EXPIRED"));

        // Integer.MAX_VALUE keeps all three pages in memory, so switching tabs does not recreate a
        // list.
        mPager.setOffscreenPageLimit(Integer.MAX_VALUE);
        // initPager runs after the items are added so the pager sees all three tabs.
        initPager();
    }

    @Override
    public Fragment getContent(int position) {
        // position indexes mItems, so 0 gives "NORMAL", 1 gives "USED" and 2 gives "EXPIRED".
        return CouponListFragment.newInstance(mItems.get(position).getType());
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
    }

    @Override
    protected PagerAdapter getPagerAdapter() {
        return new UnLazyAdapter<>(getSupportFragmentManager(), mItems, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every CouponListFragment held by the fragment manager receives the result, not just the
        // visible one.
        Iterator<Fragment> iterator = getSupportFragmentManager().getFragments().iterator();
        while (iterator.hasNext()) {
            Fragment fragment = iterator.next();
            if (fragment instanceof CouponListFragment) {
                fragment.onActivityResult(requestCode,resultCode,data);
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected String getTitleText() {
        return "优惠券";
    }
}
