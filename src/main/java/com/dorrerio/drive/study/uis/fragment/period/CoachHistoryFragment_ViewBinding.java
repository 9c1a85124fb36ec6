/*
 * Binds the tv_appointment view of a CoachHistoryFragment layout so that its clicks call
 * onViewClicked, and unbind removes that link.
 */
package com.dorrerio.drive.study.uis.fragment.period;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

public class CoachHistoryFragment_ViewBinding implements Unbinder {
  private CoachHistoryFragment target;

  private View viewTvAppointment;

  public CoachHistoryFragment_ViewBinding(final CoachHistoryFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredView throws when the layout has no tv_appointment, so a layout
    // without that view fails here at bind time.
    view = Utils.findRequiredView(source, R.id.tv_appointment, "method 'onViewClicked'");
    viewTvAppointment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once, because target is already null on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the anonymous listener's hold on the fragment.
    viewTvAppointment.setOnClickListener(null);
    viewTvAppointment = null;
  }
}
