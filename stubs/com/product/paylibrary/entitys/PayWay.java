/*
 * Stand-in for com.product.paylibrary.entitys.PayWay (the maker's payment library, not served
 * here). Tells PayListener callbacks which channel answered; the app never reads it.
 */
package com.product.paylibrary.entitys;

public enum PayWay {
    ALIPAY,
    WECHAT
}
