/*
 * Stand-in for com.leo.afbaselibrary.uis.fragments.BaseStateLoadingFragment (the app's base
 * library, not shipped with the sources), written from GeneralizeFragment and the fragments built
 * on it: the layout holds a StateLayout (id pre_state_layout). init shows the progress view and
 * posts the first loadData(); the fragment ends each load with loadingComplete.
 */
package com.leo.afbaselibrary.uis.fragments;

import android.os.Bundle;
import android.view.View;

import com.leo.afbaselibrary.R;
import com.leo.afbaselibrary.widgets.StateLayout;
import com.leo.afbaselibrary.widgets.emptyprovider.FadeViewAnimProvider;

public abstract class BaseStateLoadingFragment extends BaseFragment {

    /**
     * loadingComplete: show the content.
     */
    private static final int STATE_CONTENT = 0;
    /**
     * loadingComplete: show the empty view.
     */
    private static final int STATE_EMPTY = 1;
    /**
     * loadingComplete: show the progress view.
     */
    private static final int STATE_PROGRESS = 2;
    /**
     * loadingComplete: show the error view; tapping it loads again.
     */
    private static final int STATE_ERROR = 3;

    protected StateLayout stateLayout;

    protected abstract void loadData();

    @Override
    public void init(Bundle savedInstanceState) {
        stateLayout = (StateLayout) getView().findViewById(R.id.pre_state_layout);
        initStateLayout();
    }

    /**
     * Fading switches, a tap on the empty or error view reloads, progress is shown and the first
     * load is posted, so subclasses may finish their setup after super.init first.
     */
    protected void initStateLayout() {
        stateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        stateLayout.setErrorAndEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoLoad();
            }
        });
        stateLayout.showProgressView();
        stateLayout.post(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    loadData();
                }
            }
        });
    }

    /**
     * Shows the progress view and loads again.
     */
    protected void autoLoad() {
        stateLayout.showProgressView();
        loadData();
    }

    /**
     * 0 content, 1 empty, 2 progress, 3 error (tap to reload).
     */
    protected void loadingComplete(int state) {
        switch (state) {
            case STATE_EMPTY:
                stateLayout.showEmptyView(null);
                break;
            case STATE_PROGRESS:
                stateLayout.showProgressView();
                break;
            case STATE_ERROR:
                stateLayout.showErrorView(null);
                break;
            case STATE_CONTENT:
            default:
                stateLayout.showContentView();
                break;
        }
    }
}
