/*
 * Shows a booking tip with two highlighted phrases and two buttons. The buttons open the
 * coach-history or coach-search screen, passing on the subject and license type. The host can
 * change the license type through updateLicenseType, and the next click uses the new value.
 */
package com.dorrerio.drive.study.uis.fragment.period;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.uis.activities.booking.HistoryCoachActivity;
import com.dorrerio.drive.study.uis.activities.booking.SearchCoachActivity;
import com.dorrerio.drive.study.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;

public class PeriodTipFragment extends BaseFragment {
    TextView textTraining;
    TextView tvBottom;
    private String subject;
    private String licenseType;

    public static PeriodTipFragment newInstance(String subject, String licenseType) {
        Bundle args = new Bundle();
        args.putString("value_1", subject);
        args.putString("value_2", licenseType);
        PeriodTipFragment fragment = new PeriodTipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only stores the value; nothing on screen changes until the next click passes it on.
     */
    public void updateLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_period_tip;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        SpannableString spannableString = new SpannableString(getString(R.string.period_tip));
        // These are character indices into R.string.period_tip with an exclusive end, so each span
        // covers four characters: 11 to 14 and 18 to 21. Changing the string's text means changing
        // these indices too.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0CA97D")), 11, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0CA97D")), 18, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 11, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 18, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textTraining.setText(spannableString);
        // The arguments are read after the spans are set. Without arguments, both fields stay null
        // unless updateLicenseType has already set one.
        if (getArguments() != null) {
            subject = getArguments().getString("value_1");
            licenseType = getArguments().getString("value_2");
        }
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    /**
     * The view binding calls this for both buttons and passes the clicked view. The view's id
     * decides which screen opens; any other id opens nothing.
     */
    public void onViewClicked(View view) {
        if (beFastClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("value_1", subject);
        bundle.putString("value_2", licenseType);
        switch (view.getId()) {
            case R.id.tv_history_coach:
                startActivity(HistoryCoachActivity.class, bundle);
                break;
            case R.id.tv_search_coach:
                startActivity(SearchCoachActivity.class, bundle);
                break;
        }
    }
}
