/*
 * Lets the child with id fl_bottom be dragged only vertically through ViewDragHelper. Its top is
 * kept between fully shown and leaving minBottomHight pixels visible. Dragging stays off until
 * setMinBottomHight gives a positive value. On release, and in smoothSlideTo, the top is written
 * into the child's topMargin so later layouts keep the position, while computeScroll advances
 * settle animations.
 */
package com.dorrerio.drive.study.uis.widgets;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dorrerio.drive.study.R;
import com.leo.afbaselibrary.utils.ScreenUtil;

/**
 * 底部子控件可上下拖拽的容器类
 */

public class DragBottomView extends FrameLayout {

    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Capture requires a positive minimum height, so with the default 0 nothing can be
            // dragged.
            return minBottomHight > 0 && child.getId() == R.id.fl_bottom;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Returning 0 pins the child's left edge at 0 during a drag.
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Example: container 1000, child 600, minimum 100 keep the top between 400 and 900.
            final int topMost = getHeight() - child.getHeight();
            if (top < topMost) {
                top = topMost;
            }
            if (top > getHeight() - minBottomHight) {
                top = getHeight() - minBottomHight;
            }
            return top;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // The released top becomes topMargin; otherwise the next FrameLayout layout would put
            // the child back at its previous margin.
            int top = releasedChild.getTop();
            LayoutParams layoutParams = (LayoutParams) releasedChild.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.topMargin = top;
                releasedChild.setLayoutParams(layoutParams);
            }
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // Nonzero ranges let the helper treat movement on both axes as a possible drag.
            return screenHeight;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return screenWidth;
        }
    };
    private ViewDragHelper mDragHelper;
    private int screenWidth;
    private int screenHeight;
    private int minBottomHight;

    public DragBottomView(Context context) {
        super(context);
        initHelper();
    }

    public DragBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    public DragBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper();
    }

    private void initHelper() {
        if (mDragHelper == null) {
            screenWidth = ScreenUtil.getScreenWidth(getContext());
            screenHeight = ScreenUtil.getScreenHeight(getContext());
            // The helper is created once, with sensitivity 10; screen size is read here and not
            // updated afterwards.
            mDragHelper = ViewDragHelper.create(this, 10.f, dragCallback);
        }
    }

    public void setMinBottomHight(int minHight) {
        this.minBottomHight = minHight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper != null ? mDragHelper.shouldInterceptTouchEvent(ev) : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDragHelper != null)
            mDragHelper.processTouchEvent(event);
        // Every constructor creates the helper, so this returns true and the view consumes the
        // touch stream.
        return mDragHelper != null || super.onTouchEvent(event);
    }

    /**
     * Starts an animated move to topMargin and sets the margin at once; returns false when the
     * helper reports no movement to animate.
     */
    boolean smoothSlideTo(View releasedChild, int topMargin) {
        if (mDragHelper.smoothSlideViewTo(releasedChild, 0, topMargin)) {
            ViewCompat.postInvalidateOnAnimation(this);
            LayoutParams layoutParams = (LayoutParams) releasedChild.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.topMargin = topMargin;
                releasedChild.setLayoutParams(layoutParams);
            }
            return true;
        }
        return false;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Keeps requesting frames while the helper is still settling a release or slide.
        if (mDragHelper != null && mDragHelper.continueSettling(true))
            ViewCompat.postInvalidateOnAnimation(this);
    }
}
