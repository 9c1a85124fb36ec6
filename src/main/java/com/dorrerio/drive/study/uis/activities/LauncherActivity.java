/*
 * Routes each start to one of three screens using only stored values, shows no layout of its own,
 * and finishes straight away.
 */
package com.dorrerio.drive.study.uis.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorrerio.drive.study.data.DataSharedPreferences;
import com.dorrerio.drive.study.uis.activities.password.LoginActivity;
import com.leo.afbaselibrary.utils.AFUtil;

/**
 * 启动页: no consent yet, or consent given at another version -> intro and consent; no token -> login;
 * else the main screen.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> target;
        // Consent alone is not enough: the stored version code must also equal the running one, so
        // after an app update the user goes back through TransitionActivity.
        if (!DataSharedPreferences.getBoolean(DataSharedPreferences.AGREE_RULE, false)
                || DataSharedPreferences.getInt("first_lauch_versioncode") != AFUtil.getVersionCode(this)) {
            target = TransitionActivity.class;
        } else if (TextUtils.isEmpty(DataSharedPreferences.getToken())) {
            target = LoginActivity.class;
        } else {
            target = MainActivity.class;
        }
        startActivity(new Intent(this, target));
        // Finishing removes this screen, so pressing back on the target does not return to it.
        finish();
    }
}
