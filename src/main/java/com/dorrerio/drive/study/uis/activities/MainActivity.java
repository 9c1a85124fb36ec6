/*
 * Builds the tab bar in code and switches four fragments inside one container. The old fragment is
 * hidden, not replaced, so each keeps its views and state. addTab fills the tabs and fragments
 * lists in the same order. select keeps current pointing at the index being shown. Each resume
 * fetches the unread counts again and posts them on EventBus.
 */
package com.dorrerio.drive.study.uis.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.constants.Constants;
import com.dorrerio.drive.study.entities.UnreadEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.fragment.main.GeneralizeFragment;
import com.dorrerio.drive.study.uis.fragment.main.HomepageFragment;
import com.dorrerio.drive.study.uis.fragment.main.MaterialFragment;
import com.dorrerio.drive.study.uis.fragment.main.MineFragment;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页: one tab per Constants.MainTab, each showing its fragment in fl_content.
 */
public class MainActivity extends BaseActivity {

    /**
     * Parallel to fragments: the tab at index i shows the fragment at index i.
     */
    private final List<TextView> tabs = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * -1 means nothing is shown yet, so the first select has no fragment to hide and no tab to
     * deselect.
     */
    private int current = -1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        addTab(Constants.MainTab.Homepage, new HomepageFragment());
        addTab(Constants.MainTab.Material, new MaterialFragment());
        addTab(Constants.MainTab.Share, new GeneralizeFragment());
        addTab(Constants.MainTab.Mine, new MineFragment());
        // Shows the first tab added, the homepage, and marks its TextView selected.
        select(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The unread counts for the homepage's message badge, which listens on EventBus.
        NetService.getInstance().unreadNumber().compose(this.<UnreadEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<UnreadEntity>() {
                    // A failed fetch posts nothing, so listeners get no event for that resume.
                    @Override
                    protected void onResultError(ApiException ex) {
                    }

                    @Override
                    public void onNext(UnreadEntity unread) {
                        EventBus.getDefault().post(unread);
                    }
                });
    }

    private void addTab(String title, Fragment fragment) {
        // Taken before the two adds below, so it equals this tab's position in both lists; the
        // click listener captures it.
        final int index = tabs.size();
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        // A color state list, so the text color follows the selected state that select toggles.
        tab.setTextColor(getResources().getColorStateList(R.color.main_tab_text));
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(index);
            }
        });
        LinearLayout llTabs = findViewById(R.id.ll_tabs);
        // Width 0 with weight 1 gives each of the four tabs an equal quarter of ll_tabs.
        llTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tabs.add(tab);
        fragments.add(fragment);
    }

    public void select(int index) {
        // Out-of-range indices and taps on the tab already shown do nothing, so no transaction
        // hides and shows the same fragment.
        if (index < 0 || index >= fragments.size() || index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments.get(current));
            tabs.get(current).setSelected(false);
        }
        Fragment fragment = fragments.get(index);
        // The first time a tab is chosen, its fragment is added with the tab title as its tag.
        // After that it is only shown again.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_content, fragment, tabs.get(index).getText().toString());
        }
        // Allowing state loss lets a switch go through even after the state is saved; that switch
        // is then missing from the saved state.
        transaction.commitAllowingStateLoss();
        tabs.get(index).setSelected(true);
        current = index;
    }
}
