/*
 * Connects NorRegisterActivity to its layout. Each view is looked up by id and stored in the
 * matching field of the activity, and clicks on six views are routed to the activity's
 * onViewClicked. The views that hold listeners are also kept here, so that unbind can detach them.
 * unbind nulls the activity's fields and removes the listeners; a second call throws.
 */
package com.dorrerio.drive.study.uis.activities.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

public class NorRegisterActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    private NorRegisterActivity target;

    /**
     * Views whose clicks are forwarded; they are kept only so unbind can remove their listeners.
     */
    private View tvC1View;
    private View tvC2View;
    private View tvAgreeView;
    private View tvUserAgreementView;
    private View tvNextView;
    private View llChooseCoachView;

    /**
     * Binds against the window's decor view, so each id is looked up across the whole activity
     * window.
     */
    public NorRegisterActivity_ViewBinding(NorRegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NorRegisterActivity_ViewBinding(final NorRegisterActivity target, View source) {
        this.target = target;

        // These are required lookups: if an id is missing or the view has the wrong class, Utils
        // throws with the field description given here.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
        // A view that is both a field and a click target is found once, cast for the field and
        // then given a listener.
        View view = Utils.findRequiredView(source, R.id.tv_c1, "field 'tvC1' and method 'onViewClicked'");
        target.tvC1 = Utils.castView(view, R.id.tv_c1, "field 'tvC1'", TextView.class);
        tvC1View = view;
        // Each listener is a ButterKnife DebouncingOnClickListener that passes the clicked view to
        // onViewClicked, which then switches on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_c2, "field 'tvC2' and method 'onViewClicked'");
        target.tvC2 = Utils.castView(view, R.id.tv_c2, "field 'tvC2'", TextView.class);
        tvC2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llLicenseType = Utils.findRequiredViewAsType(source, R.id.ll_license_type, "field 'llLicenseType'", LinearLayout.class);
        target.llCoach = Utils.findRequiredViewAsType(source, R.id.ll_coach, "field 'llCoach'", LinearLayout.class);
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvFahrschule = Utils.findRequiredViewAsType(source, R.id.tv_fahrschule, "field 'tvFahrschule'", TextView.class);
        target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.tvTeachAge = Utils.findRequiredViewAsType(source, R.id.tv_teach_age, "field 'tvTeachAge'", TextView.class);
        target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
        target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
        tvAgreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCoachPlaceholder = Utils.findRequiredViewAsType(source, R.id.tv_coach_placeholder, "field 'tvCoachPlaceholder'", TextView.class);
        // The agreement link, the Next button and the coach row are bound for clicks only; the
        // activity has no field for them.
        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
        tvUserAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
        tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_choose_coach, "method 'onViewClicked'");
        llChooseCoachView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied and then cleared first, so a repeated call reaches the null check and
        // throws.
        NorRegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these drops the activity's references to its views.
        target.etName = null;
        target.etIdCard = null;
        target.etMobile = null;
        target.tvC1 = null;
        target.tvC2 = null;
        target.llLicenseType = null;
        target.llCoach = null;
        target.imgAvatar = null;
        target.tvName = null;
        target.tvFahrschule = null;
        target.imgSex = null;
        target.tvAge = null;
        target.tvTeachAge = null;
        target.tvCarNumber = null;
        target.tvAgree = null;
        target.tvCoachPlaceholder = null;

        // Removing the listeners stops the views from holding the anonymous listeners, each of
        // which refers to the activity.
        tvC1View.setOnClickListener(null);
        tvC1View = null;
        tvC2View.setOnClickListener(null);
        tvC2View = null;
        tvAgreeView.setOnClickListener(null);
        tvAgreeView = null;
        tvUserAgreementView.setOnClickListener(null);
        tvUserAgreementView = null;
        tvNextView.setOnClickListener(null);
        tvNextView = null;
        llChooseCoachView.setOnClickListener(null);
        llChooseCoachView = null;
    }
}
