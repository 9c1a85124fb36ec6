/*
 * Shows the result screen after an order is placed or changed. getTitleText reads the order id and
 * changed-order id from the Intent, then loadData fetches the order details and updateUI picks the
 * heading and hint text from the order type. Tapping tv_default opens OrderDetailsActivity for the
 * same order and closes this screen.
 */
package com.dorrerio.drive.study.uis.activities.order;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.OrderEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateLoadingActivity;
import com.leo.afbaselibrary.utils.TimeUtil;

import butterknife.BindView;
import butterknife.OnClick;

public class PaySuccessActivity extends BaseStateLoadingActivity {
    @BindView(R.id.head_root)
    RelativeLayout headRoot;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_remain)
    TextView tvRemain;
    @BindView(R.id.tv_default)
    TextView tvDefault;
    private long orderId;

    /**
     * When non-zero, the type label shows a fixed change-success text instead of the type title.
     */
    private long changngOrderId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_pay_success;
    }

    /**
     * Reads both ids here so they exist before loadData; the screen shows no title text.
     */
    @Override
    protected String getTitleText() {
        orderId = getIntent().getLongExtra("value_1", 0);
        changngOrderId = getIntent().getLongExtra("value_2", 0);
        return "";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    /**
     * An unknown order type leaves both labels empty and the hint views unchanged; a null entity
     * changes nothing.
     */
    private void updateUI(OrderEntity orderEntity) {
        if (orderEntity != null) {
            String title = "";
            switch (orderEntity.getOrderType()) {
                case "PERIOD":
                    title = "预约成功";
                    tvDefault.setVisibility(View.VISIBLE);
                    // A remaining cancel time of 0 or less clears the hint, so no cancel deadline
                    // is shown.
                    if (orderEntity.getRemainCancel() <= 0) {
                        tvRemain.setText("");
                    } else {
                        tvRemain.setText(String.format("如需取消订单，请在%s之前取消", TimeUtil.getAllTimeDuration(orderEntity.getRemainCancel())));
                    }
                    break;
                case "TRADITIONAL":
                case "APPOINTMENT":
                    title = "报名成功";
                    tvDefault.setVisibility(View.GONE);
                    tvRemain.setText("请在7个工作日内到报名驾校办理相关手续\n如需取消，请在7天以内取消");
                    break;
                case "EXAM":
                    title = "购买成功";
                    tvDefault.setVisibility(View.GONE);
                    // Falls back to a fixed exam-site name when the order has no exam.
                    tvRemain.setText(String.format("请凭身份证尽快到%s进行练车\n如需取消，请在7天以内取消", orderEntity.getExam() != null ?
                            orderEntity.getExam().getName() : "模拟考场"));
                    break;
                default:
                    break;
            }
            preTvTitle.setText(title);
            tvType.setText(changngOrderId != 0 ? "改签成功" : title);
        }
    }

    /**
     * Fast repeat taps are ignored; otherwise it opens the order details and closes this screen.
     */
    @OnClick(R.id.tv_default)
    public void onViewClicked() {
        if (beFastClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("value_1", orderId);
        startActivity(OrderDetailsActivity.class, bundle);
        finish();
    }

    @Override
    protected void loadData() {
        NetService.getInstance().orderDetails(orderId)
                .compose(this.<OrderEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<OrderEntity>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        showToast(e.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(OrderEntity entity) {
                        // An empty response is raised as error 9001 instead of leaving the labels
                        // blank.
                        if (entity == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        updateUI(entity);
                        loadingComplete(0);
                    }
                });
    }
}
