/*
 * Connects GeneralizeFragment to its layout. The constructor looks up the title container and
 * three clickable rows in the source view. It assigns flTitle and routes each row's clicks to
 * onViewClicked through DebouncingOnClickListener. The three view fields are kept so unbind can
 * remove those listeners and clear the references.
 */
package com.dorrerio.drive.study.uis.fragment.main;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

public class GeneralizeFragment_ViewBinding implements Unbinder {
    private GeneralizeFragment target;

    private View view2131296545;
    private View view2131296548;
    private View view2131296531;

    public GeneralizeFragment_ViewBinding(final GeneralizeFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup passes a description of the field or method it serves, which is
        // used to report a view missing from the layout.
        target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_qr_code, "method 'onViewClicked'");
        view2131296545 = view;
        // DebouncingOnClickListener filters rapid repeat clicks before doClick passes the view on,
        // so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
        view2131296548 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_generalize, "method 'onViewClicked'");
        view2131296531 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GeneralizeFragment target = this.target;
        // Unbinding works only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flTitle = null;

        // Removing each listener drops the anonymous class that holds the fragment, and nulling
        // the field releases the view.
        view2131296545.setOnClickListener(null);
        view2131296545 = null;
        view2131296548.setOnClickListener(null);
        view2131296548 = null;
        view2131296531.setOnClickListener(null);
        view2131296531 = null;
    }
}
