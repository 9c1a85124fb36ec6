/*
 * Lets a user pick a day and time periods for one coach's training, then opens order confirmation.
 * Subject, license type and coach come from the arguments set by newInstance. Picking a day stores
 * that day's time in millis as tvSubscribe's tag and text. A change of that text, debounced, calls
 * loadPeriod, which fetches periods for that day, coach, training, subject and license type into a
 * three-column PeriodAdapter grid. The host can call updateTraining and updateLicenseType to
 * reload the grid. onSureClick checks the chosen periods against the count required by
 * MapBookingSpaceActivity, then passes them to OrderSureActivity as comma-joined names and ids.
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
import com.dorrerio.drive.study.entities.CoachEntity;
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
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

public class CoachTrainingFragment extends BaseFragment {
    /**
     * CoachTrainingFragment_ViewBinding assigns these view fields and sets them back to null in
     * its unbind.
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
     * initDayViews builds this list once. It holds the LinearLayout children of llDay in layout
     * order, and index 0 is today.
     */
    private List<View> dayViews;
    private String subject;
    private String licenseType;
    /**
     * Null when no arguments were given. In that case updateCoachInfo, loadPeriod and
     * updateTraining do nothing.
     */
    private CoachEntity coach;
    private PeriodAdapter periodAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_coach_training;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The keys match the ones newInstance writes.
        if (getArguments() != null) {
            subject = getArguments().getString("value_1");
            licenseType = getArguments().getString("value_2");
            coach = getArguments().getParcelable("value_3");
        }
        updateCoachInfo();
        // The spacing decoration uses 3 columns, matching the GridLayoutManager span passed to
        // dealAdapter below.
        rvPeriods.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtil.dp2px(10), true));
        periodAdapter = new PeriodAdapter(getContext());
        DealScrollRecyclerView.getInstance().dealAdapter(periodAdapter, rvPeriods, new GridLayoutManager(getContext(), 3));
        // Gives the tag a Long value before any day is picked, because loadPeriod and onSureClick
        // cast the tag to long.
        tvSubscribe.setTag(Calendar.getInstance().getTimeInMillis() - 1);
        // RxBinding emits the current text on subscribe and then each change. checkDayView below
        // changes the text right after subscribing, so the 400 ms debounce merges both into one
        // loadPeriod. Quick switches between days likewise lead to a single load.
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
                    }
                });
        // Selecting the first day (today) on open sets the tag and text, which starts the first
        // load.
        initDayViews();
        checkDayView(dayViews.get(0));
    }

    /**
     * One listener is shared by every day view, so any click on a day goes through checkDayView.
     */
    private View.OnClickListener onDayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            checkDayView(v);
        }
    };

    /**
     * Sets the selected state of each day view's indicator and both texts, true only for the given
     * view and false for the others. For the match, it copies the view's millis into the tag. The
     * text changes only when it differs, so clicking the day already selected neither reloads nor
     * posts EventCoschClear.
     */
    private void checkDayView(View view) {
        // Makes sure dayViews is built before the loop reads it.
        initDayViews();
        for (int i = 0; i < dayViews.size(); i++) {
            View child = dayViews.get(i);
            boolean check = view == child;
            View indicator = child.findViewById(R.id.v_day_indicator);
            TextView textWeek = child.findViewById(R.id.tv_day_week);
            TextView textNormal = child.findViewById(R.id.tv_day_normal);
            indicator.setSelected(check);
            textWeek.setSelected(check);
            textNormal.setSelected(check);
            if (check) {
                // The cast needs the Long tag that initDayViews set.
                long time = (long) child.getTag();
                tvSubscribe.setTag(time);
                if (!TextUtils.equals(String.valueOf(time), tvSubscribe.getText().toString())) {
                    tvSubscribe.setText(String.valueOf(time));
                    EventBus.getDefault().post(new EventCoschClear());
                }
            }
        }
    }

    /**
     * Only the first call builds the list and attaches listeners; later calls return at once.
     */
    private void initDayViews() {
        if (dayViews == null) {
            dayViews = new ArrayList<>();
            int childCount = llDay.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = llDay.getChildAt(i);
                if (child instanceof LinearLayout) {
                    dayViews.add(child);
                }
            }
            // The calendar starts at the current time, and each view after the first moves it on
            // one day. With four day views the tags are now, now+1 day, now+2 days and now+3 days
            // in millis, all at the same time of day.
            Calendar calendar = Calendar.getInstance();
            for (int i = 0; i < dayViews.size(); i++) {
                View child = dayViews.get(i);
                if (i != 0) {
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                TextView textWeek = child.findViewById(R.id.tv_day_week);
                TextView textNormal = child.findViewById(R.id.tv_day_normal);
                textWeek.setText(String.format("周%s", TimeUtil.getDayOfWeek(calendar)));
                textNormal.setText(TimeUtil.getMdTime(calendar));
                child.setTag(calendar.getTimeInMillis());
                child.setOnClickListener(onDayClickListener);
            }
        }
    }


    /**
     * When the coach has no training, a new TrainingEntity is read instead, so the name, tags and
     * address lines still run without a null training.
     */
    private void updateCoachInfo() {
        if (coach != null) {
            GlideUtils.loadAvatarImage(getActivity(), coach.getAvatar(), imgHead);
            tvName.setText(coach.getName());
            TrainingEntity trainingEntity;
            if (coach.getTraining() != null) {
                trainingEntity = coach.getTraining();
            } else {
                trainingEntity = new TrainingEntity();
            }
            tvSubject.setText(trainingEntity.getName() != null ? trainingEntity.getName() : "");
            updateTags(trainingEntity.getTags());
            tvAddress.setText(trainingEntity.getAddress() != null ? trainingEntity.getAddress() : "");
        }
    }

    /**
     * Callers are the debounced text listener, updateTraining and updateLicenseType. Each
     * successful response replaces the adapter's whole list.
     */
    private void loadPeriod() {
        // Without a coach or its training there is nothing to load.
        if (coach == null || coach.getTraining() == null) {
            return;
        }
        showProgressDialog(getString(R.string.wait));
        // Needs the tag to be a Long. The dialog is hidden on both paths. On error the list is
        // emptied, so periods from an earlier day or training are not left on screen.
        NetService.getInstance().coachPeriods((long) tvSubscribe.getTag(), coach.getUserId(), coach.getTraining().getTrainingId(), subject, licenseType)
                .compose(bindLifeCycle())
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
     * Lets the host swap the training. It is ignored when coach is null; otherwise it refreshes
     * the header and reloads periods for the day already selected.
     */
    public void updateTraining(TrainingEntity trainingEntity) {
        if (coach != null) {
            coach.setTraining(trainingEntity);
            updateCoachInfo();
            loadPeriod();
        }
    }

    /**
     * Unlike updateTraining, this stores the license type even with no coach; in that case
     * loadPeriod returns early.
     */
    public void updateLicenseType(String licenseType) {
        this.licenseType = licenseType;
        loadPeriod();
    }

    public static CoachTrainingFragment newInstance(String subject, String licenseType, CoachEntity coachEntity) {
        Bundle args = new Bundle();
        args.putString("value_1", subject);
        args.putString("value_2", licenseType);
        args.putParcelable("value_3", coachEntity);
        CoachTrainingFragment fragment = new CoachTrainingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    /**
     * Clearing first stops repeated updateCoachInfo calls from stacking duplicate tags. Null tags
     * leave the layout empty.
     */
    private void updateTags(List<String> tags) {
        cflTags.removeAllViews();
        if (tags != null)
            for (String tag : tags) {
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.activity_class_register_tag, cflTags, false);
                textView.setText(tag);
                cflTags.addView(textView);
            }
    }

    /**
     * The tv_sure binding calls this; a fast repeat click returns without action.
     */
    public void onViewClicked() {
        if (beFastClick()) {
            return;
        }
        onSureClick();
    }

    public void onSureClick() {
        List<PeriodEntity> selected = periodAdapter.getChoosedPeriods();
        // At least one period must be chosen.
        if (selected.size() < 1) {
            showToast("请先选择时间段");
            return;
        }
        int mustSize = 0;
        // Only a MapBookingSpaceActivity host sets a required count. Elsewhere it stays 0, which
        // turns the count check off.
        if (getActivity() instanceof MapBookingSpaceActivity) {
            mustSize = ((MapBookingSpaceActivity) getActivity()).getMustPeriodSize();
        }
        // Example: with mustSize 2 and 3 periods chosen, the sizes differ and 3 > 2, so the "more
        // than the original order" toast shows and nothing is opened.
        if (mustSize > 0 && selected.size() != mustSize) {
            showToast(selected.size() < mustSize ? "改签选择的时段数量比原订单少" : "改签选择的时段数量比原订单多");
            return;
        }
        StringBuilder nameBuilder = new StringBuilder();
        StringBuilder idBuilder = new StringBuilder();
        for (PeriodEntity periodEntity : selected) {
            nameBuilder.append(periodEntity.getName())
                    .append(",");
            idBuilder.append(periodEntity.getPeriodId()).append(",");
        }
        // Each entry adds a trailing comma, which is cut here. Names "A" and "B" give "A,B," and
        // then "A,B"; the id list is handled the same way.
        String periodName = nameBuilder.length() > 1 ? nameBuilder.substring(0, nameBuilder.length() - 1) : "";
        String periodId = idBuilder.length() > 1 ? idBuilder.substring(0, idBuilder.length() - 1) : "";

        Bundle bundle = new Bundle();
        bundle.putString("value_1", subject);
        bundle.putString("value_2", licenseType);
        // The tag holds the selected day's millis, taken from checkDayView.
        bundle.putLong("value_3", (long) tvSubscribe.getTag());
        bundle.putString("value_4", periodName);
        bundle.putString("value_5", "COACH");
        bundle.putParcelable("value_7", coach);
        bundle.putString("value_8", periodId);
        // The host's order id is sent when it is a MapBookingSpaceActivity; otherwise 0 is sent.
        bundle.putLong("value_9", getActivity() instanceof MapBookingSpaceActivity ? ((MapBookingSpaceActivity) getActivity()).getChangingOrderId() : 0);
        startActivity(OrderSureActivity.class, bundle);
    }
}
