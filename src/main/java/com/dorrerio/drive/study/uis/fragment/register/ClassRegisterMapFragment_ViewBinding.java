/*
 * Binds ClassRegisterMapFragment's views from a given root and routes three of them to
 * onViewClicked through one shared listener. It keeps those three views so unbind can detach their
 * listeners. The two-argument constructor is the only one. unbind nulls every field, then clears
 * the listeners, and may be called only once.
 */
package com.dorrerio.drive.study.uis.fragment.register;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dorrerio.drive.study.R;

import org.angmarch.views.NiceSpinner;

/**
 * Butter Knife binding for the fragment, written by hand (no annotation processor runs here).
 * btnLocation, etSearchJump and tvEnsure all call onViewClicked(View). searchText carries no
 * annotation but init uses it, so it is bound to the hidden input as PeriodChooseFragment's is.
 */
public class ClassRegisterMapFragment_ViewBinding implements Unbinder {
  private ClassRegisterMapFragment target;

  /**
   * btnLocationView, etSearchJumpView and tvEnsureView hold the clickable views themselves,
   * because unbind nulls the fragment's fields before detaching.
   */
  private View btnLocationView;

  private View etSearchJumpView;

  private View tvEnsureView;

  public ClassRegisterMapFragment_ViewBinding(final ClassRegisterMapFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into its field, kept, then given the
    // listener.
    View view;
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // et_search is bound as an AutoCompleteTextView; a view of another type under that id makes
    // the lookup throw.
    target.searchText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchText'", AutoCompleteTextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.nsRegion = Utils.findRequiredViewAsType(source, R.id.ns_region, "field 'nsRegion'", NiceSpinner.class);
    // The description names both the field and the method, so a missing view is reported with
    // both.
    view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView and fails on any other type.
    target.btnLocation = Utils.castView(view, R.id.btn_location, "field 'btnLocation'", ImageView.class);
    btnLocationView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.et_search_jump, "field 'etSearchJump' and method 'onViewClicked'");
    target.etSearchJump = Utils.castView(view, R.id.et_search_jump, "field 'etSearchJump'", TextView.class);
    etSearchJumpView = view;
    view.setOnClickListener(click);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.llOriginalPrice = Utils.findRequiredViewAsType(source, R.id.ll_original_price, "field 'llOriginalPrice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'onViewClicked'");
    target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
    tvEnsureView = view;
    view.setOnClickListener(click);
    target.tvPointNotRepeat = Utils.findRequiredViewAsType(source, R.id.tv_point_not_repeat, "field 'tvPointNotRepeat'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassRegisterMapFragment target = this.target;
    // A second unbind throws here, before the already-null listener views could be touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchText = null;
    target.mapView = null;
    target.nsRegion = null;
    target.btnLocation = null;
    target.etSearchJump = null;
    target.tvPrice = null;
    target.tvOriginalPrice = null;
    target.llOriginalPrice = null;
    target.tvEnsure = null;
    target.tvPointNotRepeat = null;

    // Listeners are cleared after the fields. The saved views make this work even though
    // target.btnLocation is already null.
    btnLocationView.setOnClickListener(null);
    btnLocationView = null;
    etSearchJumpView.setOnClickListener(null);
    etSearchJumpView = null;
    tvEnsureView.setOnClickListener(null);
    tvEnsureView = null;
  }
}
