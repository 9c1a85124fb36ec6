/*
 * Saves the image shown on a photo preview page into the save directory from ViewBitmapUtils and
 * asks the media scanner to index it. A tap on the save view is debounced, and then onSaveClick
 * picks one of two paths. A URL starting with "http" is downloaded through FileDownloader under a
 * name from getRemoteFileName. Any other value is treated as a file path and copied with
 * FileUtils.fileChannelCopy. Both paths end in noticeSystemGallery, which broadcasts the scan
 * request, hides the progress dialog and toasts the save folder. The dialog and the current
 * download task are fields shared by these steps and by onDestroy.
 */
package com.dorrerio.drive.study.uis.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.application.App;
import com.dorrerio.drive.study.utils.FileUtils;
import com.dorrerio.drive.study.utils.ViewBitmapUtils;
import com.leo.afbaselibrary.utils.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.previewlibrary.view.BasePhotoFragment;

import java.io.File;

public class ImageDownloadFragment extends BasePhotoFragment {
    protected View tvSave;
    /**
     * Time in ms of the last accepted save tap; it starts at 0, so the first tap always passes the
     * 500 ms check.
     */
    private long lastClickTime;
    protected ProgressDialog progressDialog;
    /**
     * Holds only the latest remote download; each new remote save replaces it, so onDestroy can
     * pause only that one.
     */
    private BaseDownloadTask baseDownloadTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_download,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvSave = view.findViewById(R.id.tv_save);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every save step needs a Context, and getContext() returns null once the fragment
                // is detached.
                if (getContext() == null){
                    return;
                }
                // ignore repeated taps within 500 ms
                long nowTime = System.currentTimeMillis();
                if (nowTime - lastClickTime > 500) {
                    lastClickTime = nowTime;
                    onSaveClick(getContext());
                }
            }
        });
    }

    private void onSaveClick(Context context) {
        // The URL comes from the BasePhotoFragment's bean; a null or empty value means there is
        // nothing to save.
        String imagePath = getBeanViewInfo().getUrl();
        if (TextUtils.isEmpty(imagePath)){
            return;
        }
        // The "http" prefix also matches "https", so both schemes download; a value such as
        // "/sdcard/a.jpg" takes the local copy path.
        if (imagePath.startsWith("http")) {
            saveRemoteImage(context, imagePath);
        } else {
            saveLocalImage(context, imagePath);
        }
    }

    private void saveLocalImage(Context context, String imagePath) {
        File originalFile = new File(imagePath);
        if (!originalFile.exists()) {
            return;
        }
        File savePathFile = new File(ViewBitmapUtils.getSavePath(context));
        // Only the name changes: "photo.jpg" is copied as "photo.jpg.png", and the bytes are not
        // converted.
        File saveFile = new File(savePathFile, String.format("%s.png", originalFile.getName()));
        // If the source already sits at the target path, the delete below would remove the
        // original before copying, so the save is skipped.
        if (TextUtils.equals(originalFile.getAbsolutePath(), saveFile.getAbsolutePath())) {
            return;
        }
        if (!savePathFile.exists()) {
            savePathFile.mkdirs();
        }
        // An earlier save with the same name is replaced.
        if (saveFile.exists()) {
            saveFile.delete();
        }
        FileUtils.fileChannelCopy(originalFile, saveFile);
        // The gallery is told only when a file exists at the target after the copy.
        if (saveFile.exists()) {
            noticeSystemGallery(saveFile.getAbsolutePath());
        }
    }

    private void saveRemoteImage(final Context context, String imagePath) {
        baseDownloadTask = FileDownloader.getImpl().create(imagePath);
        File file = new File(ViewBitmapUtils.getSavePath(context), getRemoteFileName(imagePath));
        // The dialog shown here is hidden by completed, by error, or by onDestroy if the fragment
        // goes away first.
        showProgressDialog(getString(R.string.wait));
        baseDownloadTask.setPath(file.getAbsolutePath())
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        hideProgress();
                        // getTargetFilePath is the path set above, so the scan and toast refer to
                        // the downloaded file.
                        noticeSystemGallery(task.getTargetFilePath());
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // A failed download hides the dialog and shows a short error toast;
                        // nothing is sent to the gallery.
                        hideProgress();
                        Toast.makeText(getContext(), "保存出错", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                });
        baseDownloadTask.start();
    }

    private void noticeSystemGallery(String targetFilePath) {
        if (getContext() == null){
            return;
        }
        // A missing file means nothing happens: no broadcast, no toast, and the dialog is not
        // hidden here.
        File file = new File(targetFilePath);
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            // Also reached from the local copy, where no dialog was shown; hideProgress has no
            // effect then.
            hideProgress();
            // The toast names the save folder, resolved with the application context, not the
            // saved file.
            ToastUtils.toast(getContext(), String.format("已成功保存至%s", ViewBitmapUtils.getSavePath(App.getContext())));
        }
    }

    /**
     * The dialog is built lazily once and reused; each call swaps in the message, with null shown
     * as empty text, and it can be cancelled with back but not by touching outside.
     */
    public void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg == null ? "" : msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (progressDialog != null)
            if (progressDialog.isShowing())
                progressDialog.dismiss();
    }


    // uses the last path segment of the url, or the current time when there is none
    private String getRemoteFileName(String url) {
        String fileName;
        if (url == null) {
            fileName = String.format("%s.png", System.currentTimeMillis());
        } else {
            int index = url.lastIndexOf("/");
            // With no slash, or a slash as the last character (a URL ending in "/"), there is no
            // file name, so a timestamp name is used.
            if (index == -1 || url.length() - 1 <= index) {
                fileName = String.format("%s.png", System.currentTimeMillis());
            } else {
                // For a URL ending in "/img/cat.jpg", the last slash is before "cat.jpg", so the
                // name becomes "cat.jpg.png".
                fileName = String.format("%s.png", url.substring(index + 1));
            }
        }
        return fileName;
    }

    @Override
    public void onDestroy() {
        // Pausing stops a running download once the fragment is destroyed, so its listener does
        // not keep reacting; no callback will hide the dialog then, so it is hidden here.
        if (baseDownloadTask != null && baseDownloadTask.isRunning()) {
            baseDownloadTask.pause();
        }
        hideProgress();
        super.onDestroy();
    }
}
