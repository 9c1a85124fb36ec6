/*
 * Wires ClassRegisterActivity's view fields to its layout and sends taps on six views to the
 * activity's single onViewClicked handler, which switches on the view id. tv_c1, tv_c2 and
 * tv_agree are both stored in fields and clickable. tv_user_agreement, tv_next and
 * ll_choose_fahrschule are clickable only and are held here just so their listeners can be
 * removed. unbind clears the target's twelve view fields and removes all six listeners, and it may
 * be called only once.
 */
package com.dorrerio.drive.study.uis.activities.register;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

public class ClassRegisterActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the bindings as already cleared.
     */
    private ClassRegisterActivity target;
    /**
     * Each of these six fields holds one clickable view so unbind can remove its listener. They
     * are the only references to the three clickable views that have no field in the activity.
     */
    private View view2131296797;
    private View view2131296798;
    private View view2131296778;
    private View view2131296922;
    private View view2131296860;
    private View view2131296523;

    /**
     * Looks views up in the window's decor view, so the activity's layout must already be set.
     */
    public ClassRegisterActivity_ViewBinding(ClassRegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClassRegisterActivity_ViewBinding(final ClassRegisterActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the quoted description when the id is missing from the
        // layout or the view has the wrong type. A layout change that drops one of these ids
        // therefore breaks at bind time.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_c1, "field 'tvC1' and method 'onViewClicked'");
        target.tvC1 = Utils.castView(view, R.id.tv_c1, "field 'tvC1'", TextView.class);
        view2131296797 = view;
        // The debouncing listener filters rapid repeat taps before onViewClicked runs. The
        // activity then applies its own beFastClick check, plus an 800 ms throttle for tv_next.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_c2, "field 'tvC2' and method 'onViewClicked'");
        target.tvC2 = Utils.castView(view, R.id.tv_c2, "field 'tvC2'", TextView.class);
        view2131296798 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llLicenseType = Utils.findRequiredViewAsType(source, R.id.ll_license_type, "field 'llLicenseType'", LinearLayout.class);
        target.llFashulceInfo = Utils.findRequiredViewAsType(source, R.id.ll_fashulce_info, "field 'llFashulceInfo'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
        target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
        view2131296778 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvFashrschuleName = Utils.findRequiredViewAsType(source, R.id.tv_fashrschule_name, "field 'tvFashrschuleName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvChooseFahrschule = Utils.findRequiredViewAsType(source, R.id.tv_choose_fahrschule, "field 'tvChooseFahrschule'", TextView.class);
        target.tvPirce = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPirce'", TextView.class);
        // These three views are bound only for their click handlers, so the description names no
        // field.
        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
        view2131296922 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
        view2131296860 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_choose_fahrschule, "method 'onViewClicked'");
        view2131296523 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ClassRegisterActivity target = this.target;
        // Nulling target before clearing makes a repeated unbind throw instead of touching
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.etIdCard = null;
        target.etMobile = null;
        target.tvC1 = null;
        target.tvC2 = null;
        target.llLicenseType = null;
        target.llFashulceInfo = null;
        target.tvAgree = null;
        target.tvFashrschuleName = null;
        target.tvAddress = null;
        target.tvChooseFahrschule = null;
        target.tvPirce = null;

        // Detaching each listener drops the anonymous handler that captures the activity.
        view2131296797.setOnClickListener(null);
        view2131296797 = null;
        view2131296798.setOnClickListener(null);
        view2131296798 = null;
        view2131296778.setOnClickListener(null);
        view2131296778 = null;
        view2131296922.setOnClickListener(null);
        view2131296922 = null;
        view2131296860.setOnClickListener(null);
        view2131296860 = null;
        view2131296523.setOnClickListener(null);
        view2131296523 = null;
    }
}
