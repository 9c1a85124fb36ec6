/*
 * Gates both touch entry points on one flag, so a locked pager neither takes gestures from its
 * pages nor moves under a drag.
 */
package com.dorrerio.drive.study.uis.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.leo.afbaselibrary.widgets.lazyViewPager.LazyViewPager;

/**
 * A LazyViewPager whose swiping can be switched off; pages then change only through the tabs.
 */
public class NoScrollLazyPager extends LazyViewPager {
    /**
     * False by default, so the pager swipes normally until setNoScroll(true) is called.
     */
    private boolean noScroll;

    public NoScrollLazyPager(Context context) {
        super(context);
    }

    public NoScrollLazyPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false while locked lets touches reach the child pages instead of being taken
        // for a swipe.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}
