/*
 * Part of the stand-in for com.leo.afbaselibrary (the app's base library, not shipped with the
 * sources): the list base classes load the next page when the list is scrolled to its end.
 */
package com.leo.afbaselibrary.widgets;

import android.support.v7.widget.RecyclerView;

public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Called when the list reached its end; the base decides whether a page is due.
     */
    protected abstract void onLoadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if ((dx > 0 || dy > 0) && atEnd(recyclerView)) {
            onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && atEnd(recyclerView)) {
            onLoadMore();
        }
    }

    private boolean atEnd(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        return adapter != null && adapter.getItemCount() > 0
                && !recyclerView.canScrollVertically(1) && !recyclerView.canScrollHorizontally(1);
    }
}
