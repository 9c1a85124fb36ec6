/*
 * Stand-in for com.qiniu.android.http.ResponseInfo (Qiniu Android SDK). The app's uploads go to
 * the stand-in backend instead of Qiniu's hosts (see storage.UploadManager); this is the outcome of
 * one such upload. Only what the app's NetUpload reads.
 */
package com.qiniu.android.http;

public final class ResponseInfo {
    /**
     * statusCode when the request failed before an HTTP answer arrived (the real SDK's value).
     */
    public static final int NetworkError = -1;
    /**
     * statusCode when the arguments were unusable and nothing was sent (the real SDK's value).
     */
    public static final int InvalidArgument = -4;

    /**
     * HTTP status, or one of the negative codes above.
     */
    public final int statusCode;
    /**
     * Why the upload failed; null when it succeeded.
     */
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{statusCode:" + statusCode + ", error:" + error + "}";
    }
}
