/*
 * Forces an exact size in onMeasure from the width it is offered, so children are laid out in a
 * box of fixed proportion.
 */
package com.dorrerio.drive.study.uis.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose height follows its width: height = width / proporty (width to height).
 */
public class ProportionFrameLayout extends FrameLayout {
    /**
     * Width divided by this gives the height: a width of 1080px gives (int)(1080 / 1.70455) =
     * 633px.
     */
    private float proporty = 1.70455F;

    public ProportionFrameLayout(Context context) {
        super(context);
    }

    public ProportionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProportionFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getProporty() {
        return proporty;
    }

    public void setProporty(float proporty) {
        this.proporty = proporty;
        // requestLayout makes the new ratio take effect on the next measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Both specs are EXACTLY, so the height the parent offers is ignored, and the int cast
        // rounds the height down.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) (width / proporty), MeasureSpec.EXACTLY));
    }
}
