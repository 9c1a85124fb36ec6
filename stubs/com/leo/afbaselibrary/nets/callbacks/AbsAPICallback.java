/*
 * Stand-in for com.leo.afbaselibrary.nets.callbacks.AbsAPICallback (the app's base library, not
 * shipped with the sources). Written from its callers (CustomApiCallback, DeYangRegionActivity and
 * the many anonymous subscribers): every error ends in onResultError(ApiException). A
 * ResultException goes through resultError first (CustomApiCallback hooks code 1005 there); an
 * ApiException (PayApiException included) passes unchanged; anything else becomes an ApiException
 * with a local code. It is also used on interval and text streams, so it shows no UI itself.
 */
package com.leo.afbaselibrary.nets.callbacks;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;
import rx.Subscriber;

public abstract class AbsAPICallback<T> extends Subscriber<T> {

    private static final String TAG = "AbsAPICallback";

    // Local codes; they avoid every code the app gives a meaning to (1005, 8001, 8002, 9000,
    // 9001, 90001, 9100, 10000, 10001).
    public static final int CODE_UNKNOWN = 1000;
    public static final int CODE_PARSE_ERROR = 1001;
    public static final int CODE_NETWORK_ERROR = 1002;
    public static final int CODE_HTTP_ERROR = 1003;
    public static final int CODE_TIMEOUT = 1004;

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ResultException) {
            resultError((ResultException) e);
            return;
        }
        if (e instanceof ApiException) {
            onResultError((ApiException) e);
            return;
        }
        Log.w(TAG, "request failed", e);
        ApiException ex;
        if (e instanceof HttpException) {
            ex = new ApiException(e, CODE_HTTP_ERROR);
            ex.setDisplayMessage("网络错误(" + ((HttpException) e).code() + ")");
        } else if (e instanceof SocketTimeoutException) {
            ex = new ApiException(e, CODE_TIMEOUT);
            ex.setDisplayMessage("网络连接超时，请稍后重试");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ex = new ApiException(e, CODE_NETWORK_ERROR);
            ex.setDisplayMessage("网络连接失败，请检查网络");
        } else if (e instanceof JsonParseException) {
            ex = new ApiException(e, CODE_PARSE_ERROR);
            ex.setDisplayMessage("数据解析错误");
        } else if (e instanceof IOException) {
            ex = new ApiException(e, CODE_NETWORK_ERROR);
            ex.setDisplayMessage("网络异常，请稍后重试");
        } else {
            ex = new ApiException(e, CODE_UNKNOWN);
            ex.setDisplayMessage("未知错误");
        }
        onResultError(ex);
    }

    /**
     * A server (or app) result error; the message is passed on verbatim.
     */
    protected void resultError(ResultException e) {
        onResultError(new ApiException(e.getErrCode(), e.getMessage()));
    }

    protected abstract void onResultError(ApiException ex);
}
