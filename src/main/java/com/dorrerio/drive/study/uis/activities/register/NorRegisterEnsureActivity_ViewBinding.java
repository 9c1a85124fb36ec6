/*
 * Looks up each view of the confirmation screen in source and assigns it to the activity's fields.
 * A missing id or a view of the wrong type fails at once. tv_coupon and tv_submit also share one
 * debounced click listener that calls onViewClicked. They are kept here so unbind can detach it.
 * unbind nulls the activity's fields and removes both listeners, and it works only once.
 */
package com.dorrerio.drive.study.uis.activities.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.uis.widgets.CustomFlowLayout;

/**
 * ButterKnife binding for NorRegisterEnsureActivity, written by hand: the activity has neither
 * annotations nor a generated binding. The ids follow ClassRegisterEnsureActivity's binding, with
 * the coach's views as in NorRegisterActivity's; tv_submit and tv_coupon go to onViewClicked.
 */
public class NorRegisterEnsureActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind runs; unbind treats null as a sign it was already called.
     */
    private NorRegisterEnsureActivity target;

    /**
     * These hold the views only so unbind can remove their listener after the activity's own
     * fields are nulled.
     */
    private View tvSubmitView;
    private View tvCouponView;

    public NorRegisterEnsureActivity_ViewBinding(NorRegisterEnsureActivity target) {
        // The decor view is the whole window, so the ids are searched in everything the activity
        // set as its content.
        this(target, target.getWindow().getDecorView());
    }

    public NorRegisterEnsureActivity_ViewBinding(final NorRegisterEnsureActivity target, View source) {
        this.target = target;

        View view;
        // One listener serves both clickable views; onViewClicked tells them apart by the view
        // passed in.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the
        // view is not of the given class. A layout change therefore fails on the first bind, not
        // later.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.tvFashrschuleName = Utils.findRequiredViewAsType(source, R.id.tv_fashrschule_name, "field 'tvFashrschuleName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.cflTags = Utils.findRequiredViewAsType(source, R.id.cfl_tags, "field 'cflTags'", CustomFlowLayout.class);
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
        target.tvCoachName = Utils.findRequiredViewAsType(source, R.id.tv_coach_name, "field 'tvCoachName'", TextView.class);
        target.tvTraining = Utils.findRequiredViewAsType(source, R.id.tv_training, "field 'tvTraining'", TextView.class);
        target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.tvTeachAge = Utils.findRequiredViewAsType(source, R.id.tv_teach_age, "field 'tvTeachAge'", TextView.class);
        target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
        target.tvLicenseType = Utils.findRequiredViewAsType(source, R.id.tv_license_type, "field 'tvLicenseType'", TextView.class);
        // Clickable views are first found as a plain View and then cast, so the same reference can
        // be stored for unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'onViewClicked'");
        target.tvCoupon = Utils.castView(view, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
        tvCouponView = view;
        view.setOnClickListener(click);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvCouponExpense = Utils.findRequiredViewAsType(source, R.id.tv_coupon_expense, "field 'tvCouponExpense'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        tvSubmitView = view;
        view.setOnClickListener(click);
    }

    @Override
    public void unbind() {
        NorRegisterEnsureActivity target = this.target;
        if (target == null) {
            // A second call throws instead of passing silently.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so the null check above catches every later call.
        this.target = null;

        target.tvName = null;
        target.tvMobile = null;
        target.tvFashrschuleName = null;
        target.tvAddress = null;
        target.cflTags = null;
        target.imgAvatar = null;
        target.tvCoachName = null;
        target.tvTraining = null;
        target.imgSex = null;
        target.tvAge = null;
        target.tvTeachAge = null;
        target.tvCarNumber = null;
        target.tvLicenseType = null;
        target.tvCoupon = null;
        target.tvAmount = null;
        target.tvCouponExpense = null;
        target.tvPrice = null;
        target.tvSubmit = null;

        // The stored views are used here because the activity's fields were just set to null.
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
        tvCouponView.setOnClickListener(null);
        tvCouponView = null;
    }
}
