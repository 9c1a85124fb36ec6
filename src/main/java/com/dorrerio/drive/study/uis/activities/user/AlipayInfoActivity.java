/*
 * Shows whether the user has an Alipay account bound, using the wallet request, and opens the bind
 * screen with that wallet. loadData fetches the wallet and stores it in myWallet. It then switches
 * the account text, the button label and the visibility of two labels between a bound and an
 * unbound layout. onResume reloads on each return after the first, when a token is present, so a
 * change made on the bind screen shows on return. A click on the button does nothing until a
 * wallet has loaded, because myWallet is what gets handed over.
 */
package com.dorrerio.drive.study.uis.activities.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.AliAccountEntity;
import com.dorrerio.drive.study.entities.WalletEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.Net;
import com.dorrerio.drive.study.nets.NetService;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateLoadingActivity;

/**
 * 支付宝信息
 */
public class AlipayInfoActivity extends BaseStateLoadingActivity {
    TextView tvAlipayAcc;
    TextView tvSure;
    TextView tvAlready;

    private boolean notFirstIn;
    private WalletEntity myWallet;

    @Override
    protected void onResume() {
        // The first resume only sets the flag; each later resume reloads, but only when Net holds
        // a non-empty token.
        if (notFirstIn) {
            if (!TextUtils.isEmpty(Net.getInstance().getToken())) {
                loadData();
            }
        } else {
            notFirstIn = true;
        }
        super.onResume();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    public void onViewClicked() {
        if (beFastClick())
            return;
        // Before the first successful load there is no wallet to pass, so the click is ignored.
        if (myWallet == null)
            return;
        Bundle bundle = new Bundle();
        // BindAliPayActivity reads this parcel back under the same "value_1" key to pick its title
        // and prefill fields.
        bundle.putParcelable("value_1", myWallet);
        startActivity(BindAliPayActivity.class, bundle);
    }

    @Override
    protected void loadData() {
        NetService.getInstance().wallentInfo().compose(bindLifeCycle()).subscribe(new CustomApiCallback<WalletEntity>() {
            @Override
            public void onNext(WalletEntity walletEntity) {
                // A null body is turned into a ResultException with code 9001 instead of being
                // stored.
                if (walletEntity == null) {
                    throw new ResultException(9001, "返回参数异常");
                }
                myWallet = walletEntity;
                if (walletEntity.getAliAccount() != null) {
                    AliAccountEntity entity = walletEntity.getAliAccount();
                    // A bound entry with a null account string shows as empty text rather than
                    // "null".
                    tvAlipayAcc.setText(entity.getAccount() != null ? entity.getAccount() : "");
                    // An account bound since an earlier load is shown again, with its button.
                    tvSure.setText("更换账号");
                    tvAlipayAcc.setVisibility(View.VISIBLE);
                    tvAlready.setVisibility(View.VISIBLE);
                } else {
                    // The unbound text is set even though the view is hidden just after.
                    tvAlipayAcc.setText("未绑定");
                    tvSure.setText("绑定账号");
                    tvAlipayAcc.setVisibility(View.GONE);
                    tvAlready.setVisibility(View.GONE);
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
        return R.layout.activity_my_alipay;
    }

    @Override
    protected String getTitleText() {
        return "我的支付宝";
    }
}
