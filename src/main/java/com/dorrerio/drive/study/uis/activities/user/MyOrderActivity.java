package com.dorrerio.drive.study.uis.activities.user;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.constants.Constants;
import com.dorrerio.drive.study.entities.TabPagerEntity;
import com.dorrerio.drive.study.uis.fragment.userfragment.MyOrderListFragment;
import com.leo.afbaselibrary.uis.activities.BaseTabActivity;
import com.leo.afbaselibrary.uis.adapters.UnLazyAdapter;

/**
 * 我的订单: one tab per order state, each a MyOrderListFragment; a tab's title carries the total its
 * fragment reports through updateTotalElements.
 */
public class MyOrderActivity extends BaseTabActivity<TabPagerEntity> {

    @Override
    protected void getData() {
        mItems.add(new TabPagerEntity("全部", "全部", Constants.OrderStateType.ALL));
        mItems.add(new TabPagerEntity("待支付", "待支付", Constants.OrderStateType.WAIT_PAY));
        mItems.add(new TabPagerEntity("待执行", "待执行", Constants.OrderStateType.WAIT_EXECUTE));
        mItems.add(new TabPagerEntity("已完成", "已完成", Constants.OrderStateType.COMPLETED));
        mItems.add(new TabPagerEntity("已取消", "已取消", Constants.OrderStateType.CANCELED));
        // All pages load at once, so every tab shows its total.
        mPager.setOffscreenPageLimit(Integer.MAX_VALUE);
        initPager();
    }

    @Override
    public Fragment getContent(int position) {
        return MyOrderListFragment.newInstance(mItems.get(position).getType());
    }

    @Override
    protected PagerAdapter getPagerAdapter() {
        return new UnLazyAdapter<>(getSupportFragmentManager(), mItems, this);
    }

    /**
     * Shows the total in the title of the state's tab, e.g. "待支付(1)".
     */
    public void updateTotalElements(String state, int total) {
        for (int i = 0; i < mItems.size(); i++) {
            TabPagerEntity item = mItems.get(i);
            if (item.getType().equals(state)) {
                mItems.set(i, new TabPagerEntity(String.format("%s(%s)", item.getName(), total), item.getName(), state));
            }
        }
        mPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected String getTitleText() {
        return "我的订单";
    }
}
