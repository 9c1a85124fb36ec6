/*
 * Connects HistoryCoachActivity's search box and its cancel, search and clear fields to views in
 * its layout. Clicks on the last three go to onViewClicked through ButterKnife debounced
 * listeners. The layout must be in place before construction, since every lookup is required, and
 * unbind clears each field and listener once, failing if called again.
 */
package com.dorrerio.drive.study.uis.activities.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

public class HistoryCoachActivity_ViewBinding implements Unbinder {
  private HistoryCoachActivity target;

  private View tvCancelView;
  private View tvSearchView;
  private View imgClearView;

  @UiThread
  public HistoryCoachActivity_ViewBinding(HistoryCoachActivity target) {
    // The decor view is the root, so the lookup covers the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryCoachActivity_ViewBinding(final HistoryCoachActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", AutoCompleteTextView.class);
    // One lookup serves both the field and the click listener, so the message names both for a
    // missing id.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // Held only so unbind can detach the listener later.
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'imgClare' and method 'onViewClicked'");
    target.imgClare = Utils.castView(view, R.id.img_clear, "field 'imgClare'", ImageView.class);
    imgClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryCoachActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so a repeated unbind is caught by the null check above.
    this.target = null;

    target.etSearch = null;
    target.tvCancel = null;
    target.tvSearch = null;
    target.imgClare = null;

    // Detaching the listeners releases the anonymous classes that hold the activity.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    imgClearView.setOnClickListener(null);
    imgClearView = null;
  }
}
