/*
 * Binds PeriodTipFragment's two text fields and routes clicks on the history and search buttons to
 * a single onViewClicked(View). unbind clears the fields and listeners.
 */
package com.dorrerio.drive.study.uis.fragment.period;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

public class PeriodTipFragment_ViewBinding implements Unbinder {
  private PeriodTipFragment target;

  private View viewTvHistoryCoach;

  private View viewTvSearchCoach;

  public PeriodTipFragment_ViewBinding(final PeriodTipFragment target, View source) {
    this.target = target;

    View view;
    // Both text views must exist with the TextView type, or binding fails here.
    target.textTraining = Utils.findRequiredViewAsType(source, R.id.tv_training, "field 'textTraining'", TextView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
    // Both buttons call the same method and pass the clicked view, so the fragment tells them
    // apart by the view's id.
    view = Utils.findRequiredView(source, R.id.tv_history_coach, "method 'onViewClicked'");
    viewTvHistoryCoach = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_coach, "method 'onViewClicked'");
    viewTvSearchCoach = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PeriodTipFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTraining = null;
    target.tvBottom = null;

    // Removing the listeners drops the anonymous listeners' hold on the fragment.
    viewTvHistoryCoach.setOnClickListener(null);
    viewTvHistoryCoach = null;
    viewTvSearchCoach.setOnClickListener(null);
    viewTvSearchCoach = null;
  }
}
