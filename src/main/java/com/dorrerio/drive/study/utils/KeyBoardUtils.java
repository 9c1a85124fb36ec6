/*
 * Shows and hides the soft keyboard through InputMethodManager, which is looked up from the given
 * activity or context. Each operation comes in a FragmentActivity form and a Context form that
 * behave the same. Because FragmentActivity is itself a Context, passing an activity picks the
 * FragmentActivity overload. A null activity or context, or a missing manager service, makes each
 * method do nothing.
 */
package com.dorrerio.drive.study.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 键盘帮助类
 */
public class KeyBoardUtils {
    /**
     * 打开软键盘
     */
    public static void openKeybord(EditText mEditText, FragmentActivity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // First asks to show the keyboard on the field with SHOW_FORCED, then toggles with
                // SHOW_FORCED. The HIDE_IMPLICIT_ONLY flag limits any hiding the toggle does to
                // keyboards that were shown implicitly.
                imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
    }

    public static void openKeybord(EditText mEditText, Context context) {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
    }

    /**
     * 关闭软键盘
     */
    public static void closeKeybord(EditText mEditText, FragmentActivity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // The field's window token tells the manager which window's keyboard to hide, so
                // mEditText must be non-null; flag 0 adds no hide conditions.
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
        }
    }

    public static void closeKeybord(EditText mEditText, Context context) {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
        }
    }

    /**
     * 关闭软键盘
     */
    public static void closeKeybord(FragmentActivity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Uses the activity's decor view token, so no EditText is needed.
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    /**
     * 关闭软键盘
     */
    public static void closeKeybord(FragmentActivity activity, Window window) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Only the manager comes from activity; the token comes from window, which must be
                // non-null.
                imm.hideSoftInputFromWindow(window.getDecorView().getWindowToken(), 0);
            }
        }
    }

}
