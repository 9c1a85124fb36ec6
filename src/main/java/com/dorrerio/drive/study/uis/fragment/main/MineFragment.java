/*
 * Finds its views and attaches click handlers once in init. On every onResume it sends three
 * independent requests, for profile, order counts and service info, and each fills its own view
 * when it returns. The requests run side by side, so the views fill in any order. A profile
 * failure toasts the server message; the other two fail silently and leave the previous text. Taps
 * on the six entries open their screens.
 */
package com.dorrerio.drive.study.uis.fragment.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.OrderNumberEntity;
import com.dorrerio.drive.study.entities.ServiceInfoEntity;
import com.dorrerio.drive.study.entities.UserEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.activities.user.CouponActivity;
import com.dorrerio.drive.study.uis.activities.user.FeedBackEditActivity;
import com.dorrerio.drive.study.uis.activities.user.MyOrderActivity;
import com.dorrerio.drive.study.uis.activities.user.SettingActivity;
import com.dorrerio.drive.study.uis.activities.user.UserProfileActivity;
import com.dorrerio.drive.study.uis.activities.user.WalletActivity;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.leo.afbaselibrary.utils.GlideUtils;

/**
 * 我的: the user (avatar, masked mobile), the number of unpaid orders, the customer-service contact
 * and the entries to the screens only this tab reaches. Loaded on every resume, so what those
 * screens change shows on return.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    private ImageView imgHead;
    private TextView tvMobile;
    private TextView tvWaitPay;
    private TextView tvService;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        View root = getView();
        imgHead = root.findViewById(R.id.img_head);
        tvMobile = root.findViewById(R.id.tv_mobile);
        tvWaitPay = root.findViewById(R.id.tv_wait_pay);
        tvService = root.findViewById(R.id.tv_service);
        // All six entries share this fragment as their listener; onClick picks the screen by view
        // id.
        for (int id : new int[]{R.id.ll_user, R.id.ll_wallet, R.id.ll_order, R.id.ll_coupon, R.id.ll_feedback, R.id.ll_setting}) {
            root.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        NetService.getInstance().userProfile().compose(this.<UserEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<UserEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(UserEntity user) {
                        GlideUtils.loadAvatarImage(getActivity(), user.getAvatar(), imgHead);
                        // The mobile is shown through getHideMobile, not as received.
                        tvMobile.setText(CommonUtil.getHideMobile(user.getMobile()));
                    }
                });
        NetService.getInstance().orderNumber().compose(this.<OrderNumberEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<OrderNumberEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                    }

                    @Override
                    public void onNext(OrderNumberEntity number) {
                        // For getWaitPay() = 2 the label reads 待支付订单：2; %s prints the value as is.
                        tvWaitPay.setText(String.format("待支付订单：%s", number.getWaitPay()));
                    }
                });
        NetService.getInstance().serviceInfo().compose(this.<ServiceInfoEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<ServiceInfoEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                    }

                    @Override
                    public void onNext(ServiceInfoEntity info) {
                        // The three lines are joined by \n; a null field prints as "null", because
                        // that is how %s formats null.
                        tvService.setText(String.format("客服电话：%s\n客服微信：%s\n服务时间：%s",
                                info.getMobile(), info.getWechat(), info.getWorkTime()));
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // A tap that beFastClick() rejects opens nothing.
        if (beFastClick()) {
            return;
        }
        // Ids not listed here fall through and open nothing.
        switch (view.getId()) {
            case R.id.ll_user:
                startActivity(UserProfileActivity.class);
                break;
            case R.id.ll_order:
                startActivity(MyOrderActivity.class);
                break;
            case R.id.ll_coupon:
                startActivity(CouponActivity.class);
                break;
            case R.id.ll_wallet:
                startActivity(WalletActivity.class);
                break;
            case R.id.ll_feedback:
                startActivity(FeedBackEditActivity.class);
                break;
            case R.id.ll_setting:
                startActivity(SettingActivity.class);
                break;
        }
    }

    /**
     * Does nothing here, unlike MaterialFragment, which passes itself to LeakCanaryUtils.
     */
    @Override
    protected void dealLeackCanary() {
    }
}
