/*
 * Address search screen that switches one content container between a history fragment and a
 * search-results fragment as the user types. Text changes toggle the cancel, search and clear
 * controls. An empty box always falls back to history, while a keyword reaches search only through
 * the keyboard search action, the search button or onKeywordClick. updateFragment is the one place
 * that creates, hides and shows the two fragments, and both are kept once created, so switching
 * back does not rebuild them.
 */
package com.dorrerio.drive.study.uis.activities.booking;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.uis.fragment.search.HistoryFragment;
import com.dorrerio.drive.study.uis.fragment.search.SearchFragment;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.dorrerio.drive.study.utils.KeyBoardUtils;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 选择定位点
 */

public class ChoosePointActivity extends BaseSwipeBackActivity {
    @BindView(R.id.et_search)
    AutoCompleteTextView etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.img_clear)
    ImageView imgClare;

    /**
     * Created lazily by updateFragment and then reused; null means the fragment has not been added
     * yet.
     */
    private HistoryFragment historyFragment;
    private SearchFragment searchFragment;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the caret at the end after every edit, including programmatic setText
                // calls.
                etSearch.setSelection(etSearch.getText().length());
                // Empty text shows cancel instead of search and returns to history. Non-empty text
                // only swaps the buttons and does not search until the user confirms.
                if (TextUtils.isEmpty(CommonUtil.getEditText(etSearch))) {
                    tvCancel.setVisibility(View.VISIBLE);
                    tvSearch.setVisibility(View.GONE);
                    imgClare.setVisibility(View.GONE);
                    updateFragment("");
                } else {
                    imgClare.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.GONE);
                    tvSearch.setVisibility(View.VISIBLE);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key with non-blank text is consumed; other actions
                // return false so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(etSearch.getText().toString())) {
                    KeyBoardUtils.closeKeybord(etSearch, ChoosePointActivity.this);
                    updateFragment(etSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });
        // Starts on the history view because the box is empty at launch.
        updateFragment("");
    }

    /**
     * Hides both fragments first so at most one is visible after the commit, then shows history
     * for an empty keyword or search otherwise. Example: typing "park" and pressing search creates
     * SearchFragment with "park". Clearing the box then hides it, shows history and passes "" to
     * both existing fragments.
     */
    private void updateFragment(String keyword) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (historyFragment != null) {
            transaction.hide(historyFragment);
        }
        if (searchFragment != null) {
            transaction.hide(searchFragment);
        }
        if (TextUtils.isEmpty(keyword)) {
            if (historyFragment == null) {
                // A newly created fragment gets no onParamsChange call; only fragments that
                // already exist are updated.
                historyFragment = HistoryFragment.newInstance();
                transaction.add(R.id.fl_content, historyFragment);
            } else {
                transaction.show(historyFragment);
                historyFragment.onParamsChange(keyword);
            }
            // The hidden search fragment is still told the keyword so its state matches the box.
            if (searchFragment != null) {
                searchFragment.onParamsChange(keyword);
            }
        } else {
            if (searchFragment == null) {
                searchFragment = SearchFragment.newInstance(keyword);
                transaction.add(R.id.fl_content, searchFragment);
            } else {
                transaction.show(searchFragment);
                searchFragment.onParamsChange(keyword);
            }
            if (historyFragment != null) {
                historyFragment.onParamsChange(keyword);
            }
        }
        transaction.commit();
    }

    /**
     * Blank keywords are ignored. setText triggers afterTextChanged, which here only swaps the
     * buttons, so the search itself comes from the updateFragment call.
     */
    public void onKeywordClick(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            etSearch.setText(keyword);
            KeyBoardUtils.closeKeybord(etSearch, this);
            updateFragment(keyword);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_new_search;
    }

    @Override
    protected String getTitleText() {
        return "选择地址";
    }

    @OnClick({R.id.tv_cancel, R.id.tv_search, R.id.img_clear})
    public void onViewClicked(View view) {
        // Rapid repeated taps are dropped, as decided by beFastClick.
        if (beFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_cancel:
                KeyBoardUtils.closeKeybord(etSearch, this);
                finish();
                break;
            case R.id.tv_search:
                KeyBoardUtils.closeKeybord(etSearch, this);
                // tv_search is only visible while the box has text, so this normally passes a
                // non-empty keyword.
                updateFragment(etSearch.getText().toString());
                break;
            case R.id.img_clear:
                // The empty text goes through afterTextChanged, which switches back to history.
                etSearch.setText("");
                break;
        }
    }
}
