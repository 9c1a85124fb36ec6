/*
 * Stand-in for com.leo.afbaselibrary.nets.exceptions.PayApiException (the app's base library,
 * not shipped with the sources). The converter throws it for server codes 8001 (WeChat) and 8002
 * (Alipay); WaitPayActivity reads the pay payload from it.
 */
package com.leo.afbaselibrary.nets.exceptions;

import com.leo.afbaselibrary.nets.entities.PayResultEntity;

public class PayApiException extends ApiException {

    private PayResultEntity payEntity;

    public PayApiException(int code, String displayMessage, PayResultEntity payEntity) {
        super(code, displayMessage);
        this.payEntity = payEntity;
    }

    public PayResultEntity getPayEntity() {
        return payEntity;
    }
}
