/*
 * Connects TraAppOrderFragment's fields to views in its order layout and wires three of those
 * views to the fragment's onViewClicked. The constructor must run against the inflated root view
 * before the fragment touches any field. It looks each id up as a required view, so a layout
 * missing one fails at construction. The three clickable views are also kept here so unbind can
 * detach their listeners. unbind nulls every field the constructor set, then detaches the
 * listeners, and can be called only once.
 */
package com.dorrerio.drive.study.uis.fragment.order;

import android.support.v4.widget.NestedScrollView;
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

public class TraAppOrderFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private TraAppOrderFragment target;

  /**
   * Raw click views, kept only so unbind can remove their listeners after the fragment's fields
   * are cleared.
   */
  private View tvPayCancelView;
  private View tvEnsureView;
  private View tvChangingView;

  /**
   * target is final so the anonymous listeners below can call its onViewClicked.
   */
  public TraAppOrderFragment_ViewBinding(final TraAppOrderFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the stated type, throwing with
    // the field's name if the view is absent or of another type.
    target.tvMatchCoach = Utils.findRequiredViewAsType(source, R.id.tv_match_coach, "field 'tvMatchCoach'", TextView.class);
    target.tvMatchTraining = Utils.findRequiredViewAsType(source, R.id.tv_match_training, "field 'tvMatchTraining'", TextView.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    target.llTraining = Utils.findRequiredViewAsType(source, R.id.ll_training, "field 'llTraining'", LinearLayout.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llPresidentInfo = Utils.findRequiredViewAsType(source, R.id.ll_president_info, "field 'llPresidentInfo'", LinearLayout.class);
    target.tvDriveSchool = Utils.findRequiredViewAsType(source, R.id.tv_drive_school, "field 'tvDriveSchool'", TextView.class);
    target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvTeachAge = Utils.findRequiredViewAsType(source, R.id.tv_teach_age, "field 'tvTeachAge'", TextView.class);
    target.tvLearnCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_learn_car_number, "field 'tvLearnCarNumber'", TextView.class);
    target.llCoach = Utils.findRequiredViewAsType(source, R.id.ll_coach, "field 'llCoach'", LinearLayout.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvAppointmentTime = Utils.findRequiredViewAsType(source, R.id.tv_appointment_time, "field 'tvAppointmentTime'", TextView.class);
    target.recyclerPeriod = Utils.findRequiredViewAsType(source, R.id.recycler_period, "field 'recyclerPeriod'", RecyclerView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvOrderSerial = Utils.findRequiredViewAsType(source, R.id.tv_order_serial, "field 'tvOrderSerial'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvTotalPay = Utils.findRequiredViewAsType(source, R.id.tv_total_pay, "field 'tvTotalPay'", TextView.class);
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.tvShouldPayed = Utils.findRequiredViewAsType(source, R.id.tv_should_payed, "field 'tvShouldPayed'", TextView.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.tvAlreadyComplete = Utils.findRequiredViewAsType(source, R.id.tv_already_complete, "field 'tvAlreadyComplete'", TextView.class);
    // The next three views need both a field and a click handler, so each is found once as a plain
    // View, then cast for the field and kept for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_pay_cancel, "field 'tvPayCancel' and method 'onViewClicked'");
    target.tvPayCancel = Utils.castView(view, R.id.tv_pay_cancel, "field 'tvPayCancel'", TextView.class);
    tvPayCancelView = view;
    // ButterKnife's DebouncingOnClickListener filters repeated rapid clicks, then forwards the
    // clicked view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Ensure shares onViewClicked with cancel and changing, so that method must tell the three
    // apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'onViewClicked'");
    target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
    tvEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The third clickable view is bound the same way, and its listener also forwards the clicked
    // view.
    view = Utils.findRequiredView(source, R.id.tv_changing, "field 'tvChanging' and method 'onViewClicked'");
    target.tvChanging = Utils.castView(view, R.id.tv_changing, "field 'tvChanging'", TextView.class);
    tvChangingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining text, layout and flow-layout fields are plain required lookups with no
    // listeners.
    target.tvPresident = Utils.findRequiredViewAsType(source, R.id.tv_president, "field 'tvPresident'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvCoachMobile = Utils.findRequiredViewAsType(source, R.id.tv_coach_mobile, "field 'tvCoachMobile'", TextView.class);
    target.tvTraining = Utils.findRequiredViewAsType(source, R.id.tv_training, "field 'tvTraining'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvSignType = Utils.findRequiredViewAsType(source, R.id.tv_sign_type, "field 'tvSignType'", TextView.class);
    target.llSignType = Utils.findRequiredViewAsType(source, R.id.ll_sign_type, "field 'llSignType'", LinearLayout.class);
    target.llPayType = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'llPayType'", LinearLayout.class);
    target.llPayTime = Utils.findRequiredViewAsType(source, R.id.ll_pay_time, "field 'llPayTime'", LinearLayout.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    target.llAppointemtItemInfo = Utils.findRequiredViewAsType(source, R.id.ll_appointment_item_info, "field 'llAppointemtItemInfo'", LinearLayout.class);
    target.llBottomInfo = Utils.findRequiredViewAsType(source, R.id.ll_bottom_info, "field 'llBottomInfo'", LinearLayout.class);
    target.tvAlreadyRegister = Utils.findRequiredViewAsType(source, R.id.tv_already_register, "field 'tvAlreadyRegister'", TextView.class);
    // cflTags is the app's CustomFlowLayout, cast the same way as the standard widgets.
    target.cflTags = Utils.findRequiredViewAsType(source, R.id.cfl_tags, "field 'cflTags'", CustomFlowLayout.class);
  }

  /**
   * Releases the fragment's view references and click listeners.
   */
  @Override
  public void unbind() {
    TraAppOrderFragment target = this.target;
    // The target is read into a local and the field is cleared first, so a repeated call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset here, so a field added there needs a
    // matching line here.
    target.tvMatchCoach = null;
    target.tvMatchTraining = null;
    target.tv_notice = null;
    target.llTraining = null;
    target.imgHead = null;
    target.tvName = null;
    target.llPresidentInfo = null;
    target.tvDriveSchool = null;
    target.imgSex = null;
    target.tvAge = null;
    target.tvTeachAge = null;
    target.tvLearnCarNumber = null;
    target.llCoach = null;
    target.tvSubject = null;
    target.tvAppointmentTime = null;
    target.recyclerPeriod = null;
    target.tvOrderTime = null;
    target.tvPayType = null;
    target.tvOrderSerial = null;
    target.tvPayTime = null;
    target.tvTotalPay = null;
    target.tvCouponMoney = null;
    target.tvShouldPayed = null;
    target.nsv = null;
    target.tvAlreadyComplete = null;
    target.tvPayCancel = null;
    target.tvEnsure = null;
    target.tvChanging = null;
    target.tvPresident = null;
    target.tvPhone = null;
    target.tvCoachMobile = null;
    target.tvTraining = null;
    target.tvAddress = null;
    target.tvSignType = null;
    target.llSignType = null;
    target.llPayType = null;
    target.llPayTime = null;
    target.llCoupon = null;
    target.llAppointemtItemInfo = null;
    target.llBottomInfo = null;
    target.tvAlreadyRegister = null;
    target.cflTags = null;

    // Listeners are removed through the stored views because the fragment's fields are already
    // null; this stops the views from holding the anonymous listeners and, through them, the
    // fragment.
    tvPayCancelView.setOnClickListener(null);
    tvPayCancelView = null;
    tvEnsureView.setOnClickListener(null);
    tvEnsureView = null;
    tvChangingView.setOnClickListener(null);
    tvChangingView = null;
  }
}
