/*
 * Stand-in for com.product.paylibrary.wechatpay.WxPayStatusEntity (the maker's payment library,
 * not served here). The WeChat Pay outcome posted on EventBus for WaitPayActivity.onWxPayResult,
 * which hands it back to WxPayUtils.checkResult. Codes follow WeChat's BaseResp.errCode:
 * 0 paid, -2 cancelled by the user, anything else failed.
 */
package com.product.paylibrary.wechatpay;

public class WxPayStatusEntity {

    private final int errCode;
    private final String errStr;

    public WxPayStatusEntity(int errCode, String errStr) {
        this.errCode = errCode;
        this.errStr = errStr;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrStr() {
        return errStr;
    }
}
