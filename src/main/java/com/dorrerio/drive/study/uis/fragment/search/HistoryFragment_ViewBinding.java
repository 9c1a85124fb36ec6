/*
 * Connects HistoryFragment to its inflated layout. The constructor looks up the three required
 * views by id and casts each one to its field's type. It also routes taps on the delete icon
 * through a debouncing listener to onViewClicked. unbind reverses all of this and may run only
 * once.
 */
package com.dorrerio.drive.study.uis.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.uis.widgets.CustomFlowLayout;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  /**
   * Keeps the delete icon so that unbind can remove its click listener.
   */
  private View view2131296480;

  @UiThread
  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    View view;
    target.cflHistory = Utils.findRequiredViewAsType(source, R.id.cfl_history, "field 'cflHistory'", CustomFlowLayout.class);
    target.llHistorySearch = Utils.findRequiredViewAsType(source, R.id.ll_history_search, "field 'llHistorySearch'", LinearLayout.class);
    target.preRefresh = Utils.findRequiredViewAsType(source, R.id.pre_refresh, "field 'preRefresh'", SwipeRefreshLayout.class);
    // A missing view makes findRequiredView fail, with the given text naming the member that
    // needed it.
    view = Utils.findRequiredView(source, R.id.img_delete, "method 'onViewClicked'");
    view2131296480 = view;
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
    HistoryFragment target = this.target;
    // A second unbind throws, because target was already cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cflHistory = null;
    target.llHistorySearch = null;
    target.preRefresh = null;

    view2131296480.setOnClickListener(null);
    view2131296480 = null;
  }
}
