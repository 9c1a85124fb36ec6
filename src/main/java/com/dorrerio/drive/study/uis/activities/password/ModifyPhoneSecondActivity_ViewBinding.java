/*
 * Connects ModifyPhoneSecondActivity's fields to views in its layout and routes taps on tv_code
 * and tv_ensure to the activity's onViewClicked. The constructor looks up each view and stores it
 * in the target's field. It also keeps the two clickable views so that unbind can detach their
 * listeners. unbind may run only once: it nulls the target first, so a second call throws. It
 * clears the four view fields and both listeners so the activity stops holding views.
 */
package com.dorrerio.drive.study.uis.activities.password;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

public class ModifyPhoneSecondActivity_ViewBinding implements Unbinder {
    private ModifyPhoneSecondActivity target;
    private View view2131296811;
    private View view2131296831;

    /**
     * Uses the window's decor view as the lookup root, so the activity's layout must already be in
     * the window.
     */
    public ModifyPhoneSecondActivity_ViewBinding(ModifyPhoneSecondActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ModifyPhoneSecondActivity_ViewBinding(final ModifyPhoneSecondActivity target, View source) {
        this.target = target;

        View view;
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        view2131296811 = view;
        // The debouncing listener passes the tapped view on, so onViewClicked can tell tv_code
        // from tv_ensure by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'onViewClicked'");
        target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
        view2131296831 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ModifyPhoneSecondActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etMobile = null;
        target.tvCode = null;
        target.etCode = null;
        target.tvEnsure = null;

        view2131296811.setOnClickListener(null);
        view2131296811 = null;
        view2131296831.setOnClickListener(null);
        view2131296831 = null;
    }
}
