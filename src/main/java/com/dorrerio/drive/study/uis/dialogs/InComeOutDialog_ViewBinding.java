/*
 * Connects InComeOutDialog's views: it assigns recyclerType and sends debounced cancel taps to
 * onViewClicked. unbind detaches that listener and clears the references.
 */
package com.dorrerio.drive.study.uis.dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

public class InComeOutDialog_ViewBinding implements Unbinder {
  private InComeOutDialog target;

  /**
   * Kept only so unbind can remove the click listener from the cancel view.
   */
  private View view2131296801;

  public InComeOutDialog_ViewBinding(InComeOutDialog target) {
    // Searches from the dialog's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public InComeOutDialog_ViewBinding(final InComeOutDialog target, View source) {
    this.target = target;

    View view;
    target.recyclerType = Utils.findRequiredViewAsType(source, R.id.recycler_type, "field 'recyclerType'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view2131296801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InComeOutDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The local copy is used here because this.target has already been cleared.
    target.recyclerType = null;

    view2131296801.setOnClickListener(null);
    view2131296801 = null;
  }
}
