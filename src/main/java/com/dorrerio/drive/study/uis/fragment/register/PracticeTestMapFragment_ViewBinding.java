/*
 * Connects the fragment's views to its fields and routes taps on four views to a single
 * onViewClicked(View) call, then undoes it in unbind. Every lookup runs in the constructor against
 * source and is required. An id absent from the layout, or a view of the wrong class, therefore
 * throws right away with the field's name in the message. The four tappable views are kept in
 * private fields because unbind still needs them after the fragment's fields are nulled.
 */
package com.dorrerio.drive.study.uis.fragment.register;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dorrerio.drive.study.R;

import org.angmarch.views.NiceSpinner;

/**
 * Butter Knife binding for the fragment, written by hand (no annotation processor runs here).
 * btnLocation, tvBuyNow, tv_call and etSearchJump all call onViewClicked(View); tv_call has no
 * field, so only its view is kept, for unbind.
 */
public class PracticeTestMapFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses the null to reject a repeat
   * call.
   */
  private PracticeTestMapFragment target;

  private View btnLocationView;

  private View tvBuyNowView;

  /**
   * tv_call has no fragment field, so this reference is the only way unbind can reach its
   * listener.
   */
  private View tvCallView;

  private View etSearchJumpView;

  public PracticeTestMapFragment_ViewBinding(final PracticeTestMapFragment target, View source) {
    this.target = target;

    View view;
    // Shared by all four views; the view passed to onViewClicked tells the fragment which one was
    // tapped. The debouncing base class ignores a click that arrives on the heels of another.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // This binding looks up map_view, where NorRegisterMapFragment's binding uses mapView; each id
    // must exist in its own fragment's layout.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.nsRegion = Utils.findRequiredViewAsType(source, R.id.ns_region, "field 'nsRegion'", NiceSpinner.class);
    view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onViewClicked'");
    target.btnLocation = Utils.castView(view, R.id.btn_location, "field 'btnLocation'", ImageView.class);
    btnLocationView = view;
    view.setOnClickListener(click);
    // searchText is looked up under tv_name and must be an AutoCompleteTextView there, or the cast
    // throws.
    target.searchText = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'searchText'", AutoCompleteTextView.class);
    target.tvTraining = Utils.findRequiredViewAsType(source, R.id.tv_training, "field 'tvTraining'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_now, "field 'tvBuyNow' and method 'onViewClicked'");
    target.tvBuyNow = Utils.castView(view, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
    tvBuyNowView = view;
    view.setOnClickListener(click);
    target.tvPointNotRepeat = Utils.findRequiredViewAsType(source, R.id.tv_point_not_repeat, "field 'tvPointNotRepeat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_search_jump, "field 'etSearchJump' and method 'onViewClicked'");
    target.etSearchJump = Utils.castView(view, R.id.et_search_jump, "field 'etSearchJump'", TextView.class);
    etSearchJumpView = view;
    view.setOnClickListener(click);
    // The description names only the method, since no field in the fragment stores this view.
    view = Utils.findRequiredView(source, R.id.tv_call, "method 'onViewClicked'");
    tvCallView = view;
    view.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    PracticeTestMapFragment target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.nsRegion = null;
    target.btnLocation = null;
    target.searchText = null;
    target.tvTraining = null;
    target.tvAddress = null;
    target.tvPrice = null;
    target.tvBuyNow = null;
    target.tvPointNotRepeat = null;
    target.etSearchJump = null;

    // Each listener is cleared before its view reference is dropped. The listener holds the
    // fragment, so a view that kept it would keep the fragment reachable.
    btnLocationView.setOnClickListener(null);
    btnLocationView = null;
    tvBuyNowView.setOnClickListener(null);
    tvBuyNowView = null;
    tvCallView.setOnClickListener(null);
    tvCallView = null;
    etSearchJumpView.setOnClickListener(null);
    etSearchJumpView = null;
  }
}
