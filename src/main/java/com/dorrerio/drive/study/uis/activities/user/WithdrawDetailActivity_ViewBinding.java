/*
 * Assigns each of WithdrawDetailActivity's view fields from the inflated layout, with no click
 * handlers, and clears them again on unbind. Every lookup is required, so the layout must contain
 * all thirteen ids with matching view types.
 */
package com.dorrerio.drive.study.uis.activities.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

public class WithdrawDetailActivity_ViewBinding implements Unbinder {
    private WithdrawDetailActivity target;

    public WithdrawDetailActivity_ViewBinding(WithdrawDetailActivity target) {
        // The one-argument form searches from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public WithdrawDetailActivity_ViewBinding(WithdrawDetailActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws, with the quoted field name in the message.
        target.preVBack = Utils.findRequiredViewAsType(source, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
        target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
        target.headRoot = Utils.findRequiredViewAsType(source, R.id.head_root, "field 'headRoot'", RelativeLayout.class);
        target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
        target.tvWithdrawToAcc = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_to_acc, "field 'tvWithdrawToAcc'", TextView.class);
        target.tvMoneyMiddle = Utils.findRequiredViewAsType(source, R.id.tv_money_middle, "field 'tvMoneyMiddle'", TextView.class);
        target.tvAliAcc = Utils.findRequiredViewAsType(source, R.id.tv_ali_acc, "field 'tvAliAcc'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvSerial = Utils.findRequiredViewAsType(source, R.id.tv_serial, "field 'tvSerial'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvCause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tvCause'", TextView.class);
        target.llCause = Utils.findRequiredViewAsType(source, R.id.ll_cause, "field 'llCause'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WithdrawDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields makes any later unbind throw IllegalStateException.
        this.target = null;

        // Clearing every field drops the activity's references to its views once unbinding is
        // done.
        target.preVBack = null;
        target.preTvTitle = null;
        target.headRoot = null;
        target.imgStatus = null;
        target.tvWithdrawToAcc = null;
        target.tvMoneyMiddle = null;
        target.tvAliAcc = null;
        target.tvMoney = null;
        target.tvTime = null;
        target.tvSerial = null;
        target.tvStatus = null;
        target.tvCause = null;
        target.llCause = null;
    }
}
