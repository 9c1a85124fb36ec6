/*
 * Stand-in for com.leo.afbaselibrary.nets.exceptions.ResultException (the app's base library,
 * not shipped with the sources). Written from its callers: the converter throws it for a server
 * answer whose code is not 0, and app code throws it inside onNext/map (so it is unchecked).
 */
package com.leo.afbaselibrary.nets.exceptions;

public class ResultException extends RuntimeException {

    private int errCode;

    public ResultException(int errCode, String msg) {
        super(msg);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
