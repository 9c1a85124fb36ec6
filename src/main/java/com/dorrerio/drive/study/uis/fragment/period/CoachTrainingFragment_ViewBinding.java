/*
 * Binds CoachTrainingFragment's view fields to the views in its layout. It also routes clicks on
 * tv_sure to onViewClicked, and unbind clears all of this.
 */
package com.dorrerio.drive.study.uis.fragment.period;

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

public class CoachTrainingFragment_ViewBinding implements Unbinder {
  private CoachTrainingFragment target;

  private View viewTvSure;

  public CoachTrainingFragment_ViewBinding(final CoachTrainingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view is not of the given class.
    // It stops binding at the first view that fails.
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.cflTags = Utils.findRequiredViewAsType(source, R.id.cfl_tags, "field 'cflTags'", CustomFlowLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'tvSubscribe'", TextView.class);
    target.llDay = Utils.findRequiredViewAsType(source, R.id.ll_day, "field 'llDay'", LinearLayout.class);
    target.rvPeriods = Utils.findRequiredViewAsType(source, R.id.rv_periods, "field 'rvPeriods'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // tv_sure is looked up once and used for both the field and the click listener, so it is cast
    // separately below.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, before the fragment's
    // own beFastClick check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CoachTrainingFragment target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fragment's view fields to null lets the views be freed after the view is
    // destroyed. Code in the fragment that runs after this and reads these fields will get null.
    target.tvSubject = null;
    target.cflTags = null;
    target.tvAddress = null;
    target.imgHead = null;
    target.tvSubscribe = null;
    target.llDay = null;
    target.rvPeriods = null;
    target.tvName = null;
    target.tvSure = null;

    // Removing the listener drops the anonymous listener's hold on the fragment.
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
  }
}
