/*
 * A confirm dialog sized to 72% of the screen width offers sure and cancel choices and dismisses
 * after reporting either one. Views are bound in onCreate rather than in the constructor, so the
 * click wiring exists only once the dialog has been created, for example by show.
 */
package com.dorrerio.drive.study.uis.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.dorrerio.drive.study.R;

public class OrderWaitPayDialog extends Dialog {

    public interface OnChooseClickListener {
        void onSureClick();

        void onCancelClick();
    }

    private OnChooseClickListener listener;

    public OrderWaitPayDialog(Context context) {
        super(context, R.style.normal_dialog_two);
        setContentView(getLayoutRes());
        // The fraction is truncated to whole pixels: a 1080px-wide screen gives 777.6, which
        // becomes 777.
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.72f);
        Window dialogWindow = this.getWindow();
        if (null != dialogWindow) {
            dialogWindow.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Dismisses only when a listener is set, so without one the buttons do nothing.
     */
    public void onViewClicked(View view) {
        if (listener != null) {
            switch (view.getId()) {
                case R.id.tv_cancel:{
                    listener.onCancelClick();
                    break;
                }
                case R.id.tv_sure: {
                    listener.onSureClick();
                    break;
                }
            }
            dismiss();
        }
    }

    public void setOnChooseClickListener(OnChooseClickListener listener) {
        this.listener = listener;
    }

    private int getLayoutRes() {
        return R.layout.dialog_order_wait;
    }
}
