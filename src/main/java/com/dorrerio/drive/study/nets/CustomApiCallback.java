/*
 * Adds app-wide reactions to server result errors on top of the base API callback. Code 1005
 * fetches the latest version and hands it to the APK downloader, and 401 opens the login screen
 * over the current activity. A static flag shared by every instance stops repeated 401s from
 * stacking login screens until setBeShowing clears it.
 */
package com.dorrerio.drive.study.nets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorrerio.drive.study.entities.VersionEntity;
import com.dorrerio.drive.study.uis.activities.password.LoginActivity;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.utils.ActivityUtil;
import com.leo.afbaselibrary.utils.download.DownloadApkUtil;

public abstract class CustomApiCallback<T> extends AbsAPICallback<T> {

    /**
     * Set just before the login screen starts, and stays true until setBeShowing(false), so later
     * 401s are ignored meanwhile.
     */
    private static boolean beShowing;

    public static void setBeShowing(boolean beShowing) {
        CustomApiCallback.beShowing = beShowing;
    }

    @Override
    protected void resultError(ResultException e) {
        // Base handling runs before the code checks below, whatever the code.
        super.resultError(e);
        if (e.getErrCode() == 1005) {
            Activity activity = ActivityUtil.getCurrentActivity();
            // checkVersion needs a BaseActivity for bindLifeCycle; any other activity gets no
            // version check.
            if (activity != null && activity instanceof BaseActivity) {
                checkVersion((BaseActivity) activity);
            }
        } else if (e.getErrCode() == 401 && !beShowing) {
            // A stale or expired token: the login screen opens once over the current screen.
            Activity activity = ActivityUtil.getCurrentActivity();
            if (activity != null) {
                beShowing = true;
                startLoginActivity(activity);
            }
        }
    }

    public static void startLoginActivity(Context context) {
        try {
            Intent intent = new Intent(context, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("value_1", true);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkVersion(final BaseActivity activity) {
        // The inner callback is itself a CustomApiCallback, so a result error from this lookup
        // passes through resultError again.
        NetService.getInstance().getLatestVersion(activity).compose(activity.<VersionEntity>bindLifeCycle()).subscribe(new CustomApiCallback<VersionEntity>() {

            @Override
            public void onResultError(ApiException e) {

            }

            @Override
            public void onNext(VersionEntity data) {
                if (data != null) {
                    DownloadApkUtil.getInstance(activity).isDownloadNewVersion(activity, data, false);
                }
            }
        });
    }
}
