/*
 * Attaches OrderSureActivity's view fields by resource id from a root view and routes taps on the
 * coupon and submit views to onViewClicked. Each required lookup throws if the id is absent or has
 * the wrong type, so the layout must contain every listed view. The one-argument constructor
 * searches the window's decor view, so the content view must already be set. unbind nulls every
 * field, removes both click listeners and can run only once.
 */
package com.dorrerio.drive.study.uis.activities.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.uis.widgets.CustomFlowLayout;

public class OrderSureActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: null after unbind.
   */
  private OrderSureActivity target;

  /**
   * Kept so unbind can remove the listeners it attached.
   */
  private View tvCouponView;
  private View tvSubmitOrderView;

  @UiThread
  public OrderSureActivity_ViewBinding(OrderSureActivity target) {
    // Uses the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSureActivity_ViewBinding(final OrderSureActivity target, View source) {
    this.target = target;

    View view;
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDriveSchool = Utils.findRequiredViewAsType(source, R.id.tv_drive_school, "field 'tvDriveSchool'", TextView.class);
    target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvTeachAge = Utils.findRequiredViewAsType(source, R.id.tv_teach_age, "field 'tvTeachAge'", TextView.class);
    target.tvLearnCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_learn_car_number, "field 'tvLearnCarNumber'", TextView.class);
    target.llCoach = Utils.findRequiredViewAsType(source, R.id.ll_coach, "field 'llCoach'", LinearLayout.class);
    target.tvTraining = Utils.findRequiredViewAsType(source, R.id.tv_training, "field 'tvTraining'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llTraining = Utils.findRequiredViewAsType(source, R.id.ll_training, "field 'llTraining'", LinearLayout.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvAppointmentTime = Utils.findRequiredViewAsType(source, R.id.tv_appointment_time, "field 'tvAppointmentTime'", TextView.class);
    target.recyclerPeriod = Utils.findRequiredViewAsType(source, R.id.recycler_period, "field 'recyclerPeriod'", RecyclerView.class);
    target.tvTotalPay = Utils.findRequiredViewAsType(source, R.id.tv_total_pay, "field 'tvTotalPay'", TextView.class);
    // One lookup serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'onViewClicked'");
    target.tvCoupon = Utils.castView(view, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    tvCouponView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before passing them
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    target.cflTags = Utils.findRequiredViewAsType(source, R.id.cfl_tags, "field 'cflTags'", CustomFlowLayout.class);
    target.tvShouldPay = Utils.findRequiredViewAsType(source, R.id.tv_should_pay, "field 'tvShouldPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit_order, "field 'tvSubmitOrder' and method 'onViewClicked'");
    target.tvSubmitOrder = Utils.castView(view, R.id.tv_submit_order, "field 'tvSubmitOrder'", TextView.class);
    tvSubmitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCouponExpense = Utils.findRequiredViewAsType(source, R.id.tv_coupon_expense, "field 'tvCouponExpense'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderSureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.tvName = null;
    target.tvDriveSchool = null;
    target.imgSex = null;
    target.tvAge = null;
    target.tvTeachAge = null;
    target.tvLearnCarNumber = null;
    target.llCoach = null;
    target.tvTraining = null;
    target.tvAddress = null;
    target.llTraining = null;
    target.tvSubject = null;
    target.tvAppointmentTime = null;
    target.recyclerPeriod = null;
    target.tvTotalPay = null;
    target.tvCoupon = null;
    target.llCoupon = null;
    target.cflTags = null;
    target.tvShouldPay = null;
    target.tvSubmitOrder = null;
    target.tvCouponExpense = null;

    // Listeners are removed so the views no longer reference the activity.
    tvCouponView.setOnClickListener(null);
    tvCouponView = null;
    tvSubmitOrderView.setOnClickListener(null);
    tvSubmitOrderView = null;
  }
}
