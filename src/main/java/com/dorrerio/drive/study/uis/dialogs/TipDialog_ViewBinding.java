package com.dorrerio.drive.study.uis.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;

/**
 * Assigns TipDialog's content, cancel and ensure text views and sends debounced taps from cancel,
 * ensure and the close image to one onViewClicked(View). unbind clears the three fields and
 * detaches the three listeners, and it throws if it is called twice. Every view is looked up from
 * the source view, and a missing one fails immediately with an error naming the field or method.
 */
public class TipDialog_ViewBinding implements Unbinder {
  private TipDialog target;

  private View view2131296801;

  private View view2131296831;

  private View view2131296478;

  public TipDialog_ViewBinding(TipDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public TipDialog_ViewBinding(final TipDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // A single lookup serves both the field and the click listener for the cancel view.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    // castView confirms the found view is a TextView before it is stored in the field.
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131296801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'onViewClicked'");
    target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
    view2131296831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close image has a listener but no field, so unbind only detaches it.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    view2131296478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The local target is used because the field was set to null first, and a second call then
    // fails the check above.
    target.tvContent = null;
    target.tvCancel = null;
    target.tvEnsure = null;

    view2131296801.setOnClickListener(null);
    view2131296801 = null;
    view2131296831.setOnClickListener(null);
    view2131296831 = null;
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
  }
}
