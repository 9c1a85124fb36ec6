/*
 * Stand-in for com.qiniu.android.storage.UploadManager (Qiniu Android SDK). Qiniu's cloud storage
 * is not reachable here, so this small replacement sends the bytes to the stand-in backend instead:
 * POST <base URL>upload with headers X-Upload-Key and X-Upload-Token and the raw bytes as an
 * application/octet-stream body. The backend answers 200 {"key","hash"} or an error status with
 * {"error"}. The base URL is the system property "drive.baseUrl" (default
 * "http://127.0.0.1:8080/"). The request runs on OkHttp's background threads; the handler is
 * called once, on the main thread.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class UploadManager {
    private static final String BASE_URL_PROPERTY = "drive.baseUrl";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final OkHttpClient client;

    public UploadManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Uploads bytes under key. options is not used (the app passes null).
     */
    public void put(byte[] data, String key, String token, UpCompletionHandler completionHandler,
                    UploadOptions options) {
        if (data == null) {
            deliverInvalid(key, "no input data", completionHandler);
            return;
        }
        send(RequestBody.create(OCTET_STREAM, data), key, token, completionHandler);
    }

    /**
     * Uploads a file's content under key. options is not used (the app passes null).
     */
    public void put(File file, String key, String token, UpCompletionHandler completionHandler,
                    UploadOptions options) {
        if (file == null || !file.isFile()) {
            deliverInvalid(key, "file not exist", completionHandler);
            return;
        }
        send(RequestBody.create(OCTET_STREAM, file), key, token, completionHandler);
    }

    private void send(RequestBody body, final String key, String token,
                      final UpCompletionHandler completionHandler) {
        if (key == null || token == null || token.isEmpty()) {
            deliverInvalid(key, "no key or token", completionHandler);
            return;
        }
        Request request;
        try {
            request = new Request.Builder()
                    .url(getBaseUrl() + "upload")
                    .header("X-Upload-Key", key)
                    .header("X-Upload-Token", token)
                    .post(body)
                    .build();
        } catch (IllegalArgumentException e) {
            // a malformed base URL, or a key or token OkHttp refuses as a header value
            deliverInvalid(key, e.getMessage(), completionHandler);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(key, new ResponseInfo(ResponseInfo.NetworkError, String.valueOf(e.getMessage())),
                        null, completionHandler);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                JSONObject json = null;
                String error = null;
                try {
                    ResponseBody responseBody = response.body();
                    String text = responseBody == null ? "" : responseBody.string();
                    json = text.isEmpty() ? null : new JSONObject(text);
                } catch (IOException | JSONException e) {
                    if (code == 200) {
                        error = "bad response: " + e.getMessage();
                    }
                } finally {
                    response.close();
                }
                if (code != 200) {
                    String serverError = json == null ? "" : json.optString("error", "");
                    error = serverError.isEmpty() ? "HTTP " + code : serverError;
                }
                deliver(key, new ResponseInfo(code, error), json, completionHandler);
            }
        });
    }

    private static String getBaseUrl() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    private static void deliverInvalid(String key, String error, UpCompletionHandler completionHandler) {
        deliver(key, new ResponseInfo(ResponseInfo.InvalidArgument, error), null, completionHandler);
    }

    // always posted, so the handler never runs inside put
    private static void deliver(final String key, final ResponseInfo info, final JSONObject response,
                                final UpCompletionHandler completionHandler) {
        if (completionHandler == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                completionHandler.complete(key, info, response);
            }
        });
    }
}
