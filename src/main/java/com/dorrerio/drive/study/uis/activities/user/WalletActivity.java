/*
 * Shows the user's wallet balance and links to the withdrawal screen, the income/expense records
 * screen and the Alipay account screens. onRefresh fetches the wallet through NetService, keeps it
 * in myWallet and renders the balance with an enlarged currency sign and smaller decimals.
 * onViewClicked reads myWallet to choose between the account info screen and the binding screen.
 * onResume fetches the wallet again on every return after the first, as long as a token is
 * present.
 */
package com.dorrerio.drive.study.uis.activities.user;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.WalletEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.Net;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;

public class WalletActivity extends BaseStateRefreshingActivity {
    TextView tvBalance;

    /**
     * Last wallet returned by onRefresh. It is null until the first successful load, and the
     * Alipay button does nothing while it is null.
     */
    private WalletEntity myWallet;
    /**
     * False only until the first onResume, so that first resume does not trigger a second load.
     */
    private boolean notFirstIn;

    @Override
    protected String getTitleText() {
        return "我的钱包";
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (notFirstIn) {
            if (!TextUtils.isEmpty(Net.getInstance().getToken()))
                autoRefresh();
        } else {
            notFirstIn = true;
        }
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
                        // A null body is rejected with a ResultException rather than stored, which
                        // leaves myWallet unchanged.
                        if (wallet == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        myWallet = wallet;
                        String balanceText = String.format("￥%s", CommonUtil.getTwoMoney(wallet.getBalance()));
                        SpannableString styledBalance = new SpannableString(balanceText);
                        // For "￥12.34" (length 6), the last three characters ".34" span 3 to 6 and
                        // get 20dp, while 0 to 1, the "￥" sign, gets 24dp. The split relies on the
                        // formatted amount ending in a dot and two digits.
                        styledBalance.setSpan(new AbsoluteSizeSpan(20, true), balanceText.length() - 3, balanceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        styledBalance.setSpan(new AbsoluteSizeSpan(24, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvBalance.setText(styledBalance);
                        // Reports completion to the base class with 0 here and with 3 on the error
                        // path.
                        loadingComplete(0);
                    }
                });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_wallet;
    }

    public void onViewClicked(View view) {
        if (beFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_withdraw://提现
                startActivity(WithdrawActivity.class);
                break;
            case R.id.tv_income_out:
                startActivity(IncomeOutActivity.class);
                break;
            case R.id.tv_alipay:
                // If the wallet has a non-empty Alipay account string, the info screen opens.
                // Otherwise the whole wallet is passed as a Parcelable under "value_1" to the
                // binding screen.
                if (myWallet != null) {
                    if (myWallet.getAliAccount() != null && !TextUtils.isEmpty(myWallet.getAliAccount().getAccount())) {
                        startActivity(AlipayInfoActivity.class);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("value_1", myWallet);
                        startActivity(BindAliPayActivity.class, bundle);
                    }
                }
                break;
        }
    }
}
