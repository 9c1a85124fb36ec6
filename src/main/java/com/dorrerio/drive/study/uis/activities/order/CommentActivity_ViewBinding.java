/*
 * Connects `CommentActivity`'s annotated view fields to views in its layout and routes taps on the
 * commit view to `onViewClicked`. The single-argument constructor uses the window's decor view as
 * the root for the lookups. The two-argument constructor fills each field by id, with the type
 * cast the field requires, and keeps the commit view so its listener can be removed later.
 * `unbind` reverses all of this and may be called only once.
 */
package com.dorrerio.drive.study.uis.activities.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  /**
   * Commit view kept so `unbind` can clear its click listener.
   */
  private View view2131296812;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: an id missing from the layout, or a view of the wrong type, fails
    // here instead of leaving a null field.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDriveSchool = Utils.findRequiredViewAsType(source, R.id.tv_drive_school, "field 'tvDriveSchool'", TextView.class);
    target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvTeachAge = Utils.findRequiredViewAsType(source, R.id.tv_teach_age, "field 'tvTeachAge'", TextView.class);
    target.tvLearnCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_learn_car_number, "field 'tvLearnCarNumber'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", MaterialRatingBar.class);
    target.tvRatingTip = Utils.findRequiredViewAsType(source, R.id.tv_rating_tip, "field 'tvRatingTip'", TextView.class);
    target.recyclerComment = Utils.findRequiredViewAsType(source, R.id.recycler_comment, "field 'recyclerComment'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    // The commit view is both stored in `tvCommit` and wired to `onViewClicked`, hence the
    // combined description used in any failure message.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view2131296812 = view;
    // A debouncing listener filters out click bursts before they reach `onViewClicked`, on top of
    // the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    // A second `unbind` call throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.tvName = null;
    target.tvDriveSchool = null;
    target.imgSex = null;
    target.tvAge = null;
    target.tvTeachAge = null;
    target.tvLearnCarNumber = null;
    target.ratingBar = null;
    target.tvRatingTip = null;
    target.recyclerComment = null;
    target.etContent = null;
    target.tvLength = null;
    target.tvCommit = null;

    // Removing the listener drops the anonymous listener's reference to the activity, so the view
    // no longer keeps it reachable.
    view2131296812.setOnClickListener(null);
    view2131296812 = null;
  }
}
