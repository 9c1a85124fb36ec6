/*
 * Wires a CityActivity to its views: the constructor looks up four required views by id, stores
 * them in the activity's fields, and puts a debounced click handler on the city row that calls
 * onViewClicked; unbind undoes all of it. Construction must come first, and unbind may run only
 * once.
 */
package com.dorrerio.drive.study.uis.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.dorrerio.drive.study.R;

public class CityActivity_ViewBinding implements Unbinder {
  private CityActivity target;

  /**
   * Held only so unbind can detach the click listener it set.
   */
  private View llCityView;

  public CityActivity_ViewBinding(CityActivity target) {
    // Without an explicit root, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CityActivity_ViewBinding(final CityActivity target, View source) {
    this.target = target;

    View view;
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", WaveSideBar.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'etSearch'", EditText.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_city, "method 'onViewClicked'");
    llCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CityActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sideBar = null;
    target.rvContent = null;
    target.etSearch = null;
    target.tvCity = null;

    llCityView.setOnClickListener(null);
    llCityView = null;
  }
}
