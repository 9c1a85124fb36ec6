/*
 * Stand-in for com.leo.afbaselibrary.nets.exceptions.ApiException (the app's base library, not
 * shipped with the sources). Written from its callers: the single error type subscribers get in
 * AbsAPICallback.onResultError (getCode, getDisplayMessage), also built by the app's NetUpload.
 */
package com.leo.afbaselibrary.nets.exceptions;

public class ApiException extends RuntimeException {

    private int code;
    private String displayMessage;

    public ApiException(int code, String displayMessage) {
        super(displayMessage);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
