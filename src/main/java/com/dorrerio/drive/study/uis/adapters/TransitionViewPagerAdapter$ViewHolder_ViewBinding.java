/*
 * Connects the fields of TransitionViewPagerAdapter.ViewHolder to views in a page layout through
 * ButterKnife. The constructor fills each field from the source view by id, and unbind clears them
 * so the holder no longer references those views.
 */
package com.dorrerio.drive.study.uis.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

public class TransitionViewPagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TransitionViewPagerAdapter.ViewHolder target;

  @UiThread
  public TransitionViewPagerAdapter$ViewHolder_ViewBinding(TransitionViewPagerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the view is missing or of the wrong
    // type.
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSubName = Utils.findRequiredViewAsType(source, R.id.tv_sub_name, "field 'tvSubName'", TextView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tvJoin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransitionViewPagerAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind call throw instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSkip = null;
    target.tvName = null;
    target.tvSubName = null;
    target.imgCover = null;
    target.llContent = null;
    target.tvJoin = null;
  }
}
