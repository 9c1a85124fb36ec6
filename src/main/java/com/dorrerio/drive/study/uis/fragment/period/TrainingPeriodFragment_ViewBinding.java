/*
 * Connects the fragment's view fields and its confirm button to the inflated layout. The
 * constructor finds each view by id in source, fails at once through Utils if a required view is
 * missing or has the wrong type, and assigns it to the target's fields. tv_sure also gets a
 * debounced click listener that calls onViewClicked. unbind reverses all of this and may be called
 * only once.
 */
package com.dorrerio.drive.study.uis.fragment.period;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.uis.widgets.CustomFlowLayout;

public class TrainingPeriodFragment_ViewBinding implements Unbinder {
  private TrainingPeriodFragment target;

  /**
   * Keeps the tv_sure view apart from the target so unbind can still detach its listener after the
   * target's fields are nulled.
   */
  private View view2131296907;

  @UiThread
  public TrainingPeriodFragment_ViewBinding(final TrainingPeriodFragment target, View source) {
    this.target = target;

    View view;
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.cflTags = Utils.findRequiredViewAsType(source, R.id.cfl_tags, "field 'cflTags'", CustomFlowLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'tvSubscribe'", TextView.class);
    target.llDay = Utils.findRequiredViewAsType(source, R.id.ll_day, "field 'llDay'", LinearLayout.class);
    target.rvPeriods = Utils.findRequiredViewAsType(source, R.id.rv_periods, "field 'rvPeriods'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    view2131296907 = view;
    // This listener ignores clicks that follow too closely, in addition to the fragment's own
    // beFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingPeriodFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed view hierarchy be released while the fragment instance
    // lives on.
    target.tvSubject = null;
    target.cflTags = null;
    target.tvAddress = null;
    target.imgHead = null;
    target.tvSubscribe = null;
    target.llDay = null;
    target.rvPeriods = null;
    target.tvName = null;
    target.tvSure = null;

    // Removing the listener drops the anonymous class's captured reference to the target.
    view2131296907.setOnClickListener(null);
    view2131296907 = null;
  }
}
