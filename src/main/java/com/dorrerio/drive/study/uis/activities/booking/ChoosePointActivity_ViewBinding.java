/*
 * Connects ChoosePointActivity's annotated fields to views in its layout and routes clicks on
 * cancel, search and clear to onViewClicked through ButterKnife debounced listeners. The
 * constructor must run after the layout is set, because every lookup requires its view. unbind
 * undoes all of this once and rejects a second call.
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

public class ChoosePointActivity_ViewBinding implements Unbinder {
  private ChoosePointActivity target;

  private View tvCancelView;
  private View tvSearchView;
  private View imgClearView;

  @UiThread
  public ChoosePointActivity_ViewBinding(ChoosePointActivity target) {
    // Uses the window's decor view as the root, so the whole activity hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePointActivity_ViewBinding(final ChoosePointActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field if the id is missing or the
    // view has the wrong type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // The view is kept so unbind can later remove its listener.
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
    ChoosePointActivity target = this.target;
    // A second unbind has nothing left to clear and is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvCancel = null;
    target.tvSearch = null;
    target.imgClare = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    imgClearView.setOnClickListener(null);
    imgClearView = null;
  }
}
