/*
 * Connects AlipayInfoActivity's three TextView fields to views in its layout and routes clicks on
 * the confirm view to onViewClicked. The constructor must run before those fields are used; unbind
 * undoes the work and may be called only once.
 */
package com.dorrerio.drive.study.uis.activities.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

public class AlipayInfoActivity_ViewBinding implements Unbinder {
    private AlipayInfoActivity target;
    private View tvSureClickView;

    public AlipayInfoActivity_ViewBinding(AlipayInfoActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public AlipayInfoActivity_ViewBinding(final AlipayInfoActivity target, View source) {
        this.target = target;

        target.tvAlipayAcc = Utils.findRequiredViewAsType(source, R.id.tv_alipay_acc, "field 'tvAlipayAcc'", TextView.class);
        View view;
        // tv_sure is stored as a field and also kept in tvSureClickView, so unbind can detach its
        // listener later.
        target.tvSure = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'"), R.id.tv_sure, "field 'tvSure'", TextView.class);
        tvSureClickView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before onViewClicked runs, on top of
        // the activity's own beFastClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvAlready = Utils.findRequiredViewAsType(source, R.id.tv_already, "field 'tvAlready'", TextView.class);
    }

    @Override
    public void unbind() {
        AlipayInfoActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAlipayAcc = null;
        target.tvSure = null;
        target.tvAlready = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        tvSureClickView.setOnClickListener(null);
        tvSureClickView = null;
    }
}
