/*
 * Stand-in for com.leo.afbaselibrary.uis.fragments.BaseRefreshLoadingFragment (the app's base
 * library, not shipped with the sources), written from TrainingPeriodListFragment and
 * CoachTrainingListFragment: a paged list with pull to refresh and no state views. The layout
 * holds the SwipeRefreshLayout (pre_refresh) and the RecyclerView (pre_recycler_view). The first
 * load is posted, so subclasses may read their arguments after super.init. Pages start at 1.
 */
package com.leo.afbaselibrary.uis.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.leo.afbaselibrary.R;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.widgets.DefaultItemDecoration;
import com.leo.afbaselibrary.widgets.LoadMoreScrollListener;

import java.util.ArrayList;

public abstract class BaseRefreshLoadingFragment<T> extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, MultiItemTypeAdapter.OnItemClickListener<T> {

    /**
     * The pre_refresh view; null when the layout has none.
     */
    protected SwipeRefreshLayout mLayoutRefresh;
    protected RecyclerView mRecyclerView;
    protected ArrayList<T> mItems = new ArrayList<>();
    protected MultiItemTypeAdapter<T> mAdapter;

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
     * Built once per view, in init.
     */
    protected abstract MultiItemTypeAdapter<T> getAdapter();

    /**
     * Loads the page (1-based) and ends with refreshComplete(success, totalPages).
     */
    protected abstract void loadData(int page);

    @Override
    public void init(Bundle savedInstanceState) {
        View root = getView();
        mLayoutRefresh = (SwipeRefreshLayout) root.findViewById(R.id.pre_refresh);
        if (mLayoutRefresh != null) {
            mLayoutRefresh.setOnRefreshListener(this);
        }
        mRecyclerView = (RecyclerView) root.findViewById(R.id.pre_recycler_view);
        mRecyclerView.setLayoutManager(initLayoutManager());
        if (isShowDivider()) {
            mRecyclerView.addItemDecoration(new DefaultItemDecoration(getContext(), mRecyclerView.getLayoutManager()));
        }
        mAdapter = getAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            protected void onLoadMore() {
                loadMore();
            }
        });
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    autoRefresh();
                }
            }
        });
    }

    /**
     * Called once per view, after mRecyclerView is found; may add decorations to it.
     */
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * Whether the default thin divider is drawn.
     */
    protected boolean isShowDivider() {
        return true;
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
     * Shows the refresh spinner and loads page 1.
     */
    public void autoRefresh() {
        if (mLayoutRefresh != null) {
            mLayoutRefresh.setRefreshing(true);
        }
        onRefresh();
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
     * Ends a load: stops the spinner, refreshes the list and records the page on success (more
     * pages while it is below totalPages). A failed page keeps the items and the page count.
     */
    protected void refreshComplete(boolean success, int totalPages) {
        loading = false;
        if (mLayoutRefresh != null) {
            mLayoutRefresh.setRefreshing(false);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (success) {
            currentPage = requestedPage;
        }
        hasMore = currentPage < totalPages;
    }
}
