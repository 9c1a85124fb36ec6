/*
 * Runs the first step of changing the phone number. The current number comes from the intent, a
 * code for it is requested through CheckCodePresenter, and the entered code goes with that number
 * to modifyMobile. On success the screen opens ModifyPhoneSecondActivity and finishes itself. On
 * failure it stays open and shows the server's message.
 */
package com.dorrerio.drive.study.uis.activities.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.constants.Constants;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.activities.password.ModifyPhoneSecondActivity;
import com.dorrerio.drive.study.utils.CheckCodePresenter;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

/**
 * 更换手机号, step one: a code sent to the current number ("value_1") proves its owner. The server
 * takes it through modifyMobile with the current number; then ModifyPhoneSecondActivity binds the
 * new one.
 */
public class MobileActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    private String mobile;
    private EditText etCode;
    private CheckCodePresenter checkCodePresenter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_mobile;
    }

    @Override
    protected String getTitleText() {
        return "更换手机号";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // There is no check on this value; it is passed on as is to the display and to both
        // requests.
        mobile = getIntent().getStringExtra("value_1");
        etCode = findViewById(R.id.et_code);
        TextView tvCode = findViewById(R.id.tv_code);
        ((TextView) findViewById(R.id.tv_mobile)).setText(String.format("验证当前手机号：%s", CommonUtil.getHideMobile(mobile)));
        checkCodePresenter = new CheckCodePresenter(this, tvCode);
        tvCode.setOnClickListener(this);
        findViewById(R.id.tv_ensure).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (beFastClick()) {
            return;
        }
        // Only the code button and the ensure button get this listener, so any other view reaching
        // past this branch is the ensure button.
        if (view.getId() == R.id.tv_code) {
            checkCodePresenter.getCode(mobile, Constants.BindPhone.OLD);
            return;
        }
        String code = CommonUtil.getEditText(etCode);
        // Only an empty field is refused here; the code's format is left to the server.
        if (code.isEmpty()) {
            showToast("请输入验证码");
            return;
        }
        showProgressDialog(getString(R.string.wait));
        // The progress dialog shown above is hidden on both the error path and the success path.
        NetService.getInstance().modifyMobile(mobile, code).compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        startActivity(ModifyPhoneSecondActivity.class);
                        // Finishing takes this step off the back stack, so going back from the
                        // next screen skips it.
                        finish();
                    }
                });
    }
}
