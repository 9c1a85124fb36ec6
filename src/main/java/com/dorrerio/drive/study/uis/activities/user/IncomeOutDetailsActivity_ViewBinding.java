/*
 * Looks up IncomeOutDetailsActivity's three views by id and stores them in its fields, then clears
 * them again on unbind. The one-argument constructor searches the window's decor view. It must run
 * after the activity's layout is set, because each lookup is required.
 */
package com.dorrerio.drive.study.uis.activities.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

/**
 * Binds the record's name, amount and detail list; no click listeners.
 */
public class IncomeOutDetailsActivity_ViewBinding implements Unbinder {
    private IncomeOutDetailsActivity target;

    public IncomeOutDetailsActivity_ViewBinding(IncomeOutDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IncomeOutDetailsActivity_ViewBinding(IncomeOutDetailsActivity target, View source) {
        this.target = target;
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.rvDatas = Utils.findRequiredViewAsType(source, R.id.rv_datas, "field 'rvDatas'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        IncomeOutDetailsActivity target = this.target;
        // A second unbind finds target already null and throws here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvAmount = null;
        target.rvDatas = null;
    }
}
