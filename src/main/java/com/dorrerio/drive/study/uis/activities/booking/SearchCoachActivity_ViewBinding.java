/*
 * Binds SearchCoachActivity's search field and its cancel, search and clear controls, and sends
 * clicks on those three to its onViewClicked(View). The field imgClare is bound to the view with
 * id img_clear. unbind nulls the four fields and detaches the three listeners, and it throws if it
 * is called a second time.
 */
package com.dorrerio.drive.study.uis.activities.booking;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

public class SearchCoachActivity_ViewBinding implements Unbinder {
  private SearchCoachActivity target;

  private View tvCancelView;

  private View tvSearchView;

  private View imgClearView;

  public SearchCoachActivity_ViewBinding(SearchCoachActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SearchCoachActivity_ViewBinding(final SearchCoachActivity target, View source) {
    this.target = target;

    View view;
    // The search field gets no click listener, because its input is handled by the watchers the
    // activity adds.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // The debounce here works in addition to beFastClick in the activity's handler.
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
    // The id img_clear is the one onViewClicked switches on to clear the text.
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
  public void unbind() {
    SearchCoachActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvCancel = null;
    target.tvSearch = null;
    target.imgClare = null;

    // Each stored view drops its listener and is then released, so no view keeps the activity
    // reachable after unbind.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    imgClearView.setOnClickListener(null);
    imgClearView = null;
  }
}
