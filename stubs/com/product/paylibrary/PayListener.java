/*
 * Stand-in for com.product.paylibrary.PayListener (the maker's payment library, not served
 * here). The outcome callbacks WaitPayActivity implements for both Alipay and WeChat Pay.
 */
package com.product.paylibrary;

import com.product.paylibrary.entitys.PayWay;

public interface PayListener {

    void onPaySuccess(PayWay payWay);

    void onPayFailure(PayWay payWay, String errorMsg);

    void onPayCancel(PayWay payWay);

    void onPayConfirm(PayWay payWay);
}
