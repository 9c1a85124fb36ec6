/*
 * Wires SettingActivity's views using ButterKnife's Utils. It looks up required views by id under
 * a root view, stores them in the activity's fields, and attaches debouncing click listeners that
 * all forward to onViewClicked. It keeps its own references to the clickable views so unbind can
 * detach their listeners after the activity's fields are cleared. unbind may run only once.
 */
package com.dorrerio.drive.study.uis.activities.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * target is set to null by unbind, and that null is how a second unbind is detected.
     */
    private SettingActivity target;

    /**
     * The clickable views are held here separately, because ll_version and tv_law have no field on
     * the activity, and unbind clears the activity's fields before detaching listeners.
     */
    private View viewTvCreate;
    private View viewLlCache;
    private View viewLlPrivateRule;
    private View viewLlUserRule;
    private View viewTvLaw;
    private View viewLlVersion;

    public SettingActivity_ViewBinding(SettingActivity target) {
        // The window's decor view is used as the root, so lookups search the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type. The
        // description string names the field in that error.
        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
        target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        // tv_create is looked up once and then cast, so one lookup fills tvLogout and also gets
        // the click listener.
        view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvLogout' and method 'onViewClicked'");
        target.tvLogout = Utils.castView(view, R.id.tv_create, "field 'tvLogout'", TextView.class);
        viewTvCreate = view;
        // ButterKnife's DebouncingOnClickListener swallows clicks that arrive in quick succession,
        // on top of the activity's own beFastClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cache, "field 'llCache' and method 'onViewClicked'");
        target.llCache = Utils.castView(view, R.id.ll_cache, "field 'llCache'", LinearLayout.class);
        viewLlCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_user_rule, "field 'll_user_rule' and method 'onViewClicked'");
        target.ll_user_rule = Utils.castView(view, R.id.ll_user_rule, "field 'll_user_rule'", LinearLayout.class);
        viewLlUserRule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_private_rule, "field 'll_private_rule' and method 'onViewClicked'");
        target.ll_private_rule = Utils.castView(view, R.id.ll_private_rule, "field 'll_private_rule'", LinearLayout.class);
        viewLlPrivateRule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ll_version and tv_law only get click handlers. No activity field holds them.
        viewLlVersion = view = Utils.findRequiredView(source, R.id.ll_version, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewTvLaw = view = Utils.findRequiredView(source, R.id.tv_law, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbinding.
        target.version = null;
        target.tvCache = null;
        target.tvVersion = null;
        target.tvLogout = null;
        target.llCache = null;
        target.ll_user_rule = null;
        target.ll_private_rule = null;

        // Removing each listener drops the view's reference to the anonymous listener, which holds
        // the activity.
        viewTvCreate.setOnClickListener(null);
        viewTvCreate = null;
        viewLlCache.setOnClickListener(null);
        viewLlCache = null;
        viewLlUserRule.setOnClickListener(null);
        viewLlUserRule = null;
        viewLlPrivateRule.setOnClickListener(null);
        viewLlPrivateRule = null;
        viewLlVersion.setOnClickListener(null);
        viewLlVersion = null;
        viewTvLaw.setOnClickListener(null);
        viewTvLaw = null;
    }
}
