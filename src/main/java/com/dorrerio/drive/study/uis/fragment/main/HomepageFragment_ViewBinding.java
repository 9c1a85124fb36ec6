/*
 * Looks up the homepage fragment's views in the given source view and stores them in its fields.
 * It then attaches one shared click listener to every id in CLICKS, which forwards the tapped view
 * to onViewClicked. There is only the two-argument constructor, so the caller supplies the root
 * view. unbind nulls every field and detaches the listeners; a second call throws.
 */
package com.dorrerio.drive.study.uis.fragment.main;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.uis.widgets.ProportionFrameLayout;
import com.dorrerio.drive.study.uis.widgets.viewpager.AutoScrollViewPager;
import com.youth.banner.Banner;

/**
 * ButterKnife binding for HomepageFragment, written by hand: the fragment has neither annotations
 * nor a generated binding. The registrations, booking, nearby services, share, location and
 * message entries go to onViewClicked.
 */
public class HomepageFragment_ViewBinding implements Unbinder {
    /**
     * These are the ids whose taps go to onViewClicked; clickViews is filled in the same order,
     * index for index. tv_location is also bound as a field, so it is looked up twice.
     */
    private static final int[] CLICKS = {R.id.tv_appointment, R.id.fl_exam_jump, R.id.fl_share_jump,
            R.id.tv_location, R.id.rl_message, R.id.tv_nor_register, R.id.tv_class_register, R.id.tv_simulate};

    private HomepageFragment target;

    /**
     * Sized from CLICKS, and both loops walk the arrays, so adding an id to CLICKS needs no other
     * change here.
     */
    private View[] clickViews = new View[CLICKS.length];

    public HomepageFragment_ViewBinding(final HomepageFragment target, View source) {
        this.target = target;

        // One listener object serves every view; onViewClicked tells them apart by the view passed
        // in.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        target.bannerAd = Utils.findRequiredViewAsType(source, R.id.banner_ad, "field 'bannerAd'", Banner.class);
        target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vpBanner'", AutoScrollViewPager.class);
        target.llIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'llIndicator'", LinearLayout.class);
        target.tvAlRegisterLeaner = Utils.findRequiredViewAsType(source, R.id.tv_al_register_leaner, "field 'tvAlRegisterLeaner'", TextView.class);
        target.tvAlRegisterCoach = Utils.findRequiredViewAsType(source, R.id.tv_al_register_coach, "field 'tvAlRegisterCoach'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.pflBanner = Utils.findRequiredViewAsType(source, R.id.pfl_banner, "field 'pflBanner'", ProportionFrameLayout.class);
        target.vMessage = Utils.findRequiredViewAsType(source, R.id.v_message, "field 'vMessage'", TextView.class);
        target.imgMessage = Utils.findRequiredViewAsType(source, R.id.img_message, "field 'imgMessage'", ImageView.class);
        // vMessageDot and vDivider are used only as plain View, so they need no typed lookup.
        target.vMessageDot = Utils.findRequiredView(source, R.id.v_message_dot, "field 'vMessageDot'");
        target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
        target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
        for (int i = 0; i < CLICKS.length; i++) {
            // A missing id makes findRequiredView throw at bind time, with the method name in its
            // message.
            clickViews[i] = Utils.findRequiredView(source, CLICKS[i], "method 'onViewClicked'");
            clickViews[i].setOnClickListener(click);
        }
    }

    @Override
    public void unbind() {
        HomepageFragment target = this.target;
        // This is checked before clickViews is touched, so a second unbind fails here rather than
        // with a null pointer in the loop below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bannerAd = null;
        target.vpBanner = null;
        target.llIndicator = null;
        target.tvAlRegisterLeaner = null;
        target.tvAlRegisterCoach = null;
        target.tvLocation = null;
        target.pflBanner = null;
        target.vMessage = null;
        target.imgMessage = null;
        target.vMessageDot = null;
        target.preTvTitle = null;
        target.vDivider = null;
        target.llTitle = null;
        target.nsv = null;

        // Detaching the listeners drops the fragment reference each view holds through the shared
        // listener.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
