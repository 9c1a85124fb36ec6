/*
 * Binds FahrschuleCoachActivity's ensure view to its tvEnsure field and routes its clicks,
 * filtered by the debouncing listener, to the no-argument onViewClicked, so the button and row
 * taps share one confirm path. unbind clears the field and the listener, and a second call throws
 * IllegalStateException.
 */
package com.dorrerio.drive.study.uis.activities.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

public class FahrschuleCoachActivity_ViewBinding implements Unbinder {
    private FahrschuleCoachActivity target;

    /**
     * Kept only so unbind can detach the ensure view's listener.
     */
    private View view2131296831;

    public FahrschuleCoachActivity_ViewBinding(FahrschuleCoachActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FahrschuleCoachActivity_ViewBinding(final FahrschuleCoachActivity target, View source) {
        this.target = target;

        View view;
        // The lookup fails with the quoted description if tv_ensure is missing or is not a
        // TextView.
        view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'onViewClicked'");
        target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
        view2131296831 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FahrschuleCoachActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvEnsure = null;

        view2131296831.setOnClickListener(null);
        view2131296831 = null;
    }
}
