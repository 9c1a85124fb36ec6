/*
 * Connects WalletActivity's balance text and its three tappable views from the inflated layout,
 * and undoes that on unbind. Each click passes through Butter Knife's DebouncingOnClickListener
 * before it reaches onViewClicked, which still applies its own beFastClick check.
 */
package com.dorrerio.drive.study.uis.activities.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

public class WalletActivity_ViewBinding implements Unbinder {
    private WalletActivity target;
    /**
     * The clickable views are kept only so that unbind can detach their listeners.
     */
    private View viewWithdraw;
    private View viewIncomeOut;
    private View viewAlipay;

    public WalletActivity_ViewBinding(WalletActivity target) {
        // Without an explicit root, views are searched from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public WalletActivity_ViewBinding(WalletActivity target, View source) {
        this.target = target;

        // Fails with an exception naming the field if tv_balance is absent or is not a TextView.
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'onViewClicked'");
        viewWithdraw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_income_out, "method 'onViewClicked'");
        viewIncomeOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_alipay, "method 'onViewClicked'");
        viewAlipay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        WalletActivity target = this.target;
        // A second unbind throws instead of passing silently, because the first one sets target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBalance = null;

        viewWithdraw.setOnClickListener(null);
        viewWithdraw = null;
        viewIncomeOut.setOnClickListener(null);
        viewIncomeOut = null;
        viewAlipay.setOnClickListener(null);
        viewAlipay = null;
    }
}
