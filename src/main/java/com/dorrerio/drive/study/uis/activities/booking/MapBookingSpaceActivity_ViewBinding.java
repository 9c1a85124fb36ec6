/*
 * Connects MapBookingSpaceActivity's header container and right button to its fields with
 * ButterKnife, and sends clicks on that button to onViewClicked. unbind clears the fields and the
 * listener, and it can run only once.
 */
package com.dorrerio.drive.study.uis.activities.booking;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

public class MapBookingSpaceActivity_ViewBinding implements Unbinder {
  private MapBookingSpaceActivity target;

  private View tvRightView;

  public MapBookingSpaceActivity_ViewBinding(MapBookingSpaceActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // is called.
    this(target, target.getWindow().getDecorView());
  }

  public MapBookingSpaceActivity_ViewBinding(final MapBookingSpaceActivity target, View source) {
    this.target = target;

    View view;
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    // findRequiredView throws when the id is absent. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.pre_v_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.pre_v_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before the activity's own beFastClick
    // check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MapBookingSpaceActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHead = null;
    target.tvRight = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
