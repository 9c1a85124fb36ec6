/*
 * Connects SubjectsVideoListFragment to its layout. The constructor looks up ll_prompt and
 * tv_test_prompt in the given root view and stores them in the fragment's fields, and unbind
 * clears them again. Both lookups are required, so a layout lacking either id fails at bind time.
 * unbind may run only once and throws on a second call.
 */
package com.dorrerio.drive.study.uis.fragment.material;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

public class SubjectsVideoListFragment_ViewBinding implements Unbinder {
  private SubjectsVideoListFragment target;

  public SubjectsVideoListFragment_ViewBinding(SubjectsVideoListFragment target, View source) {
    this.target = target;

    target.llPrompt = Utils.findRequiredViewAsType(source, R.id.ll_prompt, "field 'llPrompt'", LinearLayout.class);
    target.tvTestPrompt = Utils.findRequiredViewAsType(source, R.id.tv_test_prompt, "field 'tvTestPrompt'", TextView.class);
  }

  @Override
  public void unbind() {
    SubjectsVideoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPrompt = null;
    target.tvTestPrompt = null;
  }
}
