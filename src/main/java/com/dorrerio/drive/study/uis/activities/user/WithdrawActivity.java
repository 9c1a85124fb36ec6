/*
 * Lets the user withdraw part of the wallet balance to a bound Alipay account. onRefresh loads the
 * wallet into myWallet and shows the balance and the account, and onViewClicked ignores every
 * button until that load has succeeded. The confirm button goes through an 800 ms gate into
 * requestWithdraw. requestWithdraw turns the typed amount into an integer and checks it against
 * the balance, the minimum and the bound account. It then posts the request and closes the screen
 * on success.
 */
package com.dorrerio.drive.study.uis.activities.user;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.WalletEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.Net;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.widgets.MyDecimalDigitsInputFilter;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;

public class WithdrawActivity extends BaseStateRefreshingActivity {
    EditText etBalance;
    TextView tvBalance;
    TextView tvSure;
    TextView tvAliAcc;

    /**
     * Time of the last confirm click that was let through. Later clicks within 800 ms of it are
     * dropped.
     */
    private long lastClickTime;//最后一次点击
    private boolean notFirstIn;
    private WalletEntity myWallet;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // etBalance is set by the view binding, which must have run before this. Input is limited
        // by the decimal filter and to 12 characters.
        etBalance.setFilters(new InputFilter[]{new MyDecimalDigitsInputFilter(), new InputFilter.LengthFilter(12)});
    }

    public void onViewClicked(View view) {
        if (beFastClick()) return;
        // Until a wallet has loaded, every button is ignored, so the cases below can read myWallet
        // without checks.
        if (myWallet == null) return;

        switch (view.getId()) {
            case R.id.tv_all_withdraw:
                // Fills the field with the full balance and moves the cursor to its end.
                etBalance.setText(CommonUtil.getMayTwoMoney(myWallet.getBalance()));
                etBalance.setSelection(etBalance.getText().length());
                break;
            case R.id.ll_alipay:
                Bundle bundle = new Bundle();
                bundle.putParcelable("value_1", myWallet);
                startActivity(BindAliPayActivity.class, bundle);
                break;
            case R.id.tv_sure:
                dealDoubleClick();
                break;
        }
    }

    private synchronized void dealDoubleClick() {
        long time = System.currentTimeMillis();
        // Only accepted clicks update lastClickTime. A click at 0 ms passes, one at 500 ms is
        // dropped, and one at 900 ms passes again.
        if (time - lastClickTime > 800) {
            lastClickTime = time;
            requestWithdraw();
        }
    }

    private synchronized void requestWithdraw() {
        if (TextUtils.isEmpty(CommonUtil.getEditText(etBalance))) {
            showToast("请输入提现金额");
            return;
        }

        Long inputMoney = null;
        try {
            // For input "12.5", if getTwoFloat gives "12.50", removing the dot yields 1250, which
            // is compared directly with getBalance and getMinWithdraw. Input such as "." makes
            // parseDouble throw, which leaves inputMoney null.
            inputMoney = Long.parseLong(CommonUtil.getTwoFloat(Double.parseDouble(CommonUtil.getEditText(etBalance))).replace(".", ""));
        } catch (NumberFormatException ignored) {
        }

        // The checks run in order: unparsable or not positive, then above the balance, then below
        // the minimum. The first failure shows its message and stops.
        if (inputMoney == null || inputMoney <= 0) {
            showToast("请输入正确的提现金额");
            return;
        } else if (inputMoney > myWallet.getBalance()) {
            showToast("余额不足，请重新输入");
            return;
        } else if (inputMoney < myWallet.getMinWithdraw()) {
            showToast(String.format("提现金额需大于等于%s元", CommonUtil.getTwoMoney(myWallet.getMinWithdraw())));
            return;
        }

        long accountId = 0;
        if (myWallet != null && myWallet.getAliAccount() != null) {
            accountId = myWallet.getAliAccount().getAccountId();
        }

        // An accountId of 0, which includes the case where no Alipay account is attached, stops
        // the request.
        if (accountId == 0) {
            showToast("请先绑定支付宝账号");
            return;
        }
        showProgressDialog(getString(R.string.wait));
        // The button stays disabled while the request is in flight. Only the error path turns it
        // back on, since success finishes the activity.
        tvSure.setEnabled(false);

        NetService.getInstance().withdraw(inputMoney, accountId)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                        tvSure.setEnabled(true);
                    }

                    @Override
                    public void onNext(String data) {
                        showToast("提现申请已发送");
                        finish();
                    }
                });
    }

    @Override
    protected void onResume() {
        // Uses the same first-resume skip as the wallet screen, but decides it before
        // super.onResume runs. Later returns, such as from BindAliPayActivity, reload the wallet
        // when a token exists.
        if (notFirstIn) {
            if (!TextUtils.isEmpty(Net.getInstance().getToken()))
                autoRefresh();
        } else {
            notFirstIn = true;
        }
        super.onResume();
    }

    @Override
    public void onRefresh() {
        NetService.getInstance().wallentInfo()
                .compose(this.<WalletEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<WalletEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(WalletEntity wallet) {
                        if (wallet == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        myWallet = wallet;
                        // tvAliAcc is overwritten only when an account string is present.
                        // Otherwise it keeps its layout text or the text from a previous load.
                        if (myWallet.getAliAccount() != null && !TextUtils.isEmpty(myWallet.getAliAccount().getAccount())) {
                            tvAliAcc.setText(wallet.getAliAccount().getAccount());
                        }
                        tvBalance.setText(String.format("当前余额:%s", CommonUtil.getTwoMoney(wallet.getBalance())));
                        // Reports completion with 0 on success and with 3 on the error path.
                        loadingComplete(0);
                    }
                });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected String getTitleText() {
        return "提现";
    }
}
