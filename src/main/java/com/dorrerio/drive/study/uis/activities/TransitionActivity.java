/*
 * Shows a two-page intro pager with a dot indicator; when the adapter reports the end through
 * IJump.over, the activity opens PrivacyPolicyActivity and closes itself. vpTransition and
 * llIndicator are assigned by TransitionActivity_ViewBinding, and init uses them.
 */
package com.dorrerio.drive.study.uis.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.TransitionEntity;
import com.dorrerio.drive.study.uis.adapters.TransitionViewPagerAdapter;
import com.dorrerio.drive.study.uis.widgets.viewpager.ViewPagerIndicator;
import com.dorrerio.drive.study.utils.StatusBarUtil;
import com.leo.afbaselibrary.uis.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TransitionActivity extends BaseActivity implements TransitionViewPagerAdapter.IJump {

    ViewPager vpTransition;
    LinearLayout llIndicator;

    @Override
    public int getContentViewId() {
        // The status bar is made transparent as a side effect of returning the layout id.
        StatusBarUtil.setTransparent(this);
        return R.layout.activity_transition;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        List<TransitionEntity> transitionEntities = new ArrayList<>();
        transitionEntities.add(new TransitionEntity(R.mipmap.guide_1, "考驾照 用驾道", "时间、教练、场地任你选择，带给你全新的练车体验", 15, 0));
        transitionEntities.add(new TransitionEntity(R.mipmap.guide_2, "开启全民练车模式", "分享即得现金红包", 30, 1));
        TransitionViewPagerAdapter adapter = new TransitionViewPagerAdapter(this, transitionEntities);
        // Registers this activity as the callback the adapter calls when the user leaves the last
        // page.
        adapter.setJump(this);
        vpTransition.setAdapter(adapter);
        // With two pages the limit is 2, so every page stays created while swiping.
        vpTransition.setOffscreenPageLimit(adapter.getCount());
        // One dot per page, 24dp wide and 5dp high with 6dp margins, drawn with
        // transition_indicator.
        new ViewPagerIndicator.Builder(this, vpTransition, llIndicator, adapter.getCount())
                .setDotHeightByDp(5)
                .setDotWidthByDp(24)
                .setMarginByDp(6)
                .setSelectorDrawable(R.drawable.transition_indicator)
                .build();
    }

    @Override
    public void over() {
        startActivity(PrivacyPolicyActivity.class);
        // Finishing here keeps back from returning to the intro.
        finish();
    }
}
