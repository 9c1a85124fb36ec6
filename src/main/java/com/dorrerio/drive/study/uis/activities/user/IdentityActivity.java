/*
 * Lets a student view and submit identity verification with a real name and an ID number.
 * onRefresh loads the current auth info and fills both fields. Depending on the auth state, it
 * shows or hides the submit view and locks or unlocks the inputs. onViewClicked checks the inputs,
 * posts them through studentAuth and, on success, closes the screen with RESULT_OK. The views and
 * the tap on tv_login are wired by IdentityActivity_ViewBinding.
 */
package com.dorrerio.drive.study.uis.activities.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.StudentAuthInfo;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;

public class IdentityActivity extends BaseStateRefreshingActivity {
    /**
     * These fields are package-private so that IdentityActivity_ViewBinding can assign them and
     * set them back to null.
     */
    EditText etName;
    EditText etIdNumber;
    TextView tvLogin;

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The refresh layout is turned off right after the base init, so this screen has no
        // refresh gesture.
        mLayoutRefresh.setEnabled(false);
    }

    public void onViewClicked() {
        // beFastClick() adds its own early return, on top of the debounce in the binding.
        if (beFastClick()) return;
        requestIdentity();
    }


    /**
     * 请求身份认证
     */
    private void requestIdentity() {
        // The fields are checked in order, so with both empty only the name prompt appears. Only
        // empty text is refused here.
        if (etName.getText().toString().isEmpty()) {
            showToast("请输入真实姓名");
            return;
        }
        if (etIdNumber.getText().toString().isEmpty()) {
            showToast("输入身份证号码");
            return;
        }
        // The button is disabled before the call so it cannot be tapped again while the request is
        // pending. Only the error path enables it again, because success finishes the activity.
        tvLogin.setEnabled(false);
        showProgressDialog("请稍等……");
        NetService.getInstance().studentAuth(CommonUtil.getEditText(etName), CommonUtil.getEditText(etIdNumber))
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String response) {
                        hideProgress();
                        showToast("已提交");
                        // RESULT_OK tells the calling screen that a submission was made.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                        tvLogin.setEnabled(true);
                    }
                });
    }

    @Override
    protected String getTitleText() {
        return "身份认证";
    }

    @Override
    public void onRefresh() {
        NetService.getInstance().studentAuthInfo()
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<StudentAuthInfo>() {
                    @Override
                    public void onNext(StudentAuthInfo response) {
                        if (response == null) {
                            // A null response is raised as a ResultException with code 9001
                            // instead of filling the form.
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // A null name or ID card is shown as empty text, never as "null".
                        etName.setText(response.getName() != null ? response.getName() : "");
                        etIdNumber.setText(response.getIdCard() != null ? response.getIdCard() : "");
                        // Only SUCCESS and UNDERWAY lock the form. For example, with SUCCESS the
                        // tv_login view is hidden and both fields become non-focusable. With null
                        // or any other state, tv_login is visible and the fields stay editable.
                        if (!TextUtils.equals(response.getAuthState(), "SUCCESS")
                                && !TextUtils.equals(response.getAuthState(), "UNDERWAY")) {
                            tvLogin.setVisibility(View.VISIBLE);
                            etName.setFocusable(true);
                            etIdNumber.setFocusable(true);
                        } else {
                            tvLogin.setVisibility(View.GONE);
                            etName.setFocusable(false);
                            etIdNumber.setFocusable(false);
                        }
                        loadingComplete(0);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }
                });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_identity;
    }


}
