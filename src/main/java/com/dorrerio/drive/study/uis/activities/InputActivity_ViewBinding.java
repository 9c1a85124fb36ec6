/*
 * Binds InputActivity's text field and the preVRight view, and routes debounced clicks on
 * preVRight to onViewClicked; unbind clears those fields and the listener and throws if called a
 * second time.
 */
package com.dorrerio.drive.study.uis.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

public class InputActivity_ViewBinding implements Unbinder {
  private InputActivity target;

  /**
   * Kept so unbind can remove the listener even after the activity's field is nulled.
   */
  private View preVRightView;

  public InputActivity_ViewBinding(InputActivity target) {
    // Searches the window's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  public InputActivity_ViewBinding(final InputActivity target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // One lookup serves both the field, after a cast to TextView, and the click listener.
    view = Utils.findRequiredView(source, R.id.pre_v_right, "field 'preVRight' and method 'onViewClicked'");
    target.preVRight = Utils.castView(view, R.id.pre_v_right, "field 'preVRight'", TextView.class);
    preVRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.preVRight = null;

    preVRightView.setOnClickListener(null);
    preVRightView = null;
  }
}
