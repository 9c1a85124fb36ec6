/*
 * Shows the saved search history as tappable keyword chips in a flow layout and lets the user
 * clear it. updateHistoryUi reads the latest entries from DBUtils and then either hides the
 * history section or rebuilds the chips through showKeyword. A tap on a chip passes its text to
 * the hosting ChoosePointActivity. From outside, onParamsChange either saves a non-empty keyword
 * to the history store or, for an empty keyword, redraws the list. Clearing runs through the
 * delete icon, a confirmation dialog, deletion in DBUtils and a redraw.
 */
package com.dorrerio.drive.study.uis.fragment.search;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.SearchPointHistoryEntity;
import com.dorrerio.drive.study.uis.activities.booking.ChoosePointActivity;
import com.dorrerio.drive.study.uis.widgets.CustomFlowLayout;
import com.dorrerio.drive.study.utils.DBUtils;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshFragment;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class HistoryFragment extends BaseStateRefreshFragment {

    @BindView(R.id.cfl_history)
    CustomFlowLayout cflHistory;
    @BindView(R.id.ll_history_search)
    LinearLayout llHistorySearch;
    @BindView(R.id.pre_refresh)
    SwipeRefreshLayout preRefresh;

    /**
     * Creates the fragment with an empty argument bundle; nothing is read back from it.
     */
    public static HistoryFragment newInstance() {
        Bundle args = new Bundle();
        HistoryFragment fragment = new HistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_history;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Swipe-to-refresh is switched off, so the user cannot pull to reload; the history is
        // drawn once here at start-up.
        preRefresh.setEnabled(false);
        updateHistoryUi();
    }

    @Override
    protected void dealLeackCanary() {
    }

    /**
     * params[0] must be a String or null. A non-empty keyword is written to the history through
     * updateHistory and the chips are left as they are. An empty keyword rebuilds the chips from
     * the store.
     */
    public void onParamsChange(Object... params) {
        String keyWord = (String) params[0];
        if (!TextUtils.isEmpty(keyWord)) {
            DBUtils.getInstance().updateHistory(keyWord);
        } else {
            updateHistoryUi();
        }
    }

    @Override
    public void onRefresh() {
        loadingComplete(0);
    }

    private void updateflowLayoutUI(CustomFlowLayout customViewGroup, List<String> keys) {
        customViewGroup.removeAllViews();
        if (keys != null) {
            for (final String key : keys) {
                TextView searchTxt = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.activity_search_txt, customViewGroup, false);
                searchTxt.setText(key);
                searchTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            ((ChoosePointActivity) getActivity()).onKeywordClick(key);
                        }
                    }
                });
                customViewGroup.addView(searchTxt);

            }
        }
    }

    private void updateHistoryUi() {
        // Posting to llHistorySearch runs the query and the view changes later, from the view's
        // message queue on the UI thread, rather than inside the caller.
        llHistorySearch.post(new Runnable() {
            @Override
            public void run() {
                //历史搜索
                List<SearchPointHistoryEntity> historyList = DBUtils.getInstance().getLatestHistory(20);
                // A null or empty result hides the whole history section instead of leaving an
                // empty flow layout. For example, three entries make the section visible with
                // three chips.
                if ((historyList == null) || historyList.size() < 1) {
                    llHistorySearch.setVisibility(View.GONE);
                } else {
                    llHistorySearch.setVisibility(View.VISIBLE);
                    showKeyword(cflHistory, historyList);
                }
            }
        });
    }

    /**
     * Clears and rebuilds the chips. Each item's String.valueOf text is shown and also stored as
     * the view's tag, and all chips share onKeyWordClickListener, which reads that tag back. keys
     * must not be null.
     */
    private void showKeyword(CustomFlowLayout customViewGroup, List keys) {

        customViewGroup.removeAllViews();
        for (Object key : keys) {
            TextView searchTxt = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.activity_search_txt, customViewGroup, false);
            String txt = String.valueOf(key);
            searchTxt.setText(txt);
            searchTxt.setTag(txt);
            customViewGroup.addView(searchTxt);
            searchTxt.setOnClickListener(onKeyWordClickListener);
        }
    }

    /**
     * Forwards the tapped chip's tag to the activity. The cast requires a ChoosePointActivity
     * host. A detached fragment or an untagged view is ignored.
     */
    private View.OnClickListener onKeyWordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getActivity() != null && v.getTag() != null)
                ((ChoosePointActivity) getActivity()).onKeywordClick((String) v.getTag());
        }
    };

    @OnClick(R.id.img_delete)
    public void onViewClicked() {
        // beFastClick drops a tap that follows another too closely, so repeated taps do not stack
        // dialogs.
        if (beFastClick()) {
            return;
        }
        showDeleteDialog();
    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("确定要删除历史记录吗？");
        // Confirming deletes the stored history and then redraws, which hides the section once the
        // store returns no entries.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                DBUtils.getInstance().deleteHistory();
                updateHistoryUi();
            }
        });
        // Cancelling does nothing beyond closing the dialog.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
}
