/*
 * Shows a confirmation screen after a cancellation. The launching intent supplies a remaining
 * count ("value_1") and a flag ("value_2"). The line with the count is shown only when the flag is
 * true, and the tv_ensure button closes the screen through onBackPressed.
 */
package com.dorrerio.drive.study.uis.activities.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

import butterknife.BindView;
import butterknife.OnClick;

public class CancelSuccessActivity extends BaseSwipeBackActivity {
    @BindView(R.id.tv_remain)
    TextView tvRemain;
    private int remain;
    private boolean show;

    @Override
    protected String getTitleText() {
        // remain and show are assigned only here, and initViews reads them, so they hold the
        // intent values only after this method has run. Missing extras give 0 and a hidden line.
        remain = getIntent().getIntExtra("value_1", 0);
        show = getIntent().getBooleanExtra("value_2", false);
        return "取消预约";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvRemain.setText(String.format("当月你的取消预约限制次数还剩%s次", remain));
        tvRemain.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.tv_ensure)
    public void onViewClicked() {
        if(beFastClick())return;
        onBackPressed();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_cancel_success;
    }
}
