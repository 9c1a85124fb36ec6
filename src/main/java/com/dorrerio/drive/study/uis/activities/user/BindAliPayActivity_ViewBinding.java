/*
 * Assigns BindAliPayActivity's seven view fields from its layout and sends clicks on the code and
 * confirm views to onViewClicked, which tells them apart by view id. Both click views are kept so
 * unbind can remove their listeners; unbind clears every field and may run only once.
 */
package com.dorrerio.drive.study.uis.activities.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

public class BindAliPayActivity_ViewBinding implements Unbinder {
    private BindAliPayActivity target;
    private View tvCodeClickView;
    private View tvSureClickView;

    public BindAliPayActivity_ViewBinding(BindAliPayActivity target) {
        // Looks up views under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public BindAliPayActivity_ViewBinding(final BindAliPayActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field description when an id is missing or
        // has another type.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
        View view;
        // The code view is cast to TextView and kept as tvCodeClickView for unbind.
        target.tvCode = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'"), R.id.tv_code, "field 'tvCode'", TextView.class);
        tvCodeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so onViewClicked can switch on its id.
                target.onViewClicked(p0);
            }
        });
        target.etAlipay = Utils.findRequiredViewAsType(source, R.id.et_alipay, "field 'etAlipay'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        // The view local is reused for the second click target.
        target.tvSure = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'"), R.id.tv_sure, "field 'tvSure'", TextView.class);
        tvSureClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BindAliPayActivity target = this.target;
        // A second unbind throws because target was set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.etIdCard = null;
        target.tvCode = null;
        target.etAlipay = null;
        target.etPhone = null;
        target.etCode = null;
        target.tvSure = null;

        // Listeners are removed so the detached views no longer reference the activity.
        tvCodeClickView.setOnClickListener(null);
        tvCodeClickView = null;
        tvSureClickView.setOnClickListener(null);
        tvSureClickView = null;
    }
}
