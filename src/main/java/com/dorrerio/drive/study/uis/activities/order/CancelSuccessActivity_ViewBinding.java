/*
 * Connects CancelSuccessActivity to its layout. The constructor finds tv_remain and tv_ensure
 * under a root view, stores the TextView in the activity's tvRemain field and forwards debounced
 * clicks on tv_ensure to onViewClicked. unbind reverses both steps and can succeed only once.
 */
package com.dorrerio.drive.study.uis.activities.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

public class CancelSuccessActivity_ViewBinding implements Unbinder {
  private CancelSuccessActivity target;

  private View tvEnsureView;

  @UiThread
  public CancelSuccessActivity_ViewBinding(CancelSuccessActivity target) {
    // With no explicit root, the search starts at the activity window's decor view, so both ids
    // must exist in the content set on that window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelSuccessActivity_ViewBinding(final CancelSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.tvRemain = Utils.findRequiredViewAsType(source, R.id.tv_remain, "field 'tvRemain'", TextView.class);
    // The view is found only to attach the click listener, and it is kept in tvEnsureView so
    // unbind can detach that listener again.
    view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onViewClicked'");
    tvEnsureView = view;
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
    CancelSuccessActivity target = this.target;
    // target is nulled on the next line, so a second unbind fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRemain = null;

    tvEnsureView.setOnClickListener(null);
    tvEnsureView = null;
  }
}
