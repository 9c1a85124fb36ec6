/*
 * Connects the fragment's confirm button. The constructor finds the required tv_sure view, casts
 * it into tvSure and forwards its debounced clicks to onViewClicked. unbind reverses both, so the
 * view no longer points back at the fragment.
 */
package com.dorrerio.drive.study.uis.fragment.periodlist;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

public class CoachTrainingListFragment_ViewBinding implements Unbinder {
    private CoachTrainingListFragment target;

    private View view7f09028b;

    public CoachTrainingListFragment_ViewBinding(final CoachTrainingListFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        // Kept so unbind can remove the click listener.
        view7f09028b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CoachTrainingListFragment target = this.target;
        // A second unbind fails fast because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSure = null;

        view7f09028b.setOnClickListener(null);
        view7f09028b = null;
    }
}
