/*
 * Binds WaitPayActivity's three payment views and two labels to its fields. A click on any of the
 * three payment views goes to onViewClicked along with the clicked view, and that method switches
 * on the view's id. Each required lookup fails at construction time if its id is missing, and each
 * payment view is checked to be a TextView before it is assigned. unbind nulls the fields,
 * detaches all three listeners, and may be called only once.
 */
package com.dorrerio.drive.study.uis.activities.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

public class WaitPayActivity_ViewBinding implements Unbinder {
  private WaitPayActivity target;

  /**
   * These three view references exist only so that unbind can remove the listeners set on them.
   */
  private View tvWxchatView;

  private View tvAlipayView;

  private View tvBalanceView;

  public WaitPayActivity_ViewBinding(WaitPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WaitPayActivity_ViewBinding(final WaitPayActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding; castView checks the view's type
    // before the assignment.
    view = Utils.findRequiredView(source, R.id.tv_wxchat, "field 'tvWxchatPay' and method 'onViewClicked'");
    target.tvWxchatPay = Utils.castView(view, R.id.tv_wxchat, "field 'tvWxchatPay'", TextView.class);
    tvWxchatView = view;
    // Debounced so that rapid repeat taps reach onViewClicked only once; the activity adds its own
    // fast-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_alipay, "field 'tvAlipay' and method 'onViewClicked'");
    target.tvAlipay = Utils.castView(view, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    tvAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_balance, "field 'tvBalancePay' and method 'onViewClicked'");
    target.tvBalancePay = Utils.castView(view, R.id.tv_balance, "field 'tvBalancePay'", TextView.class);
    tvBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShouldPay = Utils.findRequiredViewAsType(source, R.id.tv_should_pay, "field 'tvShouldPay'", TextView.class);
    target.tvRemindTime = Utils.findRequiredViewAsType(source, R.id.tv_remind_time, "field 'tvRemindTime'", TextView.class);
  }

  @Override
  public void unbind() {
    WaitPayActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWxchatPay = null;
    target.tvAlipay = null;
    target.tvBalancePay = null;
    target.tvShouldPay = null;
    target.tvRemindTime = null;

    // Removing the listeners drops the anonymous classes' reference to the activity held by the
    // views.
    tvWxchatView.setOnClickListener(null);
    tvWxchatView = null;
    tvAlipayView.setOnClickListener(null);
    tvAlipayView = null;
    tvBalanceView.setOnClickListener(null);
    tvBalanceView = null;
  }
}
