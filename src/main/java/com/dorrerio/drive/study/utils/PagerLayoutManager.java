package com.dorrerio.drive.study.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A LinearLayoutManager that turns its list into a pager: a fling or drag settles on one whole
 * page, and the OnViewPagerListener hears of the first page laid out and of each page change.
 */
public class PagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener onViewPagerListener;
    private int currentPosition = RecyclerView.NO_POSITION;

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        onViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // The first layout that shows a whole page counts as the pager's start.
        if (currentPosition == RecyclerView.NO_POSITION) {
            currentPosition = findFirstCompletelyVisibleItemPosition();
            if (currentPosition != RecyclerView.NO_POSITION && onViewPagerListener != null) {
                onViewPagerListener.onInitComplete(findViewByPosition(currentPosition));
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        View view = state == RecyclerView.SCROLL_STATE_IDLE ? snapHelper.findSnapView(this) : null;
        if (view == null || getPosition(view) == currentPosition) {
            return;
        }
        int position = getPosition(view);
        if (onViewPagerListener != null) {
            if (currentPosition != RecyclerView.NO_POSITION) {
                onViewPagerListener.onPageRelease(position > currentPosition, currentPosition, findViewByPosition(currentPosition));
            }
            onViewPagerListener.onPageSelected(position, position == getItemCount() - 1, view);
        }
        currentPosition = position;
    }
}
