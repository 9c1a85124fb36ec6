/*
 * Assigns WithdrawActivity's input field, balance, confirm and account views from the layout, and
 * wires three clickable views to onViewClicked through DebouncingOnClickListener. unbind reverses
 * both, clearing the activity's fields and detaching the listeners, and may be called only once.
 */
package com.dorrerio.drive.study.uis.activities.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
    private WithdrawActivity target;
    /**
     * Held only so that unbind can remove listeners. Of the three, only tv_sure also gets an
     * activity field.
     */
    private View viewSure;
    private View viewAllWithdraw;
    private View viewAlipay;

    public WithdrawActivity_ViewBinding(WithdrawActivity target) {
        // The one-argument form searches from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
        this.target = target;

        target.etBalance = Utils.findRequiredViewAsType(source, R.id.et_balance, "field 'etBalance'", EditText.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        View view;
        // tv_sure is looked up once and serves both as the tvSure field and as a click source, so
        // the error description names both uses.
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
        // castView checks that the view already found is a TextView before it is stored.
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        viewSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvAliAcc = Utils.findRequiredViewAsType(source, R.id.tv_ali_acc, "field 'tvAliAcc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_all_withdraw, "method 'onViewClicked'");
        viewAllWithdraw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_alipay, "method 'onViewClicked'");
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
        WithdrawActivity target = this.target;
        // Nulling target on the first call makes any later unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etBalance = null;
        target.tvBalance = null;
        target.tvSure = null;
        target.tvAliAcc = null;

        // The views stay reachable through these holder fields after the activity's fields are
        // cleared, which lets their listeners be removed here.
        viewSure.setOnClickListener(null);
        viewSure = null;
        viewAllWithdraw.setOnClickListener(null);
        viewAllWithdraw = null;
        viewAlipay.setOnClickListener(null);
        viewAlipay = null;
    }
}
