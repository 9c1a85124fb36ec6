/*
 * Settings screen that shows the app version, cache size and update status, and handles taps to
 * clear caches, check for updates, open agreement pages, and log in or out. initViews fills the
 * cache size and version labels, then runs requestUpdate silently so that only tvVersion is
 * relabelled. A tap on the version row runs the same request with a progress dialog and passes any
 * returned model to DownloadApkUtil. Logout goes through a confirm dialog and a network call. Both
 * of its outcomes wipe the stored login and open LoginActivity.
 */
package com.dorrerio.drive.study.uis.activities.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.constants.Constants;
import com.dorrerio.drive.study.data.DataSharedPreferences;
import com.dorrerio.drive.study.entities.VersionEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.Net;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.activities.AgreementActivity;
import com.dorrerio.drive.study.uis.activities.password.LoginActivity;
import com.dorrerio.drive.study.utils.GlideCacheUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.utils.AFUtil;
import com.leo.afbaselibrary.utils.ActivityUtil;
import com.leo.afbaselibrary.utils.ToastUtils;
import com.leo.afbaselibrary.utils.download.DownloadApkUtil;
import com.ss.android.common.applog.TeaAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SettingActivity extends BaseSwipeBackActivity {
    /**
     * These view fields are package-private so SettingActivity_ViewBinding can assign them, and
     * its unbind sets them back to null.
     */
    TextView version;
    TextView tvCache;
    TextView tvVersion;
    TextView tvLogout;
    LinearLayout llCache;
    LinearLayout ll_user_rule;
    LinearLayout ll_private_rule;

    @Override
    public int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected String getTitleText() {
        return "设置";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initSize();
        // String.format prefixes whatever AFUtil.getVersion returns with "V", so "1.2" is shown as
        // "V1.2".
        version.setText(String.format("V%s", AFUtil.getVersion(this)));
        // This is the silent check. With update=false no dialog appears, errors are not toasted,
        // and the result only changes the tvVersion label and colour.
        requestUpdate(false);
    }

    /**
     * The update flag picks the mode. true is a user-started check with a dialog, toasts and a
     * download prompt. false is a background check that only labels tvVersion.
     */
    private void requestUpdate(final boolean update) {
        if (update) {
            showProgressDialog(getString(R.string.wait));
        }
        NetService.getInstance().getLatestVersion(this)
                .compose(this.<VersionEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<VersionEntity>() {
                    @Override
                    public void onResultError(ApiException ex) {
                        if (update) {
                            showToast(ex.getDisplayMessage());
                        }
                        // hideProgress also runs in silent mode, where no dialog was opened.
                        hideProgress();
                    }

                    @Override
                    public void onNext(VersionEntity model) {
                        hideProgress();
                        if (update) {
                            // A null body is treated as nothing newer: the user gets the
                            // already-latest toast and no download starts.
                            if (null == model) {
                                ToastUtils.toast(SettingActivity.this, "已是最新版本");
                                return;
                            }
                            DownloadApkUtil.getInstance(SettingActivity.this).isDownloadNewVersion(SettingActivity.this, model);
                        } else {
                            if (null == model) {
                                return;
                            }
                            int newVersion;
                            try {
                                // The server's version code arrives as a string. "37" parses to
                                // 37, while something like "3.7" throws and falls back to 0, which
                                // then reads as up to date unless the current code is below 0.
                                newVersion = Integer.valueOf(model.getVersionCode());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                newVersion = 0;
                            }
                            int currentVersion = AFUtil.getVersionCode(SettingActivity.this);
                            // The comparison is strict, so equal codes count as latest. For
                            // example, 37 against a current 36 shows the new-version label, and 36
                            // against 36 does not.
                            if (newVersion > currentVersion) {
                                tvVersion.setText("有新版本");
                                tvVersion.setTextColor(0xFF0CA97D);
                            } else {
                                tvVersion.setText("已是最新版本");
                                tvVersion.setTextColor(0xFF9C9C9C);
                            }
                        }
                    }
                });
    }

    /**
     * Every click view bound in SettingActivity_ViewBinding forwards here, and the activity's
     * beFastClick check drops rapid repeats first.
     */
    public void onViewClicked(View view) {
        if (beFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_cache:
                clearCache();
                break;
            case R.id.ll_version:
                requestUpdate(true);
                break;
            case R.id.tv_law:
                AgreementActivity.start(SettingActivity.this, "法律条款", Constants.AgreementType.LAW.getValue());
                break;
            case R.id.tv_create:
                // This row does two jobs. With no token it opens LoginActivity with "value_1" set
                // to true; with a token it asks to confirm logout.
                if (TextUtils.isEmpty(Net.getInstance().getToken())) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("value_1", true);
                    startActivity(LoginActivity.class, bundle);
                } else
                    showExitDialog();
                break;
            case R.id.ll_user_rule:
                AgreementActivity.start(SettingActivity.this, "用户协议", Constants.AgreementType.AGREEMENT.getValue());
                break;
            case R.id.ll_private_rule:
                AgreementActivity.start(SettingActivity.this, "隐私协议", Constants.AgreementType.PRIVACY.getValue());
                break;
            default:
                break;
        }
    }

    private void showExitDialog() {
        // A null listener on the negative button means that choice only dismisses the dialog. Only
        // the positive button goes on to logout.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定要退出登录吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                }).setNegativeButton("取消", null)
                .show();
    }

    private void logout() {
        // The logout row is disabled until the request ends, so repeat taps cannot send a second
        // logout.
        showProgressDialog(getString(R.string.wait));
        tvLogout.setEnabled(false);
        NetService.getInstance().logout()
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        // Even when the server call fails, the local sign-out still runs. It
                        // clears the TeaAgent user ID and stored login info, signs off
                        // MobclickAgent, opens LoginActivity and calls
                        // ActivityUtil.finishAllNotLogin, the same steps as the success path plus
                        // an error toast.
                        TeaAgent.setUserUniqueID(null);
                        DataSharedPreferences.clearLoginInfo();
                        showToast(e.getDisplayMessage());
                        tvLogout.setEnabled(true);
                        hideProgress();
                        MobclickAgent.onProfileSignOff();
                        startActivity(LoginActivity.class);
                        ActivityUtil.finishAllNotLogin();
                    }

                    @Override
                    public void onNext(String s) {
                        TeaAgent.setUserUniqueID(null);
                        DataSharedPreferences.clearLoginInfo();
                        tvLogout.setEnabled(true);
                        hideProgress();
                        MobclickAgent.onProfileSignOff();
                        startActivity(LoginActivity.class);
                        ActivityUtil.finishAllNotLogin();
                    }
                });
    }

    /**
     * The row is disabled for the whole run so a second clear cannot overlap. Glide's memory cache
     * is cleared here on the main thread, where Glide requires clearMemory to run.
     */
    private void clearCache() {
        llCache.setEnabled(false);
        showProgressDialog("正在清除缓存");
        Glide.get(this).clearMemory();
        // The empty string only carries the chain. The first map deletes files on a new thread,
        // then 500 ms later the success text appears on the main thread, and 500 ms after that
        // onNext runs, so the dialog stays up for about a second.
        Observable.just("")
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        // Glide's clearDiskCache must run off the main thread, and
                        // subscribeOn(Schedulers.newThread()) places this map there.
                        Glide.get(SettingActivity.this).clearDiskCache();
                        GlideCacheUtil.getInstance().deleteFolderFile(getCacheDir().getAbsolutePath(), false);
                        // getExternalCacheDir returns null when external storage is unavailable,
                        // so that folder is skipped in that case.
                        if (getExternalCacheDir() != null)
                            GlideCacheUtil.getInstance().deleteFolderFile(getExternalCacheDir().getAbsolutePath(), false);
                        return s;
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        // Calling showProgressDialog again swaps the dialog text to the success
                        // message instead of closing it.
                        showProgressDialog("清除缓存成功");
                        return s;
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        // On failure the row is re-enabled, but the size label keeps its old
                        // value.
                        llCache.setEnabled(true);
                        hideProgress();
                    }

                    @Override
                    public void onNext(String s) {
                        // RxJava's delay emits on the computation scheduler by default, which is
                        // why a second observeOn(mainThread) follows it before these view updates
                        // run.
                        llCache.setEnabled(true);
                        // The size is recomputed after deletion, so the label shows whatever
                        // remains in both cache folders.
                        initSize();
                        hideProgress();
                    }
                });
    }

    private void initSize() {
        tvCache.setText(GlideCacheUtil.getFormatSize(getCacheSize()));
    }

    /**
     * The result is the sum of GlideCacheUtil.getFolderSize for the internal and external cache
     * directories, which initSize formats for tvCache.
     */
    private long getCacheSize() {
        GlideCacheUtil cache = GlideCacheUtil.getInstance();
        return cache.getFolderSize(getCacheDir()) + cache.getFolderSize(getExternalCacheDir());
    }
}
