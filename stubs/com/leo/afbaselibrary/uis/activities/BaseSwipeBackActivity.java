/*
 * Stand-in for com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity (the app's base library,
 * not shipped with the sources), written from how the app's screens use it: a screen with the
 * library's title bar (layout afbase_title_bar: pre_tv_title, pre_v_back). init asks for the
 * title once, shows it, makes the back view call onBackPressed(), then calls initViews. The
 * swipe-to-finish gesture of the original is not reproduced.
 */
package com.leo.afbaselibrary.uis.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.leo.afbaselibrary.R;

public abstract class BaseSwipeBackActivity extends BaseActivity {

    /**
     * The pre_tv_title view; null when the layout has none.
     */
    protected TextView tvTitle;

    /**
     * Called once, from init, before initViews and before any load. Screens read their Intent
     * extras here.
     */
    protected abstract String getTitleText();

    protected abstract void initViews(Bundle savedInstanceState);

    @Override
    public void init(Bundle savedInstanceState) {
        tvTitle = (TextView) findViewById(R.id.pre_tv_title);
        View back = findViewById(R.id.pre_v_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        String title = getTitleText();
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        initViews(savedInstanceState);
    }
}
