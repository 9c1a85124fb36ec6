/*
 * One Runnable, posted on the view's own queue, advances the page and then reposts itself.
 * schedule keeps at most one post pending. Attaching to the window starts the cycle and detaching
 * stops it. A touch also stops it, from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, after which
 * a full interval passes before the next turn.
 */
package com.dorrerio.drive.study.uis.widgets.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that turns to the next page by itself every few seconds while it is shown, back to
 * the first after the last; a touch holds it until released.
 */
public class AutoScrollViewPager extends ViewPager {
    /**
     * Milliseconds between turns.
     */
    private static final long INTERVAL = 4000;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With no adapter or a single page nothing moves, yet the runnable still reposts, so
            // the cycle picks up once more pages exist.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // With 3 pages, item 2 goes to (2 + 1) % 3 = 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            schedule();
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void schedule() {
        // Removing first keeps a second post from doubling the speed.
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so no callback runs against a detached view.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            removeCallbacks(next);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }
}
