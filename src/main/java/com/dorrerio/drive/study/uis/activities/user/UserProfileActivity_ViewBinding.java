/*
 * Wires UserProfileActivity's views with ButterKnife's Utils. Five views are looked up into
 * activity fields, and five clickable views, including pre_v_back and head_root, get debouncing
 * listeners that forward to onViewClicked. Its own references to the clickable views let unbind
 * detach every listener. unbind may run only once.
 */
package com.dorrerio.drive.study.uis.activities.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

public class UserProfileActivity_ViewBinding implements Unbinder {
    private UserProfileActivity target;

    private View viewPreVBack;
    private View viewHeadRoot;
    private View viewLlHead;
    private View viewLlMobile;
    private View viewLlReal;

    public UserProfileActivity_ViewBinding(UserProfileActivity target) {
        // The decor view serves as the lookup root, so the whole window is searched.
        this(target, target.getWindow().getDecorView());
    }

    public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or has a different type, and the string
        // names the field in that error.
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.tvReal = Utils.findRequiredViewAsType(source, R.id.tv_real, "field 'tvReal'", TextView.class);
        target.preRefresh = Utils.findRequiredViewAsType(source, R.id.pre_refresh, "field 'preRefresh'", SwipeRefreshLayout.class);
        // The clickable views have no activity field and are kept only here so unbind can detach
        // them.
        viewPreVBack = view = Utils.findRequiredView(source, R.id.pre_v_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewHeadRoot = view = Utils.findRequiredView(source, R.id.head_root, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewLlHead = view = Utils.findRequiredView(source, R.id.ll_head, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewLlMobile = view = Utils.findRequiredView(source, R.id.ll_mobile, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewLlReal = view = Utils.findRequiredView(source, R.id.ll_real, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        UserProfileActivity target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llRoot = null;
        target.imgHead = null;
        target.tvMobile = null;
        target.tvReal = null;
        target.preRefresh = null;

        // Clearing the listeners drops each view's reference to its anonymous listener, which
        // holds the activity.
        viewPreVBack.setOnClickListener(null);
        viewPreVBack = null;
        viewHeadRoot.setOnClickListener(null);
        viewHeadRoot = null;
        viewLlHead.setOnClickListener(null);
        viewLlHead = null;
        viewLlMobile.setOnClickListener(null);
        viewLlMobile = null;
        viewLlReal.setOnClickListener(null);
        viewLlReal = null;
    }
}
