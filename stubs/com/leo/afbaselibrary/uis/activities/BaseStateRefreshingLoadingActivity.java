/*
 * Stand-in for com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity (the app's
 * base library, not shipped with the sources), written from its subclasses: a paged list screen.
 * The layout holds the StateLayout (pre_state_layout), the SwipeRefreshLayout (pre_refresh) and
 * the RecyclerView (pre_recycler_view); layout afbase_refresh_list has all three. Pages start at
 * 1: a refresh loads page 1, scrolling to the end loads the next page while there is one. The
 * screen fills mItems and ends each load with loadingComplete(success, totalPages).
 */
package com.leo.afbaselibrary.uis.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.leo.afbaselibrary.R;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.widgets.DefaultItemDecoration;
import com.leo.afbaselibrary.widgets.LoadMoreScrollListener;

import java.util.ArrayList;

public abstract class BaseStateRefreshingLoadingActivity<T> extends BaseStateRefreshingActivity
        implements MultiItemTypeAdapter.OnItemClickListener<T> {

    protected ArrayList<T> mItems = new ArrayList<>();
    protected MultiItemTypeAdapter<T> mAdapter;
    protected RecyclerView mRecyclerView;

    /**
     * The last page loaded successfully; 0 before the first.
     */
    private int currentPage;
    /**
     * The page of the load in progress.
     */
    private int requestedPage = 1;
    private boolean hasMore;
    private boolean loading;

    /**
     * Built once, in initViews.
     */
    protected abstract MultiItemTypeAdapter<T> getAdapter();

    /**
     * Loads the page (1-based) and ends with loadingComplete(success, totalPages).
     */
    protected abstract void loadData(int page);

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        mRecyclerView = (RecyclerView) findViewById(R.id.pre_recycler_view);
        mRecyclerView.setLayoutManager(getLayoutManager());
        setDivider();
        mAdapter = getAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(dealAnimationAdapter(mAdapter));
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            protected void onLoadMore() {
                loadMore();
            }
        });
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * Whether the default divider is drawn (see setDivider).
     */
    protected boolean isShowDivider() {
        return true;
    }

    /**
     * Always called once; by default adds a thin divider when isShowDivider() is true. Overrides
     * add their own decoration.
     */
    protected void setDivider() {
        if (isShowDivider()) {
            mRecyclerView.addItemDecoration(new DefaultItemDecoration(this, mRecyclerView.getLayoutManager()));
        }
    }

    /**
     * Lets a subclass wrap the adapter before it is set; the identity by default.
     */
    protected RecyclerView.Adapter dealAnimationAdapter(RecyclerView.Adapter adapter) {
        return adapter;
    }

    /**
     * Shown by the empty view; null for the default tip.
     */
    protected String getEmptyTip() {
        return null;
    }

    /**
     * Does nothing; subclasses call it first.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, T item, int position) {
    }

    @Override
    public void onRefresh() {
        requestedPage = 1;
        loading = true;
        loadData(1);
    }

    /**
     * Reloads page 1 with the refresh spinner.
     */
    protected void onfresh() {
        autoRefresh();
    }

    private void loadMore() {
        if (loading || !hasMore) {
            return;
        }
        requestedPage = currentPage + 1;
        loading = true;
        loadData(requestedPage);
    }

    /**
     * Ends a load: refreshes the list, records the page on success (more pages while it is below
     * totalPages) and shows the content, or, with no items, the empty view (success) or the error
     * view (failure). A failed page keeps the items and the page count.
     */
    protected void loadingComplete(boolean success, int totalPages) {
        loading = false;
        if (mLayoutRefresh != null) {
            mLayoutRefresh.setRefreshing(false);
        }
        mAdapter.notifyDataSetChanged();
        if (success) {
            currentPage = requestedPage;
        }
        hasMore = currentPage < totalPages;
        if (mItems.isEmpty()) {
            if (success) {
                stateLayout.showEmptyView(getEmptyTip());
            } else {
                stateLayout.showErrorView(null);
            }
        } else {
            stateLayout.showContentView();
        }
    }
}
