/*
 * Binds the three answer-row views of an AnswerAdapter.ViewHolder by id from the inflated row into
 * its fields, and unbind clears those fields again. A second unbind call fails.
 */
package com.dorrerio.drive.study.uis.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

public class AnswerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AnswerAdapter.ViewHolder target;

  public AnswerAdapter$ViewHolder_ViewBinding(AnswerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type, naming
    // the field in the message.
    target.flSerialNumber = Utils.findRequiredViewAsType(source, R.id.fl_serial_number, "field 'flSerialNumber'", FrameLayout.class);
    target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'tvSerialNumber'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
  }

  @Override
  public void unbind() {
    AnswerAdapter.ViewHolder target = this.target;
    // Because target is set to null just below, this check makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flSerialNumber = null;
    target.tvSerialNumber = null;
    target.tvAnswer = null;
  }
}
