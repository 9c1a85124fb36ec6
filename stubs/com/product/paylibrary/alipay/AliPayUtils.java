/*
 * Stand-in for com.product.paylibrary.alipay.AliPayUtils (the maker's payment library, not served
 * here). Billing is not part of this build and Alipay is not installed, so pay never pays: like
 * the real SDK it answers later through the app's handler, a Message with what == 1 and obj = the
 * result map (resultStatus / result / memo), here with status "4000" (payment failed). checkResult
 * maps Alipay's result codes to PayListener: 9000 paid, 8000 and 6004 awaiting confirmation, 6001
 * cancelled by the user, anything else failed with the memo as message.
 */
package com.product.paylibrary.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.product.paylibrary.PayListener;
import com.product.paylibrary.entitys.PayWay;

import java.util.HashMap;
import java.util.Map;

public class AliPayUtils {

    static final int SDK_PAY_FLAG = 1;

    private final Handler mHandler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public AliPayUtils(Activity activity, Handler handler) {
        this.mHandler = handler;
    }

    /**
     * @param sign the signed order string from the server; not used, nothing is paid.
     */
    public void pay(String sign) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new HashMap<>();
                result.put("resultStatus", "4000");
                result.put("result", "");
                result.put("memo", "未安装支付宝，无法完成支付宝支付");
                Message msg = Message.obtain(mHandler, SDK_PAY_FLAG, result);
                msg.sendToTarget();
            }
        });
    }

    public void checkResult(Map<String, String> result, PayListener listener) {
        if (listener == null) {
            return;
        }
        String status = result != null ? result.get("resultStatus") : null;
        String memo = result != null ? result.get("memo") : null;
        if ("9000".equals(status)) {
            listener.onPaySuccess(PayWay.ALIPAY);
        } else if ("8000".equals(status) || "6004".equals(status)) {
            listener.onPayConfirm(PayWay.ALIPAY);
        } else if ("6001".equals(status)) {
            listener.onPayCancel(PayWay.ALIPAY);
        } else {
            listener.onPayFailure(PayWay.ALIPAY, memo);
        }
    }
}
