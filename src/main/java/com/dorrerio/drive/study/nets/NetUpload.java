package com.dorrerio.drive.study.nets;

import android.text.TextUtils;

import com.dorrerio.drive.study.entities.UploadParamsEntity;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 文件上传：先向服务器获取上传凭证（token 与文件地址前缀 domain），
 * 再用 UploadManager 上传每个文件（同时进行）。
 * Every file gets a new unique key; its URL is domain + key. Results come back on the main thread,
 * in the order of the input, and not at all once the activity is finishing. The token request is
 * bound to the activity's lifecycle.
 */
public class NetUpload {
    /**
     * Local code of upload failures; none of the codes the app reacts to.
     */
    private static final int UPLOAD_ERROR_CODE = 7000;

    private final NetApi api;
    private final UploadManager uploadManager;

    public NetUpload(NetApi api, UploadManager uploadManager) {
        this.api = api;
        this.uploadManager = uploadManager;
    }

    /**
     * 上传内存中的数据，fileName 只用来取扩展名。
     */
    public void uploadFile(BaseActivity activity, byte[] bytes, String fileName, OnUploadCompletedListener listener) {
        upload(activity, Collections.singletonList(new UploadItem(bytes, null, fileName)), listener);
    }

    /**
     * needVideoThumbnailUrl is accepted for the callers' sake; the storage makes no video
     * thumbnails, so the result is always the file's own URL.
     */
    public void uploadFile(BaseActivity activity, File file, OnUploadCompletedListener listener, boolean needVideoThumbnailUrl) {
        upload(activity, Collections.singletonList(new UploadItem(null, file, file == null ? null : file.getName())), listener);
    }

    /**
     * All files or none: the first failure is reported and the other results are dropped. An empty
     * or null list succeeds at once with an empty list. needVideoThumbnailUrl as in uploadFile.
     */
    public void uploadFiles(BaseActivity activity, List<File> files, OnUploadCompletedListener listener, boolean needVideoThumbnailUrl) {
        List<UploadItem> items = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                items.add(new UploadItem(null, file, file == null ? null : file.getName()));
            }
        }
        upload(activity, items, listener);
    }

    /**
     * The URLs joined with ","; "" for a null or empty list.
     */
    public String getUploadResultString(List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return "";
        }
        return TextUtils.join(",", paths);
    }

    private void upload(final BaseActivity activity, final List<UploadItem> items, final OnUploadCompletedListener listener) {
        if (items.isEmpty()) {
            if (listener != null) {
                listener.uploadSuccess(new ArrayList<String>());
            }
            return;
        }
        api.getUploadToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<UploadParamsEntity>bindLifeCycle())
                .subscribe(new AbsAPICallback<UploadParamsEntity>() {
                    @Override
                    public void onNext(UploadParamsEntity params) {
                        if (params == null || TextUtils.isEmpty(params.getToken())) {
                            new UploadJob(activity, listener, items.size(), "")
                                    .fail(new ApiException(UPLOAD_ERROR_CODE, "获取上传凭证失败"));
                            return;
                        }
                        putAll(activity, params, items, listener);
                    }

                    @Override
                    protected void onResultError(ApiException e) {
                        if (listener != null && !activity.isFinishing()) {
                            listener.uploadFailed(e);
                        }
                    }
                });
    }

    private void putAll(BaseActivity activity, UploadParamsEntity params, List<UploadItem> items, OnUploadCompletedListener listener) {
        String domain = params.getDomain() == null ? "" : params.getDomain();
        UploadJob job = new UploadJob(activity, listener, items.size(), domain);
        for (int i = 0; i < items.size(); i++) {
            UploadItem item = items.get(i);
            String key = createKey(item.name);
            UpCompletionHandler handler = job.handlerFor(i);
            if (item.file != null) {
                uploadManager.put(item.file, key, params.getToken(), handler, null);
            } else {
                // a null File also ends up here and fails as missing data
                uploadManager.put(item.bytes, key, params.getToken(), handler, null);
            }
        }
    }

    /**
     * A random name plus the original extension (lower case, letters and digits only), e.g.
     * "3f2a…9c.jpg".
     */
    private static String createKey(String name) {
        String key = UUID.randomUUID().toString().replace("-", "");
        if (name != null) {
            int dot = name.lastIndexOf('.');
            if (dot >= 0 && dot < name.length() - 1) {
                String extension = name.substring(dot + 1).toLowerCase(Locale.US);
                if (extension.length() <= 5 && extension.matches("[a-z0-9]+")) {
                    key = key + "." + extension;
                }
            }
        }
        return key;
    }

    private static final class UploadItem {
        final byte[] bytes;
        final File file;
        final String name;

        UploadItem(byte[] bytes, File file, String name) {
            this.bytes = bytes;
            this.file = file;
            this.name = name;
        }
    }

    /**
     * Collects the results of one upload call. Only touched on the main thread.
     */
    private static final class UploadJob {
        private final BaseActivity activity;
        private final OnUploadCompletedListener listener;
        private final String domain;
        private final String[] urls;
        private int remaining;
        private boolean finished;

        UploadJob(BaseActivity activity, OnUploadCompletedListener listener, int count, String domain) {
            this.activity = activity;
            this.listener = listener;
            this.domain = domain;
            this.urls = new String[count];
            this.remaining = count;
        }

        UpCompletionHandler handlerFor(final int index) {
            return new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (finished) {
                        return;
                    }
                    if (info == null || !info.isOK()) {
                        fail(new ApiException(UPLOAD_ERROR_CODE, "文件上传失败"));
                        return;
                    }
                    urls[index] = domain + key;
                    remaining--;
                    if (remaining == 0) {
                        finished = true;
                        if (listener != null && !activity.isFinishing()) {
                            listener.uploadSuccess(new ArrayList<>(Arrays.asList(urls)));
                        }
                    }
                }
            };
        }

        void fail(ApiException e) {
            finished = true;
            if (listener != null && !activity.isFinishing()) {
                listener.uploadFailed(e);
            }
        }
    }

    public interface OnUploadCompletedListener {
        /**
         * @param imgPaths the URLs of the uploaded files, in the order they were given
         */
        void uploadSuccess(List<String> imgPaths);

        void uploadFailed(ApiException e);
    }
}
