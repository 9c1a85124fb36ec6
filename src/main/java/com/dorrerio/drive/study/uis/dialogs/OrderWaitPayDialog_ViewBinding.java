package com.dorrerio.drive.study.uis.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

/**
 * Sends debounced taps from both the cancel and the sure view to the same onViewClicked, which
 * tells them apart by view id. unbind removes both listeners, and calling it twice throws.
 */
public class OrderWaitPayDialog_ViewBinding implements Unbinder {
  private OrderWaitPayDialog target;

  /**
   * Each button view is kept so unbind can detach its listener.
   */
  private View view2131296801;

  private View view2131296907;

  public OrderWaitPayDialog_ViewBinding(OrderWaitPayDialog target) {
    // Searches from the window's decor view, so the layout must already be set, as it is in the
    // dialog's constructor.
    this(target, target.getWindow().getDecorView());
  }

  public OrderWaitPayDialog_ViewBinding(final OrderWaitPayDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view2131296801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view on so the dialog can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    view2131296907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only the reference is cleared, because this dialog has no bound fields to reset.
    target = null;

    view2131296801.setOnClickListener(null);
    view2131296801 = null;
    view2131296907.setOnClickListener(null);
    view2131296907 = null;
  }
}
