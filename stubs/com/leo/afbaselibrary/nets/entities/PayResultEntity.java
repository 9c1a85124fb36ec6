/*
 * Stand-in for com.leo.afbaselibrary.nets.entities.PayResultEntity (the app's base library, not
 * shipped with the sources). The answer of order/pay: payType ("WX", "ALI", other) is set by the
 * app, sign is the Alipay order string, and the WeChat prepay fields travel as Gson JSON to
 * WxPayUtils.payOrder.
 */
package com.leo.afbaselibrary.nets.entities;

public class PayResultEntity {

    // WeChat prepay fields: only read through Gson (the app serialises the whole entity).
    private String appid;
    private String partnerid;
    private String prepayid;
    private String packageValue;
    private String noncestr;
    private String timestamp;

    private String sign;
    private String payType;

    public PayResultEntity() {
    }

    public String getSign() {
        return sign;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
