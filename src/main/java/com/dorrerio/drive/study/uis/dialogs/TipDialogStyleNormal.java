/*
 * A TipDialog that differs only in the layout resource it returns from getLayoutRes; both
 * constructors pass their arguments straight to the parent.
 */
package com.dorrerio.drive.study.uis.dialogs;

import android.content.Context;

import com.dorrerio.drive.study.R;

public class TipDialogStyleNormal<T> extends TipDialog<T> {

    public TipDialogStyleNormal(Context context) {
        super(context);
    }

    public TipDialogStyleNormal(Context context, OnOperatClickListener<T> onOperatClickListener) {
        super(context,onOperatClickListener);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_tip_normal;
    }
}
