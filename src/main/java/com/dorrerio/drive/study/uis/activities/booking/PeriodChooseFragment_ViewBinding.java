/*
 * Binds ten views of PeriodChooseFragment's layout to its fields: the search box, map, containers,
 * spinner and controls. It wires three of them (the location button, the confirm text and the
 * search jump text) to the single onViewClicked(View) method. That method must tell these views
 * apart by the view it is passed. unbind nulls every field and detaches the three listeners, so
 * the fragment must not use these fields after unbinding.
 */
package com.dorrerio.drive.study.uis.activities.booking;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dorrerio.drive.study.R;

import org.angmarch.views.NiceSpinner;

public class PeriodChooseFragment_ViewBinding implements Unbinder {
  private PeriodChooseFragment target;

  private View btnLocationView;

  private View tvSureView;

  private View etSearchJumpView;

  /**
   * The only constructor takes the root view explicitly, with no window fallback, so the caller
   * passes the fragment's inflated layout.
   */
  public PeriodChooseFragment_ViewBinding(final PeriodChooseFragment target, View source) {
    this.target = target;

    View view;
    target.searchText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchText'", AutoCompleteTextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onViewClicked'");
    target.btnLocation = Utils.castView(view, R.id.btn_location, "field 'btnLocation'", ImageView.class);
    btnLocationView = view;
    // p0 is the clicked view, which is how onViewClicked separates the location button from the
    // other two clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain views with no listener need only the typed lookup, with no stored copy for unbind.
    target.tvPointNotRepeat = Utils.findRequiredViewAsType(source, R.id.tv_point_not_repeat, "field 'tvPointNotRepeat'", TextView.class);
    target.flMap = Utils.findRequiredViewAsType(source, R.id.fl_map, "field 'flMap'", FrameLayout.class);
    target.vMap = Utils.findRequiredViewAsType(source, R.id.v_map, "field 'vMap'", FrameLayout.class);
    target.flBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'flBottom'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search jump control is a TextView with a click listener, not an editable field.
    view = Utils.findRequiredView(source, R.id.et_search_jump, "field 'etSearchJump' and method 'onViewClicked'");
    target.etSearchJump = Utils.castView(view, R.id.et_search_jump, "field 'etSearchJump'", TextView.class);
    etSearchJumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // NiceSpinner comes from an external library and is bound like any other view.
    target.nsRegion = Utils.findRequiredViewAsType(source, R.id.ns_region, "field 'nsRegion'", NiceSpinner.class);
  }

  @Override
  public void unbind() {
    PeriodChooseFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchText = null;
    target.mapView = null;
    target.btnLocation = null;
    target.tvPointNotRepeat = null;
    target.flMap = null;
    target.vMap = null;
    target.flBottom = null;
    target.tvSure = null;
    target.etSearchJump = null;
    target.nsRegion = null;

    // Listeners are cleared so the views keep no reference back to the fragment once it is
    // unbound.
    btnLocationView.setOnClickListener(null);
    btnLocationView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    etSearchJumpView.setOnClickListener(null);
    etSearchJumpView = null;
  }
}
