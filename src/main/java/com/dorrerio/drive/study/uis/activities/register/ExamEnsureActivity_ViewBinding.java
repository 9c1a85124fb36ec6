/*
 * Connects ExamEnsureActivity's views to its fields and sends clicks on the submit-order view and
 * the coupon row to its onViewClicked(View). Lookups run under the decor view unless another root
 * is given. unbind clears the seven fields and both listeners, and it throws if called again.
 */
package com.dorrerio.drive.study.uis.activities.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

public class ExamEnsureActivity_ViewBinding implements Unbinder {
    private ExamEnsureActivity target;

    /**
     * Held so unbind can detach the submit-order listener; the next field does the same for the
     * coupon row.
     */
    private View view2131296905;
    private View view2131296527;

    public ExamEnsureActivity_ViewBinding(ExamEnsureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExamEnsureActivity_ViewBinding(final ExamEnsureActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another class fails here with the quoted description as soon
        // as the binding is built.
        target.tvTraining = Utils.findRequiredViewAsType(source, R.id.tv_training, "field 'tvTraining'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
        target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
        target.tvShouldPay = Utils.findRequiredViewAsType(source, R.id.tv_should_pay, "field 'tvShouldPay'", TextView.class);
        target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_submit_order, "field 'tvSubmitOrder' and method 'onViewClicked'");
        target.tvSubmitOrder = Utils.castView(view, R.id.tv_submit_order, "field 'tvSubmitOrder'", TextView.class);
        view2131296905 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The coupon row has no field in the activity, so it is looked up only to receive a
        // listener.
        view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'onViewClicked'");
        view2131296527 = view;
        // Clicks pass through the debouncing filter and then reach onViewClicked with the row
        // itself, whose id selects the coupon branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ExamEnsureActivity target = this.target;
        // A null target means unbind already ran; failing here avoids calling setOnClickListener
        // on view fields that are already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTraining = null;
        target.tvAddress = null;
        target.tvOriginalPrice = null;
        target.tvCoupon = null;
        target.tvShouldPay = null;
        target.tvCouponPrice = null;
        target.tvSubmitOrder = null;

        view2131296905.setOnClickListener(null);
        view2131296905 = null;
        view2131296527.setOnClickListener(null);
        view2131296527 = null;
    }
}
