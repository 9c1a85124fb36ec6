/*
 * A modal choice dialog sized to 67% of the screen width maps a wait button to onPassiveClick and
 * a go button to onPositiveClick. Any tap on either button dismisses it. Touches outside it are
 * ignored.
 */
package com.dorrerio.drive.study.uis.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.dorrerio.drive.study.R;

public class RealDialog extends Dialog {
    private OnBtnClickListener onBtnClickListener;

    public interface OnBtnClickListener {
        void onPositiveClick();

        void onPassiveClick();
    }

    public RealDialog(Context context) {
        super(context);
        setContentView(getLayoutRes());
        ButterKnife.bind(this);
        // For example, 1080px × 0.67 = 723.6, which becomes 723 pixels.
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.67f);
        Window dialogWindow = this.getWindow();
        if (null != dialogWindow) {
            dialogWindow.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // The dialog closes through its buttons, not through taps outside it.
        setCanceledOnTouchOutside(false);
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    /**
     * Unlike OrderWaitPayDialog, this dismisses even when no listener is set.
     */
    public void onViewClicked(View view) {
        if (onBtnClickListener != null) {
            switch (view.getId()) {
                case R.id.tv_wait: {
                    onBtnClickListener.onPassiveClick();
                    break;
                }
                case R.id.tv_go: {
                    onBtnClickListener.onPositiveClick();
                    break;
                }
            }
        }
        // An id other than the two buttons still reaches this dismiss.
        dismiss();
    }

    private int getLayoutRes() {
        return R.layout.dialog_real;
    }
}
