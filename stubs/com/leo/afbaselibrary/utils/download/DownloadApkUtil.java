/*
 * Stand-in for com.leo.afbaselibrary.utils.download.DownloadApkUtil (the app's base library, not
 * shipped with the sources). Written from SettingActivity (manual check, 2 arguments) and
 * CustomApiCallback (server code 1005, flag false): when the model's version code is greater than
 * the installed one, a dialog offers the update; on confirm the APK is downloaded with
 * FileDownloader into the app's external files dir and handed to the installer. Otherwise a
 * "已是最新版本" toast appears only when the flag (the manual check) is true.
 */
package com.leo.afbaselibrary.utils.download;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.leo.afbaselibrary.utils.AFUtil;
import com.leo.afbaselibrary.utils.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * Offers and installs an app update through one shared instance bound to the application context.
 * isDownloadNewVersion parses the model's version code, using 0 when it is not a number, and shows
 * the update dialog only when that code is greater than the installed one. Confirming runs
 * download, which fetches the APK with FileDownloader into update_<code>.apk under the external
 * files dir, or the internal one when that is missing, while a dialog shows percent progress.
 * mDownloading is set before start and cleared on completion, error or warn, so a second download
 * is refused meanwhile. On completion, install opens the file with ACTION_VIEW, through
 * FileProvider on Android 7 and later.
 */
public class DownloadApkUtil {

    private static final String APK_MIME = "application/vnd.android.package-archive";

    private static DownloadApkUtil sInstance;

    private final Context mContext;
    private boolean mDownloading;

    private DownloadApkUtil(Context context) {
        mContext = context.getApplicationContext();
        FileDownloader.setup(mContext);
    }

    public static synchronized DownloadApkUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadApkUtil(context);
        }
        return sInstance;
    }

    /**
     * Manual check: says "已是最新版本" when there is nothing newer.
     */
    public void isDownloadNewVersion(Activity activity, VersionModel model) {
        isDownloadNewVersion(activity, model, true);
    }

    /**
     * @param showLatest whether to toast "已是最新版本" when the model is not newer
     */
    public void isDownloadNewVersion(final Activity activity, final VersionModel model, boolean showLatest) {
        if (activity == null) {
            return;
        }
        if (model == null || parseVersionCode(model.getVersionCode()) <= AFUtil.getVersionCode(activity)) {
            if (showLatest) {
                ToastUtils.toast(activity, "已是最新版本");
            }
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        String title = TextUtils.isEmpty(model.getVersionName()) ? "发现新版本" : "发现新版本 V" + model.getVersionName();
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(model.getDescription())
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(activity, model);
                    }
                })
                .show();
    }

    private void download(Activity activity, VersionModel model) {
        String url = model.getDownloadUrl();
        if (TextUtils.isEmpty(url)) {
            ToastUtils.toast(activity, "下载地址无效");
            return;
        }
        if (mDownloading) {
            ToastUtils.toast(activity, "新版本正在下载");
            return;
        }
        File dir = mContext.getExternalFilesDir(null);
        if (dir == null) {
            dir = mContext.getFilesDir();
        }
        File apk = new File(dir, "update_" + model.getVersionCode() + ".apk");

        final ProgressDialog progress = new ProgressDialog(activity);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMessage("正在下载新版本");
        progress.setCancelable(false);
        progress.setMax(100);
        progress.show();

        mDownloading = true;
        FileDownloader.getImpl().create(url)
                .setPath(apk.getAbsolutePath())
                .setForceReDownload(true)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        if (totalBytes > 0) {
                            progress.setProgress((int) (soFarBytes * 100L / totalBytes));
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        mDownloading = false;
                        dismiss(progress);
                        install(new File(task.getTargetFilePath()));
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        mDownloading = false;
                        dismiss(progress);
                        ToastUtils.toast(mContext, "下载失败，请稍后重试");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        // The same task is already running.
                        mDownloading = false;
                        dismiss(progress);
                    }
                })
                .start();
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (IllegalArgumentException e) {
                // No FileProvider declared for this authority.
                uri = Uri.fromFile(apk);
            }
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, APK_MIME);
        try {
            mContext.startActivity(intent);
        } catch (RuntimeException e) {
            // No installer, or a file:// URI refused on Android 7+.
            ToastUtils.toast(mContext, "安装包已下载至" + apk.getAbsolutePath());
        }
    }

    private static void dismiss(ProgressDialog dialog) {
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // The activity is gone.
        }
    }

    private static int parseVersionCode(String versionCode) {
        try {
            return Integer.parseInt(versionCode == null ? "" : versionCode.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
