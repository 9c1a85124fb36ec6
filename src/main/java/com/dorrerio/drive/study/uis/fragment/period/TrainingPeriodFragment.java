/*
 * Shows a training site's name, tags and address, a row of day tabs starting today, and a
 * three-column grid of bookable periods for the chosen day, then passes the chosen periods to an
 * order confirmation screen. The selected day's timestamp is kept in the tag of tvSubscribe and
 * also written as that view's text. Text changes are debounced, and each settled change reloads
 * periods from NetService. Day views must be built before one is checked, and a non-null training
 * entity is needed before any load. Host screens push new training data or license types through
 * the public update methods, which reload at once.
 */
package com.dorrerio.drive.study.uis.fragment.period;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.EventCoschClear;
import com.dorrerio.drive.study.entities.PeriodEntity;
import com.dorrerio.drive.study.entities.TrainingEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.activities.booking.MapBookingSpaceActivity;
import com.dorrerio.drive.study.uis.activities.order.OrderSureActivity;
import com.dorrerio.drive.study.uis.adapters.PeriodAdapter;
import com.dorrerio.drive.study.uis.widgets.CustomFlowLayout;
import com.dorrerio.drive.study.utils.DealScrollRecyclerView;
import com.dorrerio.drive.study.utils.GridSpacingItemDecoration;
import com.dorrerio.drive.study.utils.LeakCanaryUtils;
import com.dorrerio.drive.study.utils.TimeUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

public class TrainingPeriodFragment extends BaseFragment {
    /**
     * These view fields have no access modifier so the binding class in the same package can
     * assign and clear them directly.
     */
    TextView tvSubject;
    CustomFlowLayout cflTags;
    TextView tvAddress;
    ImageView imgHead;
    TextView tvSubscribe;
    LinearLayout llDay;
    RecyclerView rvPeriods;
    TextView tvName;
    TextView tvSure;

    /**
     * Read from the arguments and passed unchanged to the period request and to the order screen.
     */
    private String subject, licenseType;
    private TrainingEntity trainingEntity;
    private PeriodAdapter periodAdapter;
    /**
     * Day tabs in on-screen order: index 0 is today and each later entry is one calendar day
     * further on. The list is built lazily once and then reused.
     */
    private List<View> dayViews;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_training_period;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (getArguments() != null) {
            this.subject = getArguments().getString("value_1");
            this.licenseType = getArguments().getString("value_2");
            this.trainingEntity = getArguments().getParcelable("value_3");
        }
        updateTraining();
        // The column count of 3 matches the GridLayoutManager span set on the next call, which
        // keeps the gaps even.
        rvPeriods.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtil.dp2px(10), true));
        this.periodAdapter = new PeriodAdapter(getContext());
        DealScrollRecyclerView.getInstance().dealAdapter(periodAdapter, rvPeriods, new GridLayoutManager(getContext(), 3));
        // A placeholder timestamp one millisecond before now, so the tag already holds a Long
        // before any day tab is checked; checkDayView replaces it at the end of init.
        tvSubscribe.setTag(Calendar.getInstance().getTimeInMillis() - 1);
        // The text serves only as a change signal. RxTextView emits the current text on
        // subscription and again on each setText, and debounce keeps only the last value in a 400
        // ms quiet window. The initial emission and the first day's timestamp, set moments later,
        // therefore collapse into one load.
        RxTextView.textChanges(tvSubscribe)
                .observeOn(AndroidSchedulers.mainThread())
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CharSequence>bindLifeCycle())
                .subscribe(new CustomApiCallback<CharSequence>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        Logger.e(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(CharSequence charSequence) {
                        loadPeriod();
                        // After each reload an EventCoschClear is posted on the default EventBus
                        // so that subscribers can reset state tied to the previous day.
                        EventBus.getDefault().post(new EventCoschClear());
                    }
                });
        initDayViews();
        // Needs llDay to hold at least one LinearLayout child, or get(0) throws; checking the
        // first tab selects today and triggers the first period load.
        checkDayView(dayViews.get(0));
    }

    /**
     * Marks only the passed tab as selected, comparing by reference, and clears the rest. For the
     * selected tab it copies the tab's timestamp into tvSubscribe's tag, and into its text only
     * when the text differs.
     */
    private void checkDayView(View view) {
        initDayViews();
        for (int i = 0; i < dayViews.size(); i++) {
            View dayView = dayViews.get(i);
            boolean selected = view == dayView;
            View indicatorView = dayView.findViewById(R.id.v_day_indicator);
            TextView weekView = dayView.findViewById(R.id.tv_day_week);
            TextView normalView = dayView.findViewById(R.id.tv_day_normal);
            indicatorView.setSelected(selected);
            weekView.setSelected(selected);
            normalView.setSelected(selected);
            if (selected){
                long tag = (long) dayView.getTag();
                tvSubscribe.setTag(tag);
                // Skipping setText for an unchanged value means tapping the day that is already
                // selected fires no text change, so no duplicate request is sent.
                if (!TextUtils.equals(String.valueOf(tag), tvSubscribe.getText().toString()))
                tvSubscribe.setText(String.valueOf(tag));
            }
        }
    }

    private View.OnClickListener onDayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            checkDayView(view);
        }
    };

    /**
     * Only direct LinearLayout children of llDay count as day tabs; other children are skipped.
     * With four such children, the tabs show today through today plus three days, each tagged with
     * that date's millis at the current time of day.
     */
    private void initDayViews() {
        if (dayViews == null) {
            dayViews = new ArrayList<>();
            int childCount = llDay.getChildCount();
            View child;
            for (int i = 0; i < childCount; i++) {
                child = llDay.getChildAt(i);
                if (child instanceof LinearLayout) {
                    dayViews.add(child);
                }
            }
            TextView tvDayWeek, tvDayNormal;
            Calendar calendar = Calendar.getInstance();
            for (int i = 0; i < dayViews.size(); i++) {
                View view = dayViews.get(i);
                // The calendar moves forward before every tab except the first, so tab i is i days
                // after today; adding to DATE rolls over month and year ends.
                if (i != 0) {
                    calendar.add(Calendar.DATE, 1);
                }
                tvDayWeek = view.findViewById(R.id.tv_day_week);
                tvDayNormal = view.findViewById(R.id.tv_day_normal);
                tvDayWeek.setText(String.format("周%s", TimeUtil.getDayOfWeek(calendar)));
                tvDayNormal.setText(TimeUtil.getMdTime(calendar));
                view.setTag(calendar.getTimeInMillis());
                view.setOnClickListener(onDayClickListener);
            }
        }
    }

    /**
     * A null name or address becomes an empty string; with no entity the header is left as it is.
     */
    private void updateTraining() {
        if (trainingEntity != null) {
            tvSubject.setText(trainingEntity.getName() != null ? trainingEntity.getName() : "");
            updateTags(trainingEntity.getTags());
            tvAddress.setText(trainingEntity.getAddress() != null ? trainingEntity.getAddress() : "");
        }
    }

    /**
     * Uses the timestamp in tvSubscribe's tag as the date and reads trainingEntity's id without a
     * null check, so the entity must be set. The progress dialog is hidden on both the success and
     * the error path; removing either call would leave it showing.
     */
    private void loadPeriod() {
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance()
                .trainingPeriods((Long) tvSubscribe.getTag(), trainingEntity.getTrainingId(), subject, licenseType)
                .compose(this.<List<PeriodEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<List<PeriodEntity>>() {
                    @Override
                    public void onNext(List<PeriodEntity> periodEntities) {
                        periodAdapter.refreshDatas(periodEntities);
                        hideProgress();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        periodAdapter.refreshDatas(null);
                        showToast(ex.getDisplayMessage());
                        hideProgress();
                    }
                });
    }

    /**
     * Replaces the site shown, refreshes the header and reloads periods for the day currently
     * selected.
     */
    public void upDateTrainingUI(TrainingEntity trainingEntity) {
        this.trainingEntity = trainingEntity;
        updateTraining();
        loadPeriod();
    }

    public void updateLicenseType(String licenseType) {
        this.licenseType = licenseType;
        loadPeriod();
    }

    /**
     * The argument keys value_1 to value_3 must match the ones read in init.
     */
    public static TrainingPeriodFragment newInstance(String subject, String licenseType, TrainingEntity trainingEntity) {
        Bundle bundle = new Bundle();
        bundle.putString("value_1", subject);
        bundle.putString("value_2", licenseType);
        bundle.putParcelable("value_3", trainingEntity);
        TrainingPeriodFragment periodFragment = new TrainingPeriodFragment();
        periodFragment.setArguments(bundle);
        return periodFragment;
    }

    /**
     * Clearing first stops repeated calls from stacking tags, and a null list leaves the layout
     * empty. Views are inflated unattached so the flow layout's parameters apply, then added
     * explicitly.
     */
    private void updateTags(List<String> tags) {
        TextView tvTag;
        cflTags.removeAllViews();
        if (tags != null) {
            for (String tag : tags) {
                tvTag = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.activity_class_register_tag, cflTags, false);
                tvTag.setText(tag);
                cflTags.addView(tvTag);
            }
        }
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    /**
     * Wired to tv_sure by the binding class; returns without acting when beFastClick reports a
     * rapid repeat.
     */
    public void onViewClicked() {
        if (beFastClick()) {
            return;
        }
        onSureClick();
    }

    /**
     * At least one period must be chosen. When the host is MapBookingSpaceActivity, a positive
     * required count must be matched exactly, and zero means no limit. For example, a required
     * count of 2 with 3 chosen shows the too-many toast and stops.
     */
    public void onSureClick() {
        List<PeriodEntity> tutorTimes = periodAdapter.getChoosedPeriods();
        if (tutorTimes.size() < 1) {
            showToast("请先选择时间段");
            return;
        }
        int mustSize = getActivity() instanceof MapBookingSpaceActivity ? ((MapBookingSpaceActivity) getActivity()).getMustPeriodSize() : 0;
        if (mustSize > 0 && tutorTimes.size() != mustSize) {
            showToast(tutorTimes.size() < mustSize ? "改签选择的时段数量比原订单少" : "改签选择的时段数量比原订单多");
            return;
        }
        StringBuilder timeNames = new StringBuilder(), timeIds = new StringBuilder();
        for (PeriodEntity tutorTime : tutorTimes) {
            timeNames.append(tutorTime.getName()).append(",");
            timeIds.append(tutorTime.getPeriodId()).append(",");
        }
        // Each append leaves a trailing comma, which is cut here, so names A and B give "A,B". A
        // length of 1 or less, meaning a lone comma from one empty value, yields an empty string.
        String name = timeNames.length() > 1 ? timeNames.substring(0, timeNames.length() - 1) : "";
        String periodIds = timeIds.length() > 1 ? timeIds.substring(0, timeIds.length() - 1) : "";
        Bundle bundle = new Bundle();
        bundle.putString("value_1", subject);
        bundle.putString("value_2", licenseType);
        // Unboxes the same day timestamp that was used for the last period load.
        bundle.putLong("value_3", (long) tvSubscribe.getTag());
        bundle.putString("value_4", name);
        bundle.putString("value_5", "TRAINING");
        bundle.putParcelable("value_6", trainingEntity);
        bundle.putString("value_8", periodIds);
        // The id of the order being changed when the host is MapBookingSpaceActivity, otherwise 0.
        bundle.putLong("value_9", getActivity() instanceof MapBookingSpaceActivity ? ((MapBookingSpaceActivity) getActivity()).getChangingOrderId() : 0);
        startActivity(OrderSureActivity.class, bundle);
    }
}
