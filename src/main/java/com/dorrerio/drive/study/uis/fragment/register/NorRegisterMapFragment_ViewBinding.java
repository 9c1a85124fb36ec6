/*
 * Wires the fragment's views to its fields and routes its two tappable views to onViewClicked,
 * then undoes all of it in unbind. The constructor looks up every view in source by id. A missing
 * id, or a view of another class, fails at once with an exception naming the field. unbind may run
 * only once: it nulls the fields, then detaches the listeners so the views no longer hold the
 * fragment.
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
 * btnLocation and etSearchJump call onViewClicked(View). searchText carries no annotation but init
 * uses it, so it is bound to the hidden input as PeriodChooseFragment's is.
 */
public class NorRegisterMapFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind; a null here marks the bindings as
   * cleared.
   */
  private NorRegisterMapFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View btnLocationView;

  private View etSearchJumpView;

  public NorRegisterMapFragment_ViewBinding(final NorRegisterMapFragment target, View source) {
    this.target = target;

    View view;
    // One listener serves both views; onViewClicked tells them apart by the view it receives.
    // Butter Knife's debouncing base class drops a click that follows too quickly on the one
    // before.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // Bound to et_search with no click handler; only et_search_jump reacts to taps.
    target.searchText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchText'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.et_search_jump, "field 'etSearchJump' and method 'onViewClicked'");
    target.etSearchJump = Utils.castView(view, R.id.et_search_jump, "field 'etSearchJump'", TextView.class);
    etSearchJumpView = view;
    view.setOnClickListener(click);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.llOriginalPrice = Utils.findRequiredViewAsType(source, R.id.ll_original_price, "field 'llOriginalPrice'", LinearLayout.class);
    target.nsRegion = Utils.findRequiredViewAsType(source, R.id.ns_region, "field 'nsRegion'", NiceSpinner.class);
    view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onViewClicked'");
    target.btnLocation = Utils.castView(view, R.id.btn_location, "field 'btnLocation'", ImageView.class);
    btnLocationView = view;
    view.setOnClickListener(click);
    target.tvPointNotRepeat = Utils.findRequiredViewAsType(source, R.id.tv_point_not_repeat, "field 'tvPointNotRepeat'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    NorRegisterMapFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchText = null;
    target.etSearchJump = null;
    target.tvPrice = null;
    target.tvOriginalPrice = null;
    target.llOriginalPrice = null;
    target.nsRegion = null;
    target.btnLocation = null;
    target.tvPointNotRepeat = null;
    target.mapView = null;

    // The listeners are removed because the shared listener holds the fragment; the saved views
    // are released after that.
    etSearchJumpView.setOnClickListener(null);
    etSearchJumpView = null;
    btnLocationView.setOnClickListener(null);
    btnLocationView = null;
  }
}
