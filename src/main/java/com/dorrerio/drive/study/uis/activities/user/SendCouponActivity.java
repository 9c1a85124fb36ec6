/*
 * Sends a coupon to another user by mobile number. The coupon id comes from the intent and the
 * number from the field; both go to sendCoupons, the id as a decimal string. Success toasts, sets
 * RESULT_OK and finishes. An error shows the server's message and keeps the screen open for
 * another try.
 */
package com.dorrerio.drive.study.uis.activities.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

/**
 * 赠送优惠券: gives the coupon ("value_1", its id) to the student with the phone number entered;
 * answers RESULT_OK once it is given, so the coupon list reloads.
 */
public class SendCouponActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    private long couponId;
    private EditText etMobile;

    @Override
    public int getContentViewId() {
        return R.layout.activity_send_coupon;
    }

    @Override
    protected String getTitleText() {
        return "赠送优惠券";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is missing; 0 is then sent as "0" with no check.
        couponId = getIntent().getLongExtra("value_1", 0L);
        etMobile = findViewById(R.id.et_mobile);
        findViewById(R.id.tv_ensure).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (beFastClick()) {
            return;
        }
        String mobile = CommonUtil.getEditText(etMobile);
        // Only emptiness is checked here; the number's format is left to the server.
        if (mobile.isEmpty()) {
            showToast("请输入手机号");
            return;
        }
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance().sendCoupons(mobile, String.valueOf(couponId)).compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        showToast("赠送成功");
                        // Set before finish so the caller receives RESULT_OK. Leaving by back or
                        // after an error keeps Android's default RESULT_CANCELED.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
