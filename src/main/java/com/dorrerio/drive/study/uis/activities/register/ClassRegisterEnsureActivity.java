/*
 * Shows the details passed in from the registration form, lets the user pick a coupon, and submits
 * the registration as an order. getTitleText copies the intent extras into fields, and initViews
 * fills the views from them. updateShowPayMoney recomputes the payable amount whenever the coupon
 * changes. onSubmitClick sends the form data with the school id and an optional coupon id. On
 * success it opens the paid screen or the awaiting-payment screen depending on payMoney, then
 * returns RESULT_OK, which also closes the form that started it.
 */
package com.dorrerio.drive.study.uis.activities.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.constants.Constants;
import com.dorrerio.drive.study.entities.CouponEntity;
import com.dorrerio.drive.study.entities.FashrschuleEntity;
import com.dorrerio.drive.study.entities.OrderIdEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.activities.order.ChooseAppointCounponActivity;
import com.dorrerio.drive.study.uis.activities.order.PaySuccessActivity;
import com.dorrerio.drive.study.uis.activities.order.WaitPayActivity;
import com.dorrerio.drive.study.uis.widgets.CustomFlowLayout;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.dorrerio.drive.study.utils.FormatUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateLoadingActivity;

import java.util.List;

public class ClassRegisterEnsureActivity extends BaseStateLoadingActivity {
    TextView tvName;
    TextView tvMobile;
    TextView tvLicenseType;
    TextView tvFashrschuleName;
    TextView tvAddress;
    TextView tvAmount;
    CustomFlowLayout cflTags;
    TextView tvCoupon;
    TextView tvCouponExpense;
    TextView tvPrice;
    TextView tvSubmit;
    private LatLng realLocation;
    private long lastClickTime;
    private String name;
    private String idCard;
    private String mobile;
    private String licenseType;
    private FashrschuleEntity fashrschuleEntity;
    private long fahrschuleId;
    private CouponEntity couponEntity;
    /**
     * Value of the chosen coupon that is subtracted from the price; it is 0 when no coupon is
     * chosen.
     */
    private int couponMoney;
    /**
     * Price minus coupon, never below 0; recomputed by updateShowPayMoney.
     */
    private long shouldPay;
    /**
     * Sent with the order; null when no coupon is selected.
     */
    private Long couponId;


    @Override
    protected String getTitleText() {
        // initViews reads every field set here, so it depends on this method having run first. The
        // keys match those ClassRegisterActivity puts in its bundle.
        name = getIntent().getStringExtra("value_1");
        idCard = getIntent().getStringExtra("value_2");
        mobile = getIntent().getStringExtra("value_3");
        licenseType = getIntent().getStringExtra("value_4");
        realLocation = getIntent().getParcelableExtra("value_5");
        fashrschuleEntity = getIntent().getParcelableExtra("value_6");
        if (fashrschuleEntity != null) {
            // When a school is given, its own coordinates replace the location passed in.
            realLocation = new LatLng(fashrschuleEntity.getLatitude(), fashrschuleEntity.getLongitude());
        }

        return "确认订单";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvName.setText(name);
        tvMobile.setText(mobile);
        tvLicenseType.setText(Constants.DriveLicenseType.getDriveLicenseNameByType(licenseType));
        // fashrschuleEntity is dereferenced without a check, so the value_6 extra is required.
        fahrschuleId = fashrschuleEntity.getFahrschuleId();
        tvFashrschuleName.setText(fashrschuleEntity.getName() != null ? fashrschuleEntity.getName() : "");
        tvAddress.setText(fashrschuleEntity.getAddress() != null ? fashrschuleEntity.getAddress() : "");
        tvAmount.setText(String.format("%s元", CommonUtil.getTwoMoney(fashrschuleEntity.getPrice())));
        updateTags(fashrschuleEntity.getTags());
        updateShowPayMoney();
    }

    @Override
    protected void loadData() {
        // All data arrives through the intent, so loading completes at once without a request.
        loadingComplete(0);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_class_register_ensure;
    }

    private void updateTags(List<String> tags) {
        // Clearing first keeps repeated calls from stacking tags; a null list leaves the layout
        // empty.
        cflTags.removeAllViews();
        if (tags != null) {
            for (String tag : tags) {
                // Inflating with attachToRoot false applies cflTags' layout params without adding
                // the view; addView then adds it once.
                TextView tvTag = (TextView) LayoutInflater.from(this).inflate(R.layout.activity_class_register_tag, cflTags, false);
                tvTag.setText(tag);
                cflTags.addView(tvTag);
            }
        }

    }

    private void onSubmitClick() {
        // The button stays disabled and the progress dialog stays up until one of the callbacks
        // below runs, so each callback path re-enables the button.
        tvSubmit.setEnabled(false);
        showProgressDialog(getString(R.string.wait));
        couponId = couponEntity != null ? couponEntity.getCouponId() : null;
        NetService.getInstance().appointmentApply(name, idCard, licenseType, mobile, fahrschuleId, couponId)
                .compose(this.bindLifeCycle())
                .subscribe(new CustomApiCallback<OrderIdEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        tvSubmit.setEnabled(true);
                        hideProgress();
                        // Code 10001 gets the dialog from FormatUtils instead of a toast; every
                        // other error shows its display message.
                        if (ex.getCode() == 10001) {
                            FormatUtils.getInstance().showAuthDialog(ClassRegisterEnsureActivity.this, ex.getDisplayMessage());
                        } else
                            showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(OrderIdEntity entity) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("value_1", entity.getOrderId());
                        // A payMoney of 0 or less means nothing is owed, so the paid screen opens.
                        // Otherwise the waiting-for-payment screen opens with value_2 set to true.
                        if (entity.getPayMoney() <= 0) {
                            startActivity(PaySuccessActivity.class, bundle);
                        } else {
                            bundle.putBoolean("value_2", true);
                            startActivity(WaitPayActivity.class, bundle);
                        }
                        hideProgress();
                        tvSubmit.setEnabled(true);
                        // RESULT_OK makes ClassRegisterActivity finish too, under its request code
                        // 4001.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }

    public void onViewClicked(View view) {
        if (beFastClick())
            return;
        switch (view.getId()) {
            case R.id.tv_coupon:
                startChooseCouponActivity();
                break;
            case R.id.tv_submit:
                long time = System.currentTimeMillis();
                // Same 800 ms throttle as the form screen: only a press more than 800 ms after the
                // last accepted one submits.
                if (time - lastClickTime > 800) {
                    this.lastClickTime = time;
                    onSubmitClick();
                }
                break;
        }
    }

    private void startChooseCouponActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("value_1", licenseType);
        bundle.putLong("value_2", fahrschuleId);
        if (couponEntity != null)
            bundle.putLong("value_3", couponEntity.getCouponId());
        // This 4001 belongs to this activity and is separate from the 4001 that
        // ClassRegisterActivity uses for this screen.
        startActivityForResult(ChooseAppointCounponActivity.class, 4001, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4001 && resultCode == Activity.RESULT_OK && data != null) {
            // A RESULT_OK with no coupon under value_1 clears the selection: the label resets and
            // couponMoney goes back to 0.
            couponEntity = data.getParcelableExtra("value_1");
            if (couponEntity != null) {
                tvCoupon.setText(String.format("%s元优惠券", CommonUtil.caculatePercentToYuan(couponEntity.getMoney())));
                couponMoney = (int) couponEntity.getMoney();
            } else {
                tvCoupon.setText("选择优惠券");
                couponMoney = 0;
            }
            updateShowPayMoney();
        }
    }

    private void updateShowPayMoney() {
        // For example, a price of 5000 with a coupon of 2000 gives 3000, while a coupon of 8000
        // gives -3000, which is clamped to 0.
        shouldPay = fashrschuleEntity.getPrice() - couponMoney;
        if (shouldPay <= 0) {
            shouldPay = 0;
        }
        tvAmount.setText(String.format("%s元", CommonUtil.getTwoMoney(fashrschuleEntity.getPrice())));
        SpannableString spannableString = new SpannableString(String.format("￥%s", CommonUtil.getTwoMoney(shouldPay)));
        // The first character (the currency sign) and the last two characters are set to 12, with
        // the true flag making it density-independent pixels. The rest of the text keeps the
        // view's own size.
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), spannableString.length() - 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(spannableString);
        if (couponEntity != null) {
            tvCouponExpense.setText(String.format("（-￥%s）", CommonUtil.caculatePercentToYuan(couponEntity.getMoney())));
        } else {
            tvCouponExpense.setText("");
        }
    }
}
