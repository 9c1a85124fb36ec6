/*
 * Wires the views of ClassRegisterEnsureActivity's layout into its fields and routes clicks on the
 * submit and coupon views to its onViewClicked(View). The one-argument constructor looks
 * everything up under the window's decor view, while the two-argument one accepts any root view.
 * unbind reverses the work by clearing each field and detaching both listeners, and it may run
 * only once per instance.
 */
package com.dorrerio.drive.study.uis.activities.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.uis.widgets.CustomFlowLayout;

public class ClassRegisterEnsureActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets this to null, which is how a second unbind is
     * detected.
     */
    private ClassRegisterEnsureActivity target;

    /**
     * Kept only so unbind can remove the submit view's click listener; the next field does the
     * same for the coupon view.
     */
    private View view2131296904;
    private View view2131296816;

    public ClassRegisterEnsureActivity_ViewBinding(ClassRegisterEnsureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClassRegisterEnsureActivity_ViewBinding(final ClassRegisterEnsureActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the quoted description if the id is missing under source
        // or the view is not of the requested class, so the layout and the activity's fields must
        // stay in step.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.tvFashrschuleName = Utils.findRequiredViewAsType(source, R.id.tv_fashrschule_name, "field 'tvFashrschuleName'", TextView.class);
        target.cflTags = Utils.findRequiredViewAsType(source, R.id.cfl_tags, "field 'cflTags'", CustomFlowLayout.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvLicenseType = Utils.findRequiredViewAsType(source, R.id.tv_license_type, "field 'tvLicenseType'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        // Submit is both stored as a field and given a listener, so it is found once as a plain
        // View and then cast.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        view2131296904 = view;
        // The debouncing listener filters rapid repeat clicks before doClick forwards the clicked
        // view, so onViewClicked can tell submit from coupon by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'onViewClicked'");
        target.tvCoupon = Utils.castView(view, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
        view2131296816 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCouponExpense = Utils.findRequiredViewAsType(source, R.id.tv_coupon_expense, "field 'tvCouponExpense'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying target into a local lets the guard and the clearing below work on one reference
        // after the field is nulled.
        ClassRegisterEnsureActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvName = null;
        target.tvMobile = null;
        target.tvFashrschuleName = null;
        target.cflTags = null;
        target.tvAddress = null;
        target.tvLicenseType = null;
        target.tvAmount = null;
        target.tvPrice = null;
        target.tvSubmit = null;
        target.tvCoupon = null;
        target.tvCouponExpense = null;

        // Listeners are removed as well as fields nulled because each anonymous listener holds a
        // reference to the activity.
        view2131296904.setOnClickListener(null);
        view2131296904 = null;
        view2131296816.setOnClickListener(null);
        view2131296816 = null;
    }
}
