/*
 * SwipeRefreshLayout that stops intercepting a gesture once it turns mostly horizontal, so a
 * horizontally scrolling child keeps it; every other gesture uses the base pull-to-refresh
 * interception.
 */
package com.dorrerio.drive.study.uis.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * Platform touch slop, scaled to the screen density, below which movement counts as neither
     * direction.
     */
    private final int mTouchSlop;

    // 坐标
    private float startY;
    private float startX;

    // 记录viewPager是否拖拽的标记
    private boolean mIsVpDragger;

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取触发滑动的最小距离
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is judged horizontal, interception stays off until the next DOWN,
                // UP or CANCEL resets the flag.
                if (mIsVpDragger) {
                    return false;
                }
                float endY = ev.getY();
                float endX = ev.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // Example: slop 16, dx 20, dy 5 marks the gesture horizontal; dx 20, dy 30 stays
                // with the refresh layout.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsVpDragger = false;
                break;
        }
        // 交给父类处理
        return super.onInterceptTouchEvent(ev);
    }

}
