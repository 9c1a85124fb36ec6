/*
 * Connects the views of a FeedBackEditActivity layout to its fields and sends taps on tv_create to
 * the activity's onViewClicked(). The constructor fills the fields and sets the listener. unbind()
 * clears them and can run only once: a second call throws because target is already null.
 */
package com.dorrerio.drive.study.uis.activities.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

public class FeedBackEditActivity_ViewBinding implements Unbinder {
  private FeedBackEditActivity target;

  /**
   * Kept so unbind() can remove the click listener even after the activity's tvCreate field has
   * been set to null.
   */
  private View tvCreateView;

  public FeedBackEditActivity_ViewBinding(FeedBackEditActivity target) {
    // With only an activity given, views are looked up under the window's decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackEditActivity_ViewBinding(final FeedBackEditActivity target, View source) {
    this.target = target;

    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onViewClicked'");
    target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", TextView.class);
    tvCreateView = view;
    // DebouncingOnClickListener ignores taps that come right after one it has just handled, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvPicNumber = Utils.findRequiredViewAsType(source, R.id.tv_pic_number, "field 'tvPicNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedBackEditActivity target = this.target;
    // A second unbind() fails here with a clear message, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.tvLength = null;
    target.rvImages = null;
    target.tvCreate = null;
    target.tvPicNumber = null;

    tvCreateView.setOnClickListener(null);
    tvCreateView = null;
  }
}
