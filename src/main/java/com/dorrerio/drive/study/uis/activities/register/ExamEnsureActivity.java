/*
 * Order-confirmation screen for an exam: it shows the exam passed in the intent, lets the user
 * pick a coupon in ChooseExamCouponActivity, shows the amount payable and submits the application
 * through NetService. examEntity and couponEntity are the shared state, and every change to either
 * ends in updateShowPayMoney so the payable label matches them. A successful submit opens either
 * the paid screen or the waiting-for-payment screen depending on the returned amount, then closes
 * this one with RESULT_OK.
 */
package com.dorrerio.drive.study.uis.activities.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.CouponEntity;
import com.dorrerio.drive.study.entities.ExamTrainingEntity;
import com.dorrerio.drive.study.entities.OrderIdEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.activities.order.ChooseExamCouponActivity;
import com.dorrerio.drive.study.uis.activities.order.PaySuccessActivity;
import com.dorrerio.drive.study.uis.activities.order.WaitPayActivity;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.dorrerio.drive.study.utils.FormatUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

public class ExamEnsureActivity extends BaseSwipeBackActivity {

    /**
     * Filled by ExamEnsureActivity_ViewBinding from the layout ids; null before binding and after
     * unbind.
     */
    TextView tvTraining;
    TextView tvAddress;
    TextView tvOriginalPrice;
    TextView tvCoupon;
    TextView tvShouldPay;
    TextView tvCouponPrice;
    TextView tvSubmitOrder;

    private ExamTrainingEntity examEntity;
    /**
     * Time of the last accepted submit in epoch milliseconds; it starts at 0, so the first submit
     * always passes the 800 ms check.
     */
    private long lastClickTime;
    /**
     * Coupon picked in ChooseExamCouponActivity, or null for none; it lowers the payable amount
     * and its id is sent with the order.
     */
    private CouponEntity couponEntity;

    @Override
    public int getContentViewId() {
        return R.layout.activity_exam_ensure;
    }

    @Override
    protected String getTitleText() {
        // examEntity is assigned only here, from the 'value_1' parcelable extra, and stays null if
        // that extra is missing.
        examEntity = getIntent().getParcelableExtra("value_1");
        return "确认订单";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        updateUI();
    }

    private void updateUI() {
        // With no exam the submit button is disabled, which keeps onSubmitClick from reading a
        // null examEntity.
        if (examEntity != null) {
            tvTraining.setText(examEntity.getName());
            tvAddress.setText(examEntity.getAddress());
            tvOriginalPrice.setText(String.format("%s元", CommonUtil.caculatePercentToYuan(examEntity.getPrice())));
            tvSubmitOrder.setEnabled(true);
        } else {
            tvSubmitOrder.setEnabled(false);
        }
        updateShowPayMoney();
    }

    public void onViewClicked(View view) {
        if (beFastClick()) {
            return;
        }
        // Both bound views go through beFastClick first; submit also needs more than 800 ms since
        // the last accepted submit, so taps at t and t+500 ms send only one order.
        switch (view.getId()) {
            case R.id.ll_coupon:
                startExamChooseCouponAct();
                break;
            case R.id.tv_submit_order:
                long currTime = System.currentTimeMillis();
                if (currTime - lastClickTime > 800) {
                    lastClickTime = currTime;
                    onSubmitClick();
                }
                break;
        }
    }

    private void onSubmitClick() {
        // The button stays disabled and the progress dialog stays up until the request ends; both
        // outcomes below undo them.
        tvSubmitOrder.setEnabled(false);
        showProgressDialog(getString(R.string.wait));
        // A null couponId means the application is made without a coupon.
        Long couponId = null;
        if (couponEntity != null) {
            couponId = couponEntity.getCouponId();
        }
        NetService.getInstance().examApply(examEntity.getExamId(), couponId).compose(this.<OrderIdEntity>bindLifeCycle()).subscribe(new CustomApiCallback<OrderIdEntity>() {
            @Override
            protected void onResultError(ApiException exception) {
                tvSubmitOrder.setEnabled(true);
                hideProgress();
                // Error code 10001 is shown through FormatUtils' auth dialog; any other code only
                // as a toast.
                if (exception.getCode() == 10001) {
                    FormatUtils.getInstance().showAuthDialog(ExamEnsureActivity.this, exception.getDisplayMessage());
                } else {
                    showToast(exception.getDisplayMessage());
                }
            }

            @Override
            public void onNext(OrderIdEntity orderIdEntity) {
                Bundle bundle = new Bundle();
                bundle.putLong("value_1", orderIdEntity.getOrderId());
                // A payMoney of zero or less means nothing remains to pay, so the order id goes
                // straight to PaySuccessActivity; otherwise WaitPayActivity receives it with
                // 'value_2' set to true.
                if (orderIdEntity.getPayMoney() <= 0) {
                    startActivity(PaySuccessActivity.class, bundle);
                } else {
                    bundle.putBoolean("value_2", true);
                    startActivity(WaitPayActivity.class, bundle);
                }
                hideProgress();
                tvSubmitOrder.setEnabled(true);
                // RESULT_OK tells the caller an order was created before this screen closes.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void startExamChooseCouponAct() {
        // Without an exam there is nothing to choose a coupon for, as submit is disabled then.
        if (examEntity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The exam id and any current coupon id go to the chooser as 'value_1' and 'value_2';
        // request code 4001 must match the check in onActivityResult.
        bundle.putLong("value_1", examEntity.getExamId());
        if (couponEntity != null) {
            bundle.putLong("value_2", couponEntity.getCouponId());
        }
        startActivityForResult(ChooseExamCouponActivity.class, 4001, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the coupon chooser is handled: a returned intent without a coupon
        // clears the selection and resets the label, while a cancelled chooser keeps the previous
        // coupon.
        if (4001 == requestCode && RESULT_OK == resultCode) {
            if (data != null) {
                couponEntity = data.getParcelableExtra("value_1");
                if (couponEntity != null) {
                    tvCoupon.setText(String.format("%s元优惠券", CommonUtil.caculatePercentToYuan(couponEntity.getMoney())));
                } else {
                    tvCoupon.setText("选择优惠券");
                }
                updateShowPayMoney();
            }
        }
    }

    private void updateShowPayMoney() {
        // The payable amount is the exam price minus the coupon value, floored at zero: price 5000
        // with coupon 1000 gives 4000, while coupon 6000 gives -1000, which becomes 0.
        long money = examEntity != null ? examEntity.getPrice() : 0;
        if (couponEntity != null) {
            money = money - couponEntity.getMoney();
            tvCouponPrice.setText(String.format("（-￥%s）", CommonUtil.getTwoMoney(couponEntity.getMoney())));
        } else {
            tvCouponPrice.setText("");
        }
        if (money <= 0) {
            money = 0;
        }
        String text = String.format("￥%s", CommonUtil.getTwoMoney(money));
        SpannableString spannableString = new SpannableString(text);
        // The leading currency sign and the last two characters are drawn at 12 dp, setting them
        // apart from the rest of the amount.
        spannableString.setSpan(new AbsoluteSizeSpan(12, true),
                0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(12, true),
                text.length() - 2, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvShouldPay.setText(spannableString);
    }
}
