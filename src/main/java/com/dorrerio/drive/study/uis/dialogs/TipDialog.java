/*
 * Dialog that sets its layout and binds its views in the constructor, then sizes its window to 80%
 * of the screen width. Each show call stores the data and text before showing. onViewClicked
 * passes that data to the listener for the button tapped, then dismisses.
 */
package com.dorrerio.drive.study.uis.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrerio.drive.study.R;

import butterknife.ButterKnife;

/**
 * Prompt with a text, an ensure and a cancel button. The data given to show is handed back to the
 * listener with the button tapped; every tap dismisses the dialog.
 */
public class TipDialog<T> extends Dialog {

    TextView tvContent;
    TextView tvCancel;
    TextView tvEnsure;

    private OnOperatClickListener<T> onOperatClickListener;
    private T data;

    public interface OnOperatClickListener<T> {
        void onEnsureClick(T data);

        void onCancelClick(T data);
    }

    public TipDialog(Context context) {
        super(context);
        setContentView(getLayoutRes());
        // Binding comes after setContentView because the views it looks up exist only once the
        // layout is set.
        ButterKnife.bind(this);
        // For a screen 1080 px wide: 1080 × 0.8 = 864 px; the cast drops any fraction.
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
        Window dialogWindow = this.getWindow();
        if (null != dialogWindow) {
            dialogWindow.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Taps outside do not close it. The back key still can, and then neither listener method
        // runs.
        setCanceledOnTouchOutside(false);
    }

    public TipDialog(Context context, OnOperatClickListener<T> onOperatClickListener) {
        this(context);
        this.onOperatClickListener = onOperatClickListener;
    }

    protected int getLayoutRes() {
        return R.layout.dialog_tip;
    }

    public void setOnOperatClickListener(OnOperatClickListener<T> onOperatClickListener) {
        this.onOperatClickListener = onOperatClickListener;
    }

    public void show(CharSequence content) {
        // The listener then receives null as its data.
        show(content, null);
    }

    public void show(CharSequence content, T data) {
        this.data = data;
        tvContent.setText(content);
        show();
    }

    public void show(CharSequence content, String ensureText, String cancelText, T data) {
        // These button texts stay set for any later show call that passes no texts.
        tvEnsure.setText(ensureText);
        tvCancel.setText(cancelText);
        show(content, data);
    }

    public void onViewClicked(View view) {
        if (onOperatClickListener != null) {
            switch (view.getId()) {
                case R.id.tv_ensure:
                    onOperatClickListener.onEnsureClick(data);
                    break;
                case R.id.tv_cancel:
                    onOperatClickListener.onCancelClick(data);
                    break;
            }
        }
        dismiss();
    }
}
