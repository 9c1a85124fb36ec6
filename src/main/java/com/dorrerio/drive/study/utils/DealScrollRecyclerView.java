package com.dorrerio.drive.study.utils;

import android.support.v7.widget.RecyclerView;

/**
 * Sets up a RecyclerView that sits inside a scrolling parent: it does not scroll by itself.
 */
public class DealScrollRecyclerView {
    private static final DealScrollRecyclerView INSTANCE = new DealScrollRecyclerView();

    public static DealScrollRecyclerView getInstance() {
        return INSTANCE;
    }

    public void dealAdapter(RecyclerView.Adapter adapter, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }
}
