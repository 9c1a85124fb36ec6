/*
 * Stand-in for com.leo.afbaselibrary.uis.fragments.BaseStateRefreshFragment (the app's base
 * library, not shipped with the sources), written from HistoryFragment and HomepageFragment: a
 * state fragment with pull to refresh (SwipeRefreshLayout, id pre_refresh). Every load is
 * onRefresh(); loadingComplete also stops the spinner.
 */
package com.leo.afbaselibrary.uis.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.leo.afbaselibrary.R;

public abstract class BaseStateRefreshFragment extends BaseStateLoadingFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The pre_refresh view; null when the layout has none.
     */
    protected SwipeRefreshLayout mLayoutRefresh;

    /**
     * Loads the fragment and ends with loadingComplete.
     */
    @Override
    public abstract void onRefresh();

    @Override
    public void init(Bundle savedInstanceState) {
        mLayoutRefresh = (SwipeRefreshLayout) getView().findViewById(R.id.pre_refresh);
        if (mLayoutRefresh != null) {
            mLayoutRefresh.setOnRefreshListener(this);
        }
        super.init(savedInstanceState);
    }

    @Override
    protected void loadData() {
        onRefresh();
    }

    /**
     * Shows the refresh spinner and loads again.
     */
    public void autoRefresh() {
        if (mLayoutRefresh != null) {
            mLayoutRefresh.setRefreshing(true);
        }
        onRefresh();
    }

    @Override
    protected void loadingComplete(int state) {
        if (mLayoutRefresh != null) {
            mLayoutRefresh.setRefreshing(false);
        }
        super.loadingComplete(state);
    }
}
