/*
 * getCode checks the number, disables the button and requests a code for the given template. A
 * failure re-enables the button and shows the server's message. Success shows a notice and starts
 * the countdown, which writes the seconds left on the same button and re-enables it at zero. The
 * button thus stays disabled from the request until the countdown ends.
 */
package com.dorrerio.drive.study.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 获取短信验证码: sends the code to a phone and counts down on the button until it may be sent again.
 */
public class CheckCodePresenter {

    /**
     * 验证码类型, sent as the template of account/getCode.
     */
    public interface VerifyCodeType {
        String LOGIN = "LOGIN";
        String ALI = "ALI";
    }

    /**
     * Seconds the button stays locked after a code is sent.
     */
    private static final int COUNT_DOWN_SECONDS = 60;

    private final BaseActivity activity;
    private final TextView tvCode;
    /**
     * The running countdown, kept so a new one can cancel it first.
     */
    private Subscription countDown;

    public CheckCodePresenter(BaseActivity activity, TextView tvCode) {
        this.activity = activity;
        this.tvCode = tvCode;
    }

    public void getCode(String mobile, String type) {
        if (TextUtils.isEmpty(mobile)) {
            activity.showToast("请输入手机号");
            return;
        }
        // Disabled before the request so that repeated taps cannot send several requests.
        tvCode.setEnabled(false);
        NetService.getInstance().getVerifyCode(mobile, type).compose(activity.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        tvCode.setEnabled(true);
                        activity.showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        activity.showToast("验证码已发送");
                        startCountDown();
                    }
                });
    }

    private void startCountDown() {
        if (countDown != null) {
            // Stops an earlier countdown so two never write to the button at once.
            countDown.unsubscribe();
        }
        // interval(0, 1s) emits 0, 1, 2, ... at once and then every second, and take(61) stops
        // after 60. The text runs 60s, 59s ... 1s, and the last tick (left 0) restores the button.
        // Ticks come off the main thread, hence observeOn before the TextView is touched.
        countDown = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(COUNT_DOWN_SECONDS + 1)
                .compose(activity.<Long>bindLifeCycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long passed) {
                        long left = COUNT_DOWN_SECONDS - passed;
                        if (left > 0) {
                            tvCode.setText(String.format("%ss", left));
                        } else {
                            tvCode.setEnabled(true);
                            tvCode.setText("获取验证码");
                        }
                    }
                });
    }
}
