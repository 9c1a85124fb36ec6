/*
 * Hosts a tab pager of PeriodChooseFragment pages, one per exam subject, and lets the user switch
 * the license type that all pages share. The intent extras read in getTitleText set the order id,
 * the subject and the required period count. getData then builds a tab for "B", for "C", or for
 * both, and each page is created with the current license type. The license type starts from the
 * saved preference, is flipped by the right header button, saved back, and pushed into every live
 * PeriodChooseFragment. On start it asks the server for an order awaiting payment, and back
 * presses go to the current tab's fragment first.
 */
package com.dorrerio.drive.study.uis.activities.booking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.constants.Constants;
import com.dorrerio.drive.study.data.DataSharedPreferences;
import com.dorrerio.drive.study.entities.TabPagerEntity;
import com.dorrerio.drive.study.entities.WaitPayIdEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.activities.order.OrderDetailsActivity;
import com.dorrerio.drive.study.uis.dialogs.TipDialog;
import com.dorrerio.drive.study.uis.widgets.NoScrollLazyPager;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseTabActivity;

public class MapBookingSpaceActivity extends BaseTabActivity<TabPagerEntity> {
    LinearLayout llHead;
    TextView tvRight;

    private TipDialog<Long> tipDialog;
    private String subject;
    private String licenseType;
    private long changingOrderId;
    private int mustPeriodSize;

    @Override
    protected String getTitleText() {
        // The extras are read here, and getData and the public getters depend on these fields.
        // Missing extras give 0, null and 0. If getData ran before this method, subject would
        // still be null and both tabs would be built.
        changingOrderId = getIntent().getLongExtra("value_1", 0L);
        subject = getIntent().getStringExtra("value_2");
        mustPeriodSize = getIntent().getIntExtra("value_3", 0);
        return "选择场地";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Swiping between pages is turned off only when the pager is a NoScrollLazyPager.
        if (mPager instanceof NoScrollLazyPager) {
            ((NoScrollLazyPager) mPager).setNoScroll(true);
        }
        tvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_range_change, 0);
        // Any saved value other than "C2" selects "C1" and its label.
        if (DataSharedPreferences.getString(Constants.DRIVETYPE.DRIVE_TYPE).equals("C2")) {
            licenseType = "C2";
            tvRight.setText("自动挡");
        } else {
            licenseType = "C1";
            tvRight.setText("手动挡");
        }
        tvRight.setBackgroundResource(R.drawable.bg_small_btn);
        requestWaitPay();
    }

    public long getChangingOrderId() {
        return changingOrderId;
    }

    public int getMustPeriodSize() {
        return mustPeriodSize;
    }

    @Override
    protected void getData() {
        // A null subject is mapped to "" so the switch does not throw and falls into default. For
        // example, subject "C" gives one tab of type "C", while null or "X" gives two tabs, "B"
        // then "C".
        switch (subject == null ? "" : subject) {
            case "B":
                mItems.add(new TabPagerEntity("科目二", "科目二", "B"));
                break;
            case "C":
                mItems.add(new TabPagerEntity("科目三", "科目三", "C"));
                break;
            default:
                mItems.add(new TabPagerEntity("科目二", "科目二", "B"));
                mItems.add(new TabPagerEntity("科目三", "科目三", "C"));
                break;
        }
        // Integer.MAX_VALUE keeps every page alive, so changeDriveType and onBackPressed can reach
        // every page through getFragments().
        mPager.setOffscreenPageLimit(Integer.MAX_VALUE);
        initPager();
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment receives the result, including those that did not start the
        // request, so each fragment must check requestCode itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Fragment getContent(int position) {
        // The page gets the license type in force when it is created. Later switches reach it
        // through setLicenseType in changeDriveType.
        return PeriodChooseFragment.newInstance(mItems.get(position).getType(), licenseType);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_map_booking_space;
    }

    /**
     * Bound to the right header button by the view binding.
     */
    public void onViewClicked() {
        if (beFastClick()) {
            return;
        }
        changeDriveType();
    }

    private void changeDriveType() {
        // Toggles the type. Any value other than "C1" becomes "C1", so "C2" goes back to "C1".
        if (TextUtils.equals("C1", licenseType)) {
            licenseType = "C2";
            tvRight.setText("自动挡");
        } else {
            licenseType = "C1";
            tvRight.setText("手动挡");
        }
        // Saving the type means initViews starts from this choice the next time the activity
        // opens.
        DataSharedPreferences.saveString(Constants.DRIVETYPE.DRIVE_TYPE, licenseType);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PeriodChooseFragment) {
                ((PeriodChooseFragment) fragment).setLicenseType(licenseType);
            }
        }
    }

    private void requestWaitPay() {
        // bindLifeCycle ties the pending-order request to this activity's lifecycle.
        NetService.getInstance().waitPayId()
                .compose(this.<WaitPayIdEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<WaitPayIdEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(WaitPayIdEntity entity) {
                        if (entity == null) {
                            // A null body becomes a ResultException with code 9001 instead of
                            // being dereferenced.
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // An orderId of 0 or below means there is no order waiting, and no dialog
                        // is shown.
                        if (entity.getOrderId() > 0) {
                            showOrderIdDialog(entity.getOrderId());
                        }
                    }
                });
    }

    private void showOrderIdDialog(long orderId) {
        // The dialog and its listener are created once and reused. show passes the order id each
        // time, so the listener always receives the latest id.
        if (tipDialog == null) {
            tipDialog = new TipDialog<>(this);
            tipDialog.setOnOperatClickListener(new TipDialog.OnOperatClickListener<Long>() {
                @Override
                public void onEnsureClick(Long data) {
                    Bundle bundle = new Bundle();
                    // The order id is passed to OrderDetailsActivity under the key "value_1".
                    bundle.putLong("value_1", data);
                    startActivity(OrderDetailsActivity.class, bundle);
                }

                @Override
                public void onCancelClick(Long data) {

                }
            });
        }
        tipDialog.show("有待支付订单，是否进入", orderId);
    }

    @Override
    public void onBackPressed() {
        // -1 marks a missing pager, which sends the press straight to the default handling below.
        int position = -1;
        if (mPager != null) {
            position = mPager.getCurrentItem();
        }
        if (mItems != null && position >= 0 && position < mItems.size()) {
            // Let the fragment of the current tab consume the back press first
            PeriodChooseFragment fragment = null;
            // Picks the fragment whose getSubject matches the current tab's type. With two tabs
            // alive, this separates the visible page from the hidden one.
            for (Fragment candidate : getSupportFragmentManager().getFragments()) {
                if (candidate instanceof PeriodChooseFragment) {
                    String type = mItems.get(position).getType();
                    if (TextUtils.equals(type, ((PeriodChooseFragment) candidate).getSubject())) {
                        fragment = (PeriodChooseFragment) candidate;
                        break;
                    }
                }
            }
            // The activity handles the press itself when no page matched, or when backModeFragment
            // returns false because the fragment did not consume it.
            if (fragment == null || !fragment.backModeFragment()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
