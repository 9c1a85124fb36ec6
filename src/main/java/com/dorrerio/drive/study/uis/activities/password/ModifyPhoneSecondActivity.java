/*
 * Takes the new phone number and the code sent to it. A code request uses the NEW binding type,
 * and the submit sends both values to modifyMobile. The confirm button stays disabled while the
 * request runs and is enabled again only on error. On success, both the stored user and the saved
 * login name take the new number.
 */
package com.dorrerio.drive.study.uis.activities.password;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.constants.Constants;
import com.dorrerio.drive.study.data.DataSharedPreferences;
import com.dorrerio.drive.study.entities.UserEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.activities.user.UserProfileActivity;
import com.dorrerio.drive.study.utils.CheckCodePresenter;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

/**
 * 更换手机号, step two (after MobileActivity verified the current number): the new number and the
 * code sent to it. On success the stored user takes the new number and the profile is opened
 * afresh.
 */
public class ModifyPhoneSecondActivity extends BaseSwipeBackActivity {
    EditText etMobile;
    TextView tvCode;
    EditText etCode;
    TextView tvEnsure;

    private CheckCodePresenter checkCodePresenter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_phone_second;
    }

    @Override
    protected String getTitleText() {
        return "绑定新手机号";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The presenter gets tvCode, the view the user taps to request a code.
        checkCodePresenter = new CheckCodePresenter(this, tvCode);
    }

    public void onViewClicked(View view) {
        if (beFastClick()) {
            return;
        }
        // Read before the branch because both the code request and the submit need it.
        final String mobile = CommonUtil.getEditText(etMobile);
        if (view.getId() == R.id.tv_code) {
            // A code request returns here and skips the code check below.
            checkCodePresenter.getCode(mobile, Constants.BindPhone.NEW);
            return;
        }
        String code = CommonUtil.getEditText(etCode);
        if (mobile.isEmpty() || code.isEmpty()) {
            // When both fields are empty, the phone number prompt is shown.
            showToast(mobile.isEmpty() ? "请输入手机号" : "请输入验证码");
            return;
        }
        // Blocks a second submit while the request runs. Only the error path enables it again,
        // because success closes the screen.
        tvEnsure.setEnabled(false);
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance().modifyMobile(mobile, code).compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        tvEnsure.setEnabled(true);
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        UserEntity user = DataSharedPreferences.getUserBean();
                        // With no stored user, only the login name is updated.
                        if (user != null) {
                            user.setMobile(mobile);
                            DataSharedPreferences.saveUserBean(user);
                        }
                        // LoginActivity prefills this name, so the next login offers the new
                        // number.
                        DataSharedPreferences.saveLoginName(mobile);
                        showToast("手机号已修改");
                        // If a UserProfileActivity is already in the task, CLEAR_TOP closes every
                        // screen above it, so back does not lead into this flow again.
                        startActivity(new Intent(ModifyPhoneSecondActivity.this, UserProfileActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    }
                });
    }
}
