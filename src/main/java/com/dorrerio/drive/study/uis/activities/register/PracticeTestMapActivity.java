package com.dorrerio.drive.study.uis.activities.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorrerio.drive.study.R;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

/**
 * Host screen for 模拟考试; its content comes entirely from the layout.
 */
public class PracticeTestMapActivity extends BaseSwipeBackActivity {

    @Override
    protected String getTitleText() {
        return "模拟考试";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_practice_test_map;
    }

    /**
     * Hands every result to every attached fragment; the map fragment filters by requestCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }
}
