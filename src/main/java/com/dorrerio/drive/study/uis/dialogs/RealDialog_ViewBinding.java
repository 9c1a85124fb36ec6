package com.dorrerio.drive.study.uis.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

/**
 * Attaches debounced click listeners to RealDialog's wait and go views, and both call
 * onViewClicked with the tapped view. The constructor requires both views to exist in the layout.
 * unbind removes both listeners and throws if it is called again.
 */
public class RealDialog_ViewBinding implements Unbinder {
  private RealDialog target;

  private View view2131296924;

  private View view2131296835;

  public RealDialog_ViewBinding(RealDialog target) {
    // Searches from the decor view, which holds the content view set in RealDialog's constructor.
    this(target, target.getWindow().getDecorView());
  }

  public RealDialog_ViewBinding(final RealDialog target, View source) {
    this.target = target;

    View view;
    // Fails at once with a descriptive error if the layout lacks this view.
    view = Utils.findRequiredView(source, R.id.tv_wait, "method 'onViewClicked'");
    view2131296924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go, "method 'onViewClicked'");
    view2131296835 = view;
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
    target = null;

    // Listeners are removed so the views no longer hold the dialog through the anonymous classes.
    view2131296924.setOnClickListener(null);
    view2131296924 = null;
    view2131296835.setOnClickListener(null);
    view2131296835 = null;
  }
}
