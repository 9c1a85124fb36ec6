/*
 * Shows one withdrawal record, fetched by its id. onRefresh requests the record details for
 * withdrawId and hands a non-null result to upDateUI. upDateUI fills the views only for records of
 * type "WITHDRAW" and picks the status text from the record's state string.
 */
package com.dorrerio.drive.study.uis.activities.user;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.RecordDetailsEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.utils.TimeUtil;

public class WithdrawDetailActivity extends BaseStateRefreshingActivity {
    ImageView preVBack;
    TextView preTvTitle;
    RelativeLayout headRoot;
    ImageView imgStatus;
    TextView tvWithdrawToAcc;
    TextView tvMoneyMiddle;
    TextView tvAliAcc;
    TextView tvMoney;
    TextView tvTime;
    TextView tvSerial;
    TextView tvStatus;
    TextView tvCause;
    LinearLayout llCause;
    /**
     * Read from the "value_1" intent extra, with 0 as the default.
     */
    private long withdrawId;

    @Override
    protected String getTitleText() {
        // withdrawId is assigned only here, so onRefresh sends 0 unless getTitleText has already
        // run.
        withdrawId = getIntent().getLongExtra("value_1", 0L);
        return "提现详情";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_withdraw_detail;
    }

    @Override
    public void onRefresh() {
        NetService.getInstance().recordDetails(withdrawId)
                .compose(this.<RecordDetailsEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<RecordDetailsEntity>() {
                    @Override
                    public void onNext(RecordDetailsEntity recordEntity) {
                        // A null record is rejected with a ResultException before any view is
                        // touched.
                        if (recordEntity == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        upDateUI(recordEntity);
                        loadingComplete(0);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }
                });
    }

    private void upDateUI(RecordDetailsEntity recordDetailsEntity) {
        // Any type other than "WITHDRAW" leaves the title and all fields as they were.
        switch (recordDetailsEntity.getType()){
            case "WITHDRAW"://提现
                tvTitle.setText("提现详情");
                updateWithdrawUI(recordDetailsEntity);
                break;
        }
    }

    private void updateWithdrawUI(RecordDetailsEntity recordDetailsEntity) {
        String account = recordDetailsEntity.getWithdrawAccount();
        // Accounts longer than seven characters keep the first two and last four characters around
        // "****", so "abcdefghij" becomes "ab****ghij". Accounts of seven characters or fewer are
        // shown whole.
        if (account.length() > 7) {
            String lastFour = account.substring(account.length() - 4);
            account = account.substring(0, 2) + "****" + lastFour;
        }
        tvWithdrawToAcc.setText(String.format("提现-到支付宝(%s)",account));
        tvMoney.setText(CommonUtil.getTwoMoney(recordDetailsEntity.getAmount()));
        tvAliAcc.setText(account);
        tvMoneyMiddle.setText(CommonUtil.getTwoMoney(recordDetailsEntity.getAmount()));
        tvTime.setText(TimeUtil.getAllTime(recordDetailsEntity.getCreateTime()));
        tvSerial.setText(String.valueOf(recordDetailsEntity.getRecordId()));
        // States that match none of these cases leave tvStatus unchanged. A match needs the exact
        // string, including "FAILTURE".
        switch (recordDetailsEntity.getState()){
            case "UNDERWAY"://提现进行中
                tvStatus.setText("进行中");
                break;
            case "FAILTURE"://提现失败
                tvStatus.setText("失败");
                break;
            case "SUCCESS"://成功
                tvStatus.setText("成功");
                break;
        }
    }
}
