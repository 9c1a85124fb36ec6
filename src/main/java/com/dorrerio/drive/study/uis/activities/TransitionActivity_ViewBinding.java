/*
 * Finds TransitionActivity's pager and indicator container by id in a root view, by default the
 * window's decor view, and assigns them to the activity. unbind clears them again; no click
 * listeners are set.
 */
package com.dorrerio.drive.study.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

public class TransitionActivity_ViewBinding implements Unbinder {
  private TransitionActivity target;

  @UiThread
  public TransitionActivity_ViewBinding(TransitionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransitionActivity_ViewBinding(TransitionActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type.
    target.vpTransition = Utils.findRequiredViewAsType(source, R.id.vp_transition, "field 'vpTransition'", ViewPager.class);
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'llIndicator'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransitionActivity target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpTransition = null;
    target.llIndicator = null;
  }
}
