package com.dorrerio.drive.study.uis.activities.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

/**
 * Binds pre_v_right as preVRight. Its clicks reach onViewClicked(View) together with the clicked
 * view, so the activity can check the view's id.
 */
public class IncomeOutActivity_ViewBinding implements Unbinder {
  private IncomeOutActivity target;

  private View preVRightView;

  public IncomeOutActivity_ViewBinding(IncomeOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IncomeOutActivity_ViewBinding(final IncomeOutActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pre_v_right, "field 'preVRight' and method 'onViewClicked'");
    target.preVRight = Utils.castView(view, R.id.pre_v_right, "field 'preVRight'", TextView.class);
    preVRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IncomeOutActivity target = this.target;
    // unbind() may run only once. Because target is nulled, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preVRight = null;

    preVRightView.setOnClickListener(null);
    preVRightView = null;
  }
}
