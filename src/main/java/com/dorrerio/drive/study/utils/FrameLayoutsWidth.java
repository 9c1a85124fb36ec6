/*
 * A FrameLayout whose height is always half of its measured width.
 */
package com.dorrerio.drive.study.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 根据控件的宽度计算控件的高度
 */

public class FrameLayoutsWidth extends FrameLayout {

    public FrameLayoutsWidth(Context context) {
        super(context);
    }

    public FrameLayoutsWidth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayoutsWidth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取控件宽度
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        //按照比例计算高度
        int calculatedHeight = (int) (wSize * 0.5f);
        // The height spec reuses the width's mode and the incoming height spec is ignored. An
        // exact width of 1080 gives an exact height of 540, and a width of 1081 truncates 540.5 to
        // 540.
        super.onMeasure(MeasureSpec.makeMeasureSpec(wSize, wMode), MeasureSpec.makeMeasureSpec(calculatedHeight, wMode));
    }


}
