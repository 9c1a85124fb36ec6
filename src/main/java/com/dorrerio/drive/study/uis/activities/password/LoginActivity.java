/*
 * Logs in with a phone number and an SMS code. init prefills the last number and sends both
 * buttons to onViewClicked, which either asks CheckCodePresenter for a code or runs login. On
 * success, login stores the token, user and number in DataSharedPreferences and starts the push-id
 * binding. It then leaves the screen. onDestroy resets CustomApiCallback's showing flag.
 */
package com.dorrerio.drive.study.uis.activities.password;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.constants.Constants;
import com.dorrerio.drive.study.data.DataSharedPreferences;
import com.dorrerio.drive.study.entities.LoginResultEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.activities.MainActivity;
import com.dorrerio.drive.study.utils.CheckCodePresenter;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;

/**
 * 验证码登录. Started with value_1=true it was opened over other screens and only finishes after
 * login; otherwise it opens the main screen.
 */
public class LoginActivity extends BaseActivity {

    EditText etMobile;
    EditText etCode;
    TextView tvCode;

    private CheckCodePresenter checkCodePresenter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        etMobile = findViewById(R.id.et_mobile);
        etCode = findViewById(R.id.et_code);
        tvCode = findViewById(R.id.tv_code);
        // Prefills the number saved by the last login or phone change, so a returning user only
        // has to enter a new code.
        etMobile.setText(DataSharedPreferences.getLoginName());
        checkCodePresenter = new CheckCodePresenter(this, tvCode);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        };
        tvCode.setOnClickListener(onClickListener);
        findViewById(R.id.tv_login).setOnClickListener(onClickListener);
    }

    public void onViewClicked(View view) {
        // When beFastClick returns true, the tap ends here and no request is sent.
        if (beFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_code:
                // The number goes to the presenter as typed; this screen does not check it before
                // asking for a code.
                checkCodePresenter.getCode(CommonUtil.getEditText(etMobile), CheckCodePresenter.VerifyCodeType.LOGIN);
                break;
            case R.id.tv_login:
                login();
                break;
        }
    }

    private void login() {
        final String mobile = CommonUtil.getEditText(etMobile);
        String code = CommonUtil.getEditText(etCode);
        // Only emptiness is checked here, number first. A wrong format or code is left to the
        // server, and its message is shown by onResultError.
        if (mobile.isEmpty()) {
            showToast("请输入手机号");
            return;
        }
        if (code.isEmpty()) {
            showToast("请输入验证码");
            return;
        }
        // Both outcomes below hide this dialog before doing anything else.
        showProgressDialog(getString(R.string.wait));
        // NetService.login forwards its arguments as (mobile, code, role).
        NetService.getInstance().login(mobile, code, Constants.RoleType.STUDENT).compose(this.<LoginResultEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<LoginResultEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(LoginResultEntity result) {
                        hideProgress();
                        // LauncherActivity checks for this token on the next start to skip
                        // straight to MainActivity.
                        DataSharedPreferences.saveToken(result.getToken());
                        DataSharedPreferences.saveUserBean(result.getUser());
                        // The number as typed, not a value from the server, becomes init's prefill
                        // next time.
                        DataSharedPreferences.saveLoginName(mobile);
                        // Binds this device's push id to the account; nothing waits for it.
                        NetService.getInstance().bindPushId(DataSharedPreferences.getJPushId())
                                .subscribe(new CustomApiCallback<String>() {
                                    @Override
                                    protected void onResultError(ApiException ex) {
                                    }

                                    @Override
                                    public void onNext(String s) {
                                    }
                                });
                        // The default false is what LauncherActivity's start produces, since its
                        // intent carries no extras; in that case MainActivity is opened here.
                        if (!getIntent().getBooleanExtra("value_1", false)) {
                            startActivity(MainActivity.class);
                        }
                        // Runs in both branches, so the login screen never stays open after a
                        // successful login.
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The next stale login may open this screen again (CustomApiCallback).
        CustomApiCallback.setBeShowing(false);
        super.onDestroy();
    }
}
