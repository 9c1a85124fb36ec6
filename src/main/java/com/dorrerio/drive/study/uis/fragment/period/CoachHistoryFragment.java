/*
 * Shows a fixed coach-history layout whose single action asks the enclosing fragment to change
 * mode, and it reads no arguments or data.
 */
package com.dorrerio.drive.study.uis.fragment.period;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.uis.activities.booking.PeriodChooseFragment;
import com.dorrerio.drive.study.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;

public class CoachHistoryFragment extends BaseFragment {

    @Override
    public int getContentViewId() {
        return R.layout.fragment_coach_history;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    public void onViewClicked() {
        // When beFastClick() returns true, the click is ignored.
        if (beFastClick()) {
            return;
        }
        Fragment hostFragment = getParentFragment();
        // Only a PeriodChooseFragment parent receives nextMode(2); with any other parent, or none,
        // the click does nothing.
        if (hostFragment instanceof PeriodChooseFragment) {
            ((PeriodChooseFragment) hostFragment).nextMode(2);
        }
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }
}
