/*
 * Shows address suggestions for a keyword and returns the chosen one to the calling activity. The
 * keyword comes from the arguments at start and later from onParamsChange, which shows the
 * progress view and triggers a refresh. The base class then calls loadData, which fires an
 * asynchronous Inputtips query. Its listener refills mItems with only the tips that have a name
 * and a point. A tap on a row sets that Tip as the activity result and finishes the activity.
 */
package com.dorrerio.drive.study.uis.fragment.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;

import java.util.List;

public class SearchFragment extends BaseStateRefreshLoadingFragment<Tip> {
    /**
     * Current search text; each onParamsChange call replaces it.
     */
    private String keyWord;

    public static SearchFragment newInstance(String keyWord) {
        Bundle args = new Bundle();
        args.putString("value_1", keyWord);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_search;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The keyword is read before super.init so that it is set before the base class starts its
        // own set-up.
        if (getArguments() != null) {
            keyWord = getArguments().getString("value_1");
        }
        super.init(savedInstanceState);
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected MultiItemTypeAdapter<Tip> getAdapter() {
        return new BaseAdapter<Tip>(getActivity(), R.layout.item_search_point, mItems) {
            @Override
            protected void convert(CommonHolder holder, Tip item, int position) {
                holder.setText(R.id.tv_name, item.getName());
            }

        };
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Tip item, int position) {
        super.onItemClick(view, holder, item, position);
        // Rows come only from tips that already passed this check, so a tap normally returns a
        // result. A tip without a point leaves the activity open.
        if (isHasLatLong(item)) {
            Intent intent = new Intent();
            // The caller gets the whole Tip as an extra under "value_1".
            intent.putExtra("value_1", item);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    protected void loadData(int page) {
        searchData();
    }

    private void searchData() {
        if (keyWord.length() > 0) {
            // The query gets an empty city string and then has city limiting turned on; the answer
            // arrives later in inputtipsListener.
            InputtipsQuery inputquery = new InputtipsQuery(keyWord, "");
            Inputtips inputTips = new Inputtips(getActivity(), inputquery);
            inputquery.setCityLimit(true);
            inputTips.setInputtipsListener(inputtipsListener);
            inputTips.requestInputtipsAsyn();
        }
    }

    Inputtips.InputtipsListener inputtipsListener = new Inputtips.InputtipsListener() {
        @Override
        public void onGetInputtips(List<Tip> list, int rCode) {
            // On success the rows are replaced, not appended. For example, five tips of which two
            // lack a point leave three rows. loadingComplete(true, 1) then reports a single page.
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                mItems.clear();
                for (int i = 0; i < list.size(); i++) {
                    final Tip tipAddress = list.get(i);
                    if (isHasLatLong(tipAddress)) {
                        mItems.add(tipAddress);
                    }
                }
                mAdapter.notifyDataSetChanged();
                loadingComplete(true, 1);
            } else {
                // On failure the rows already shown stay in place, and the numeric error code is
                // shown in a toast.
                loadingComplete(false, 100000);
                showToast(String.format("erroCode %s", rCode));
            }
        }
    };

    /**
     * True only for a non-null tip with a non-empty name and a non-null point.
     */
    private boolean isHasLatLong(Tip tip) {
        if (null != tip && !TextUtils.isEmpty(tip.getName())) {
            if (tip.getPoint() == null) {
                return false;
            }
            return true;
        } else {
            return false;
        }

    }

    public void onParamsChange(Object... params) {
        keyWord = (String) params[0];
        // An empty keyword starts no search and leaves the view as it is; otherwise the progress
        // view shows until the search answers.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        stateLayout.showProgressView();
        autoRefresh();
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }
}
