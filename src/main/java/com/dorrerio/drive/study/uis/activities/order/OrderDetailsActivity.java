/*
 * Shows one order's details inside a fragment and keeps them current. The order id arrives as an
 * intent extra and is read when the title is requested. `onRefresh` fetches the order and passes
 * it to `dealShowFragment`. That method creates the fragment on the first result and pushes new
 * data into it afterwards. Each resume after the first refreshes again while a login token is
 * present. A `FreshOrderEntity` event received on the main thread closes the screen. The event bus
 * registration made in `init` is undone in `onDestroy`.
 */
package com.dorrerio.drive.study.uis.activities.order;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.FreshOrderEntity;
import com.dorrerio.drive.study.entities.OrderEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.Net;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.fragment.order.TraAppOrderFragment;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailsActivity extends BaseStateRefreshingActivity {

    private TraAppOrderFragment traAppOrderFragment;

    private long orderId;
    /**
     * False until the first `onResume`, so that resume does not trigger a refresh.
     */
    private boolean notFirstIn;

    @Override
    protected String getTitleText() {
        orderId = getIntent().getLongExtra("value_1", 0L);
        return "订单详情";
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Guarded so a repeated `init` cannot register twice; the matching guard in `onDestroy`
        // keeps unregistering symmetric.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onRefresh() {
        NetService.getInstance().orderDetails(orderId)
                .compose(this.<OrderEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<OrderEntity>() {

                    @Override
                    public void onNext(OrderEntity orderEntity) {
                        if (null != orderEntity) {
                            // Loading is marked complete before the fragment transaction is built.
                            loadingComplete(0);
                            dealShowFragment(orderEntity);
                        } else {
                            throw new ResultException(9001, "返回参数异常");
                        }
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreshOrder(FreshOrderEntity freshOrder) {
        finish();
    }

    private void dealShowFragment(OrderEntity order) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (traAppOrderFragment != null) {
            transaction.hide(traAppOrderFragment);
        }
        // The first result creates the fragment inside `fl_content`. Later results reuse it: the
        // hide queued above is followed by a show, and the new order goes in through
        // `onParamsChange`.
        if (traAppOrderFragment == null) {
            traAppOrderFragment = TraAppOrderFragment.newInstance(order);
            transaction.add(R.id.fl_content, traAppOrderFragment);
        } else {
            transaction.show(traAppOrderFragment);
            traAppOrderFragment.onParamsChange(order);
        }
        // Allows the commit after the activity's state is saved, since the network callback can
        // arrive at any time; a transaction lost that way is not restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        if (notFirstIn) {
            // Refreshes only with a non-empty token, e.g. after coming back from another screen
            // while still logged in.
            if (!TextUtils.isEmpty(Net.getInstance().getToken())) {
                onRefresh();
            }
        } else {
            notFirstIn = true;
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_order_details;
    }
}
