/*
 * Shows a fixed layout under a fixed title on a swipe-back screen; initViews does nothing, so all
 * content comes from the layout resource.
 */
package com.dorrerio.drive.study.uis.activities;

import android.os.Bundle;

import com.dorrerio.drive.study.R;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

public class ClassVsAppointActivity extends BaseSwipeBackActivity {
    @Override
    public int getContentViewId() {
        return R.layout.activity_class_vs_appoint;
    }

    @Override
    protected String getTitleText() {
        return "模式对比";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }


}
