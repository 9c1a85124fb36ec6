/*
 * Looks up the time text and booked-marker image of a PeriodAdapter.ViewHolder by id and writes
 * them into its fields. unbind nulls both fields and throws if it is called again.
 */
package com.dorrerio.drive.study.uis.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

public class PeriodAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PeriodAdapter.ViewHolder target;

  public PeriodAdapter$ViewHolder_ViewBinding(PeriodAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if either id is missing from the row or the view has another type.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.imgAppointmented = Utils.findRequiredViewAsType(source, R.id.img_appointmented, "field 'imgAppointmented'", ImageView.class);
  }

  @Override
  public void unbind() {
    PeriodAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.imgAppointmented = null;
  }
}
