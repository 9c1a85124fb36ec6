/*
 * Shows an unpaid order, counts down its remaining time, and pays it by WeChat, Alipay or wallet
 * balance. onRefresh loads the order using the id that getTitleText reads from the intent. A
 * WAIT_PAY order with time left starts a one-second countdown; any other order is sent to the
 * details screen or closed. pay asks the server for a payment, and the reply either completes a
 * balance payment at once or hands signed data to the WeChat or Alipay helper. Alipay results
 * return through handleMessage and WeChat results through the EventBus subscriber onWxPayResult;
 * both end in matching success, failure, cancel or confirm handling that re-enables the pay
 * buttons.
 */
package com.dorrerio.drive.study.uis.activities.order;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.application.AppContent;
import com.dorrerio.drive.study.entities.FreshOrderEntity;
import com.dorrerio.drive.study.entities.OrderEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.dialogs.TipDialog;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.leo.afbaselibrary.listeners.IWeakHandler;
import com.leo.afbaselibrary.nets.entities.PayResultEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.PayApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.utils.TimeUtil;
import com.leo.afbaselibrary.utils.WeakHandler;
import com.product.paylibrary.PayListener;
import com.product.paylibrary.alipay.AliPayUtils;
import com.product.paylibrary.entitys.PayWay;
import com.product.paylibrary.wechatpay.WxPayStatusEntity;
import com.product.paylibrary.wechatpay.WxPayUtils;
import com.ss.android.common.lib.EventUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WaitPayActivity extends BaseStateRefreshingActivity implements IWeakHandler {
    TextView tvWxchatPay;
    TextView tvAlipay;
    TextView tvBalancePay;
    TextView tvShouldPay;
    TextView tvRemindTime;
    private long orderId;//订单id
    /**
     * Read from extra value_3, with 0 when absent, and passed on unchanged as value_2 to
     * PaySuccessActivity.
     */
    private long changingOrderId;
    private AliPayUtils aliPayUtils;
    private WxPayUtils wxPayUtils;
    private boolean fromEdit;//是否来自编辑订单
    /**
     * Milliseconds left on the order; each countdown tick takes 1000 off it.
     */
    private long countDownTime;//倒计时
    private Subscription countDownSubscribe;
    /**
     * Pending two-second re-enable of the Alipay and WeChat buttons started by pay; setPayEnable
     * cancels it.
     */
    private Subscription delaySubscribe;
    private TipDialog<String> tipDialog;
    /**
     * Last order loaded by onRefresh. It is null until then, and in that case the success paths
     * skip opening PaySuccessActivity.
     */
    private OrderEntity order;

    @Override
    public int getContentViewId() {
        return R.layout.activity_wait_pay;
    }

    @Override
    protected String getTitleText() {
        // The intent extras are read here. Missing extras give 0 and false, and an orderId of 0
        // would be sent as-is to orderDetails and orderPay.
        orderId = getIntent().getLongExtra("value_1", 0);
        fromEdit = getIntent().getBooleanExtra("value_2", false);
        changingOrderId = getIntent().getLongExtra("value_3", 0);
        return "待支付订单";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // This registration must be matched by the unregister in onDestroy, or the bus keeps
        // delivering events to a destroyed activity and keeps holding it.
        EventBus.getDefault().register(this);
        // This handler is given to AliPayUtils; handleMessage below reads message 1 from it as the
        // Alipay result.
        WeakHandler handler = new WeakHandler(this);
        this.aliPayUtils = new AliPayUtils(this, handler);
        this.wxPayUtils = new WxPayUtils(this);
    }

    public void onViewClicked(View view) {
        // beFastClick adds a guard on top of the binding's debouncer, so a quick second tap cannot
        // start a second pay request.
        if (beFastClick()) {
            return;
        }
        switch (view.getId()) {
            // The string passed to pay is the pay-way code sent to orderPay; onNext matches the
            // reply's payType against the same codes.
            case R.id.tv_wxchat:
                pay("WX");
                break;
            case R.id.tv_alipay:
                pay("ALI");
                break;
            case R.id.tv_balance:
                pay("BALANCE");
                break;

        }
    }

    @Override
    public void onRefresh() {
        NetService.getInstance().orderDetails(orderId)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<OrderEntity>() {
                    @Override
                    public void onNext(OrderEntity value) {
                        // Throwing inside onNext sends a null reply down the subscription's error
                        // path instead of dereferencing it below.
                        if (value == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        order = value;
                        // Only a WAIT_PAY order stays on this screen. Any other state opens
                        // OrderDetailsActivity for the same id and closes this screen.
                        if (TextUtils.equals("WAIT_PAY", value.getState())) {//待支付
                            // Zero or negative remaining time counts as expired, even when the
                            // state is still WAIT_PAY.
                            if (value.getRemainTime() <= 0) {
                                showToast("订单超时");
                                finish();
                            } else {
                                startOrderCountDown(value.getRemainTime());
                                tvShouldPay.setText(String.format("金额:￥%s元", CommonUtil.caculatePercentToYuan(value.getPayMoney())));
                                loadingComplete(0);
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putLong("value_1", orderId);
                            startActivity(OrderDetailsActivity.class, bundle);
                            finish();
                        }
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }
                });
    }

    private void showBalanceDialog() {
        // The dialog is built and given its text only once; later calls show the same instance
        // again through show().
        if (tipDialog == null) {
            tipDialog = new TipDialog<>(this);
            tipDialog.show("钱包余额不足，请使用其他方式付款");
        } else {
            tipDialog.show();
        }
    }

    private void uploadPurchase(boolean success, String payType) {
        if (order != null) {
            try {
                // The amount is getTwoMoney of payMoney rounded half-up to a whole number, so 12.5
                // becomes 13 and 12.49 becomes 12. intValueExact throws ArithmeticException if the
                // result does not fit an int; that exception, and any other such as a non-numeric
                // string, is caught and only printed.
                EventUtils.setPurchase(null, null, null, 1, payType, null, success,
                        new BigDecimal(CommonUtil.getTwoMoney(order.getPayMoney())).setScale(0, RoundingMode.HALF_UP).intValueExact());
            } catch (ArithmeticException e1) {
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what == 1 is handled. msg.obj is cast unchecked to a Map for checkResult, so an
        // object of any other type would throw ClassCastException.
        switch (msg.what) {
            case 1:
                aliPayUtils.checkResult((Map<String, String>) msg.obj, new PayListener() {
                    @Override
                    public void onPaySuccess(PayWay payWay) {
                        uploadPurchase(true, "支付宝");
                        showToast(getString(R.string.pay_Success));
                        EventBus.getDefault().post(new FreshOrderEntity());
                        // With no loaded order, navigation is skipped, but the success toast and
                        // refresh event still fire and the screen still closes.
                        if (order != null) {
                            Bundle bundle = new Bundle();
                            // The pay time is set only on the local order object; the bundle
                            // carries just the two ids.
                            order.setPayTime(System.currentTimeMillis());
                            bundle.putLong("value_1", order.getOrderId());
                            bundle.putLong("value_2", changingOrderId);
                            startActivity(PaySuccessActivity.class, bundle);
                        }
                        setPayEnable();
                        finish();
                    }

                    @Override
                    public void onPayFailure(PayWay payWay, String errorMsg) {
                        showToast(TextUtils.isEmpty(errorMsg) ? getString(R.string.pay_failed) : errorMsg);
                        setPayEnable();
                    }

                    @Override
                    public void onPayCancel(PayWay payWay) {
                        showToast(getString(R.string.pay_canceled));
                        setPayEnable();
                    }

                    @Override
                    public void onPayConfirm(PayWay payWay) {
                        // Unlike success, confirm opens OrderDetailsActivity for orderId instead
                        // of PaySuccessActivity, after posting the same refresh event.
                        showToast(getString(R.string.pay_on_ensure));
                        EventBus.getDefault().post(new FreshOrderEntity());
                        Bundle bundle = new Bundle();
                        bundle.putLong("value_1", orderId);
                        startActivity(OrderDetailsActivity.class, bundle);
                        setPayEnable();
                        finish();
                    }
                });
                break;
        }
    }

    private void pay(final String payWay) {
        // Only the Alipay and WeChat buttons are disabled here. setPayEnableDelay re-enables them
        // after two seconds even if no result has arrived yet.
        tvAlipay.setEnabled(false);
        tvWxchatPay.setEnabled(false);
        showProgressDialog(getString(R.string.wait));
        setPayEnableDelay();
        NetService.getInstance().orderPay(orderId,payWay)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<PayResultEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // A PayApiException that carries a pay entity is how a WeChat or Alipay
                        // payment can arrive on the error path; its code picks the channel.
                        if (ex instanceof PayApiException) {
                            PayResultEntity payEntity = ((PayApiException) ex).getPayEntity();

                            if (payEntity != null) {
                                hideProgress();
                                switch (ex.getCode()) {
                                    case 8001://微信
                                        wxPayUtils.payOrder(AppContent.getInstance().getGson().toJson(payEntity));
                                        break;
                                    case 8002://支付宝
                                        aliPayUtils.pay(payEntity.getSign());
                                        break;
                                    // Any other code that comes with an entity counts as a bad
                                    // reply, so the buttons are re-enabled here because no payment
                                    // was launched.
                                    default:
                                        showToast("返回参数异常");
                                        setPayEnable();
                                        break;
                                }
                            } else {
                                showToast("返回参数异常");
                                hideProgress();
                                setPayEnable();
                            }
                        } else {
                            setPayEnable();
                            showToast(ex.getDisplayMessage());
                            hideProgress();
                            // Code 9000 also shows the balance dialog after the toast.
                            if (ex.getCode() == 9000) {
                                showBalanceDialog();
                            }
                        }
                    }

                    @Override
                    public void onNext(PayResultEntity value) {
                        if (value == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        hideProgress();
                        // The reply's payType picks the path. WX and ALI launch the external
                        // payment and wait for its callback, while any other value is treated as a
                        // balance payment that has already completed.
                        switch (value.getPayType()) {
                            case "WX":
                                // The whole reply is serialized to JSON with the app's shared Gson
                                // for the WeChat helper.
                                wxPayUtils.payOrder(AppContent.getInstance().getGson().toJson(value));
                                break;
                            case "ALI":
                                aliPayUtils.pay(value.getSign());
                                break;
                            default:
                                uploadPurchase(true, "余额");
                                showToast(getString(R.string.pay_Success));
                                EventBus.getDefault().post(new FreshOrderEntity());
                                if (order != null) {
                                    Bundle bundle = new Bundle();
                                    order.setPayTime(System.currentTimeMillis());
                                    bundle.putLong("value_1", order.getOrderId());
                                    bundle.putLong("value_2", changingOrderId);
                                    startActivity(PaySuccessActivity.class, bundle);
                                }
                                setPayEnable();
                                finish();
                                break;
                        }
                    }
                });
    }

    private void setPayEnable() {
        // Cancels the delayed re-enable so that it cannot fire after this method has reset the
        // buttons.
        if (delaySubscribe != null && !delaySubscribe.isUnsubscribed()) {
            delaySubscribe.unsubscribe();
        }
        tvAlipay.setEnabled(true);
        tvWxchatPay.setEnabled(true);
        tvBalancePay.setEnabled(true);
    }

    private void setPayEnableDelay() {
        // Emits once after 2000 ms on a new thread, then re-enables the Alipay and WeChat buttons
        // on the main thread. Errors are ignored.
        delaySubscribe = Observable.just("")
                .delay(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String value) {
                        tvAlipay.setEnabled(true);
                        tvWxchatPay.setEnabled(true);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {

                    }
                });
    }

    private void startOrderCountDown(long time) {
        // Stops any earlier countdown first, so a second refresh never leaves two timers
        // decrementing countDownTime.
        closeOrderCountDown();
        countDownTime = time;
        // The first tick comes at once, then one per second. With 3000 ms left the label is
        // formatted from 3000, 2000, 1000 and then 0; the tick at 0 stops the timer and calls
        // autoRefresh to reload the order.
        countDownSubscribe = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .compose(this.<Long>bindLifeCycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomApiCallback<Long>() {
                    @Override
                    public void onNext(Long value) {
                        tvRemindTime.setText(String.format("请在%s内完成支付", TimeUtil.getRemainingTimeSecond(countDownTime)));
                        if (countDownTime <= 0) {
                            closeOrderCountDown();
                            autoRefresh();
                        }
                        // This still runs on the final tick and leaves countDownTime at -1000, but
                        // the timer is already closed, so no later tick reads it.
                        countDownTime -= 1000;
                    }

                    @Override
                    protected void onResultError(ApiException ex) {

                    }
                });
    }

    /**
     * 关闭倒计时
     */
    protected void closeOrderCountDown() {
        // The subscription is nulled only when it was still active.
        if (countDownSubscribe != null && !countDownSubscribe.isUnsubscribed()) {
            countDownSubscribe.unsubscribe();
            countDownSubscribe = null;
        }
    }

    /**
     * Receives WeChat payment results posted on the default EventBus; the registration in
     * initViews is what lets this run. A null status is ignored.
     */
    @Subscribe
    public void onWxPayResult(WxPayStatusEntity status) {
        if (status != null) {
            wxPayUtils.checkResult(status, new PayListener() {
                @Override
                public void onPaySuccess(PayWay payWay) {
                    uploadPurchase(true, "微信");
                    showToast(getString(R.string.pay_Success));
                    EventBus.getDefault().post(new FreshOrderEntity());
                    if (order != null) {
                        Bundle bundle = new Bundle();
                        order.setPayTime(System.currentTimeMillis());
                        bundle.putLong("value_1", order.getOrderId());
                        bundle.putLong("value_2", changingOrderId);
                        startActivity(PaySuccessActivity.class, bundle);
                    }
                    setPayEnable();
                    finish();
                }

                @Override
                public void onPayFailure(PayWay payWay, String errorMsg) {
                    showToast(TextUtils.isEmpty(errorMsg) ? getString(R.string.pay_failed) : errorMsg);
                    setPayEnable();
                }

                @Override
                public void onPayCancel(PayWay payWay) {
                    showToast(getString(R.string.pay_canceled));
                    setPayEnable();
                }

                @Override
                public void onPayConfirm(PayWay payWay) {
                    showToast(getString(R.string.pay_on_ensure));
                    EventBus.getDefault().post(new FreshOrderEntity());
                    Bundle bundle = new Bundle();
                    bundle.putLong("value_1", orderId);
                    startActivity(OrderDetailsActivity.class, bundle);
                    setPayEnable();
                    finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // When the screen was reached from order editing, back also opens OrderDetailsActivity for
        // this order before the normal back handling closes this screen.
        if (fromEdit) {
            Bundle bundle = new Bundle();
            bundle.putLong("value_1", orderId);
            startActivity(OrderDetailsActivity.class, bundle);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, matching the register call in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
