/*
 * Stand-in for com.qiniu.android.storage.UploadOptions (Qiniu Android SDK): the options argument
 * of UploadManager.put. Qiniu's SDK is replaced here (see UploadManager); the app passes null and
 * no option is supported.
 */
package com.qiniu.android.storage;

public final class UploadOptions {
    private UploadOptions() {
    }
}
