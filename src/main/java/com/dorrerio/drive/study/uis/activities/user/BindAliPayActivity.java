/*
 * Lets the user bind a new Alipay account or replace the bound one, sending the account, phone,
 * SMS code, name and ID card number to the server. The wallet passed from AlipayInfoActivity under
 * "value_1" decides the title and button text and prefills the account and phone. onRefresh fills
 * the name and ID card from that wallet's account or, when none is bound, from the student
 * authentication record. Sending a verification code is left to CheckCodePresenter for the phone
 * entered, and a successful bind closes the screen.
 */
package com.dorrerio.drive.study.uis.activities.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.data.DataSharedPreferences;
import com.dorrerio.drive.study.entities.AliAccountEntity;
import com.dorrerio.drive.study.entities.StudentAuthInfo;
import com.dorrerio.drive.study.entities.WalletEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.utils.CheckCodePresenter;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;

/**
 * 绑定支付宝
 */
public class BindAliPayActivity extends BaseStateRefreshingActivity {
    EditText etName;
    EditText etIdCard;
    TextView tvCode;
    EditText etAlipay;
    EditText etPhone;
    EditText etCode;
    TextView tvSure;

    private WalletEntity myWallet;
    private CheckCodePresenter checkCodePresenter;

    @Override
    protected String getTitleText() {
        // myWallet is only assigned here, so initViews and onRefresh see the passed wallet only
        // after the title has been requested.
        myWallet = getIntent().getParcelableExtra("value_1");
        // Example: a wallet whose account is an empty string still counts as unbound and gets
        // "绑定账号".
        if (myWallet != null && myWallet.getAliAccount() != null && !TextUtils.isEmpty(myWallet.getAliAccount().getAccount())) {
            return "更换账号";
        }
        return "绑定账号";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        checkCodePresenter = new CheckCodePresenter(this, tvCode);

        // The confirm button repeats the title, so it reads "更换账号" or "绑定账号" to match.
        tvSure.setText(tvTitle.getText());

        if (myWallet != null && myWallet.getAliAccount() != null) {
            AliAccountEntity aliAccountEntity = myWallet.getAliAccount();
            if (!TextUtils.isEmpty(aliAccountEntity.getAccount())) {
                etAlipay.setText(myWallet.getAliAccount().getAccount());
                // The cursor goes to the end of the prefilled text, so typing appends to it.
                etAlipay.setSelection(etAlipay.getText().length());
            }

            if (!TextUtils.isEmpty(aliAccountEntity.getMobile())) {
                etPhone.setText(myWallet.getAliAccount().getMobile());
                etPhone.setSelection(etPhone.getText().length());
            }
        }
    }

    @Override
    public void onRefresh() {
        // A bound account already carries the name and ID card, so no request is made and loading
        // completes at once.
        if (myWallet != null && myWallet.getAliAccount() != null) {
            AliAccountEntity aliAccountEntity = myWallet.getAliAccount();
            etIdCard.setText(aliAccountEntity.getIdCard());
            etIdCard.setSelection(etIdCard.getText().length());
            etName.setText(aliAccountEntity.getName());
            etName.setSelection(etName.getText().length());

            loadingComplete(0);
        } else if (DataSharedPreferences.getUserBean() != null) {
            NetService.getInstance().studentAuthInfo().compose(bindLifeCycle()).subscribe(new CustomApiCallback<StudentAuthInfo>() {
                @Override
                public void onNext(StudentAuthInfo studentAuthInfo) {
                    if (studentAuthInfo == null) {
                        throw new ResultException(9001, "返回参数异常");
                    }
                    // Any auth state other than "SUCCESS" raises code 10000, which onResultError
                    // below treats as verification still to be done.
                    if (!TextUtils.equals("SUCCESS", studentAuthInfo.getAuthState())) {
                        throw new ResultException(10000, "请先完成认证");
                    } else {
                        etIdCard.setText(studentAuthInfo.getIdCard());
                        etIdCard.setSelection(etIdCard.getText().length());
                        etName.setText(studentAuthInfo.getName());
                        etName.setSelection(etName.getText().length());

                        loadingComplete(0);
                    }
                }

                @Override
                protected void onResultError(ApiException ex) {
                    if (ex.getCode() == 10000) {
                        // Code 10000 opens IdentityActivity; every error still shows its message
                        // and ends loading with state 3.
                        startActivity(IdentityActivity.class);
                    }
                    showToast(ex.getDisplayMessage());
                    loadingComplete(3);
                }
            });
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_bind_alipay;
    }

    public void onViewClicked(View view) {
        if (beFastClick())
            return;
        switch (view.getId()) {
            case R.id.tv_code:
                // The code is requested for whatever phone is typed at this moment, with the ALI
                // verification type.
                checkCodePresenter.getCode(CommonUtil.getEditText(etPhone), CheckCodePresenter.VerifyCodeType.ALI);
                break;
            case R.id.tv_sure:
                requestBind();
                break;
        }
    }

    private void requestBind() {
        // Only the account, phone and code are checked, in that order, and only the first empty
        // one is reported; the name and ID card are sent as they stand.
        if (CommonUtil.getEditText(etAlipay).isEmpty()) {
            showToast("请输入支付宝账号");
        } else if (CommonUtil.getEditText(etPhone).isEmpty()) {
            showToast("请输入手机号");
        } else if (CommonUtil.getEditText(etCode).isEmpty()) {
            showToast("请输入验证码");
        } else {
            showProgressDialog(getString(R.string.wait));
            // Disabling the button blocks a second bind request while this one runs; both outcomes
            // enable it again.
            tvSure.setEnabled(false);
            // The account id is null when no account is bound and is the bound account's id
            // otherwise.
            NetService.getInstance().bindAliAccount(myWallet == null || myWallet.getAliAccount() == null ? null : myWallet.getAliAccount().getAccountId(),
                    etAlipay.getText().toString(),
                    etPhone.getText().toString(),
                    etCode.getText().toString(),
                    etName.getText().toString(),
                    etIdCard.getText().toString())
                    .compose(bindLifeCycle())
                    .subscribe(new CustomApiCallback<String>() {
                        @Override
                        public void onNext(String s) {
                            hideProgress();
                            showToast("绑定成功");

                            tvSure.setEnabled(true);
                            // When this screen was opened from AlipayInfoActivity, its onResume
                            // reloads the wallet after this closes, provided a token is set.
                            finish();
                        }

                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                            hideProgress();
                            tvSure.setEnabled(true);
                        }
                    });
        }
    }
}
