/*
 * Stand-in for com.product.paylibrary.wechatpay.WxPayUtils (the maker's payment library, not
 * served here). Billing is not part of this build and WeChat is not installed, so payOrder never
 * pays: it answers, later on the main looper, through the same path the real WeChat answer takes
 * (a WxPayStatusEntity on EventBus, read by WaitPayActivity.onWxPayResult) with a failed status.
 * checkResult maps the status to PayListener as WeChat's codes mean.
 */
package com.product.paylibrary.wechatpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.product.paylibrary.PayListener;
import com.product.paylibrary.entitys.PayWay;

import org.greenrobot.eventbus.EventBus;

public class WxPayUtils {

    static final int ERR_OK = 0;
    static final int ERR_COMM = -1;
    static final int ERR_USER_CANCEL = -2;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public WxPayUtils(Context context) {
    }

    /**
     * @param payJson the order's prepay parameters as JSON; not used, nothing is paid.
     */
    public void payOrder(String payJson) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new WxPayStatusEntity(ERR_COMM, "未安装微信，无法完成微信支付"));
            }
        });
    }

    public void checkResult(WxPayStatusEntity status, PayListener listener) {
        if (status == null || listener == null) {
            return;
        }
        switch (status.getErrCode()) {
            case ERR_OK:
                listener.onPaySuccess(PayWay.WECHAT);
                break;
            case ERR_USER_CANCEL:
                listener.onPayCancel(PayWay.WECHAT);
                break;
            default:
                listener.onPayFailure(PayWay.WECHAT, status.getErrStr());
                break;
        }
    }
}
