/*
 * Shows the details of one wallet record whose id arrives in the intent extra value_1. onRefresh
 * fetches the record, sets the title from its type, shows the absolute amount and fills a list of
 * label and value rows. These rows are built for GENERALIZE, WITHDRAW and REFUND records; any
 * other type gets an empty list. getIncomeOutTitle turns a type into a title and checks the stored
 * user's role for PERIOD and APPOINTMENT.
 */
package com.dorrerio.drive.study.uis.activities.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.data.DataSharedPreferences;
import com.dorrerio.drive.study.entities.IncomeOutDetailsItem;
import com.dorrerio.drive.study.entities.RecordDetailsEntity;
import com.dorrerio.drive.study.entities.UserEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.adapters.IncomeOutDetailsAdapter;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.dorrerio.drive.study.utils.FormatUtils;
import com.dorrerio.drive.study.utils.TimeUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;

import java.util.ArrayList;
import java.util.List;

public class IncomeOutDetailsActivity extends BaseStateRefreshingActivity {

    /**
     * 0 when the intent has no value_1 extra.
     */
    private long recordId;
    TextView tvName;
    TextView tvAmount;
    RecyclerView rvDatas;
    private IncomeOutDetailsAdapter detailsAdapter;

    @Override
    protected String getTitleText() {
        // recordId is read inside getTitleText, so onRefresh gets the right id only if
        // getTitleText has run before the first load. The empty title is replaced in onRefresh by
        // one based on the record type.
        recordId = getIntent().getLongExtra("value_1", 0);
        return "";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // A single adapter instance is kept; each refresh swaps its rows through refreshDatas or
        // clearDatas.
        rvDatas.setLayoutManager(new LinearLayoutManager(this));
        detailsAdapter = new IncomeOutDetailsAdapter(this);
        rvDatas.setAdapter(detailsAdapter);
    }

    @Override
    public void onRefresh() {
        NetService.getInstance().recordDetails(recordId).compose(this.<RecordDetailsEntity>bindLifeCycle()).subscribe(new CustomApiCallback<RecordDetailsEntity>() {
            @Override
            public void onNext(RecordDetailsEntity response) {
                if (response == null) {
                    throw new ResultException(90001, "返回参数异常");
                }
                tvTitle.setText(getIncomeOutTitle(response.getType()));
                // The amount is shown without its sign: -12.5 and 12.5 both go to getTwoMoney as
                // 12.5.
                tvAmount.setText(CommonUtil.getTwoMoney(Math.abs(response.getAmount())));
                dealStudentRecord(response);
                loadingComplete(0);
            }

            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
                loadingComplete(3);
            }
        });
    }

    private void dealStudentRecord(RecordDetailsEntity studentRecord) {
        // A null type becomes the empty string and falls to default, which shows the empty title
        // from getIncomeOutTitle and clears the rows.
        switch (studentRecord.getType() != null ? studentRecord.getType() : "") {
            case "GENERALIZE":
                // A missing recommend or name leaves only the prefix text, with an empty name
                // after it.
                tvName.setText(String.format("返现-%s",
                        studentRecord.getRecommend() != null && studentRecord.getRecommend().getName() != null ? studentRecord.getRecommend().getName() : ""));
                List<IncomeOutDetailsItem> detailsItems = new ArrayList<>();
                detailsItems.add(new IncomeOutDetailsItem("返现用户",
                        studentRecord.getRecommend() != null && studentRecord.getRecommend().getName() != null ? studentRecord.getRecommend().getName() : ""));
                detailsItems.add(new IncomeOutDetailsItem("返现金额", String.format(
                        "%s元", CommonUtil.getTwoMoney(Math.abs(studentRecord.getAmount())))));
                detailsItems.add(new IncomeOutDetailsItem("到账时间", TimeUtil.getAllTime(studentRecord.getEndTime())));
                detailsAdapter.refreshDatas(detailsItems);
                break;
            case "WITHDRAW":
                tvName.setText(String.format("提现-到支付宝(%s)",
                        studentRecord.getWithdrawAccount() != null ? studentRecord.getWithdrawAccount() : ""));
                List<IncomeOutDetailsItem> incomeOutDetailsItems = new ArrayList<>();
                incomeOutDetailsItems.add(new IncomeOutDetailsItem("支付宝账号",
                        studentRecord.getWithdrawAccount() != null ? studentRecord.getWithdrawAccount() : ""));
                incomeOutDetailsItems.add(new IncomeOutDetailsItem("金额", String.format(
                        "%s元", CommonUtil.getTwoMoney(Math.abs(studentRecord.getAmount())))));
                incomeOutDetailsItems.add(new IncomeOutDetailsItem("申请时间", TimeUtil.getAllTime(studentRecord.getCreateTime())));
                incomeOutDetailsItems.add(new IncomeOutDetailsItem("提现编号", studentRecord.getRecordSn()));
                incomeOutDetailsItems.add(new IncomeOutDetailsItem("提现状态", FormatUtils.getInstance().getWithdrawState(studentRecord.getState())));

                detailsAdapter.refreshDatas(incomeOutDetailsItems);
                break;
            case "REFUND":
                // A missing refund is replaced by an empty RefundBean, so the refund type and
                // order number lookups below never run on null.
                RecordDetailsEntity.RefundBean refund = studentRecord.getRefund() != null ? studentRecord.getRefund() : new RecordDetailsEntity.RefundBean();
                tvName.setText(String.format("退款-%s", FormatUtils.getInstance().getpayType(refund.getRefundType())));
                List<IncomeOutDetailsItem> refundItems = new ArrayList<>();
                refundItems.add(new IncomeOutDetailsItem("退款金额", String.format(
                        "%s元", CommonUtil.getTwoMoney(Math.abs(studentRecord.getAmount())))));
                refundItems.add(new IncomeOutDetailsItem("到账时间", TimeUtil.getAllTime(studentRecord.getEndTime())));
                // The record's own order number is used first; the refund's number is used only
                // when the record's is null or empty.
                refundItems.add(new IncomeOutDetailsItem("订单编号",
                        TextUtils.isEmpty(studentRecord.getOrderSn()) ? refund.getOrderSn() : studentRecord.getOrderSn()));
                refundItems.add(new IncomeOutDetailsItem("退款记录编号", studentRecord.getRecordSn()));
                detailsAdapter.refreshDatas(refundItems);
                break;
            default:
                // PAY and every other unlisted type land here. For example, PAY sets tvName to the
                // PAY title from getIncomeOutTitle and leaves no rows.
                tvName.setText(getIncomeOutTitle(studentRecord.getType()));
                detailsAdapter.clearDatas();
                break;
        }
    }

    private String getRole() {
        // Returns an empty string when no user is stored or the role is null, so the role checks
        // in getIncomeOutTitle just fail.
        UserEntity userBean = DataSharedPreferences.getUserBean();
        if (userBean != null && userBean.getRole() != null) {
            return userBean.getRole();
        }
        return "";
    }

    public String getIncomeOutTitle(String incomeOutType) {
        // A null type maps to the empty string, which reaches default and returns an empty title.
        switch (incomeOutType == null ? "" : incomeOutType) {
            // For PERIOD and APPOINTMENT, the FAHRSCHULE role returns early. Any other role breaks
            // out to the final return, which gives the same income title, so both paths give the
            // same result.
            case "PERIOD":
                if (TextUtils.equals("FAHRSCHULE", getRole())) {
                    return "收入详情";
                }
                break;
            case "TRADITIONAL":
                return "收入详情";
            case "APPOINTMENT":
                if (TextUtils.equals("FAHRSCHULE", getRole())) {
                    return "收入详情";
                }
                break;
            case "GENERALIZE":
                return "返现详情";
            case "PAY":
                return "支出详情";
            case "WITHDRAW":
                return "提现详情";
            default:
                return "";
        }
        return "收入详情";
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_income_details;
    }

}
