/*
 * Stand-in for com.qiniu.android.storage.UpCompletionHandler (Qiniu Android SDK): the callback of
 * UploadManager.put, called once on the main thread. Qiniu's SDK is replaced here, see
 * UploadManager.
 */
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    /**
     * @param key      the key passed to put
     * @param info     the outcome; info.isOK() when the bytes were stored
     * @param response the server's JSON answer ({"key","hash"} on success), or null
     */
    void complete(String key, ResponseInfo info, JSONObject response);
}
