/*
 * Shows a three-column grid of one day's time periods for a coach and turns the user's picks into
 * an order. newInstance packs subject, license type, day time and coach into arguments, and init
 * reads them back. The coach supplies userId and trainingId, which loadData sends with the other
 * values to fetch the periods into mItems. Taps toggle the selection flag on bookable periods. The
 * confirm button, wired in the view binding, calls onViewClicked, which gathers the selected
 * periods and opens OrderSureActivity. setCoachAndType lets a host swap the coach and license type
 * later and reload with them.
 */
package com.dorrerio.drive.study.uis.fragment.periodlist;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.CoachEntity;
import com.dorrerio.drive.study.entities.PeriodEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.activities.order.OrderSureActivity;
import com.dorrerio.drive.study.utils.GridSpacingItemDecoration;
import com.dorrerio.drive.study.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshLoadingFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;

import java.util.List;

/**
 * Grid of a coach's bookable time periods for one day.
 */
public class CoachTrainingListFragment extends BaseRefreshLoadingFragment<PeriodEntity> {

    /**
     * Confirm button; the view binding assigns it and routes its clicks to onViewClicked.
     */
    TextView tvSure;
    private String subject;
    private String licenseType;
    private CoachEntity coach;
    /**
     * Both come from the coach and are sent with every period request; trainingId stays 0 when the
     * coach has no training.
     */
    private long userId, trainingId;
    private long dayTime;

    /**
     * Replaces the coach and license type and reloads at once, with the new coach's userId and
     * trainingId (0 when it has no training).
     */
    public void setCoachAndType(CoachEntity coach, String licenseType) {
        this.coach = coach;
        this.licenseType = licenseType;
        if (coach != null) {
            userId = coach.getUserId();
            trainingId = coach.getTraining() != null ? coach.getTraining().getTrainingId() : 0;
        }
        autoRefresh();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Pull-to-refresh is switched off; reloads come from autoRefresh calls such as the one in
        // setCoachAndType.
        mLayoutRefresh.setEnabled(false);
        if (getArguments() != null) {
            // Keys value_1 to value_4 must match those written by newInstance.
            subject = getArguments().getString("value_1");
            licenseType = getArguments().getString("value_2");
            dayTime = getArguments().getLong("value_3");
            coach = getArguments().getParcelable("value_4");
            if (coach != null) {
                userId = coach.getUserId();
                if (coach.getTraining() != null) {
                    trainingId = coach.getTraining().getTrainingId();
                }
            }
        }
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        // Puts 10dp of spacing, converted to pixels, between cells of the same three columns the
        // layout manager below uses.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtil.dp2px(10), false));
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    protected boolean isShowDivider() {
        // No divider lines; the grid decoration supplies the gaps instead.
        return false;
    }

    @Override
    protected MultiItemTypeAdapter<PeriodEntity> getAdapter() {
        return new BaseAdapter<PeriodEntity>(getActivity(), R.layout.item_txt_time, mItems) {
            @Override
            protected void convert(CommonHolder holder, PeriodEntity item, int position) {
                TextView textView = holder.getView(R.id.tv_time);
                // Selected marks a picked period; disabled marks one that can't be booked, which
                // onItemClick also refuses to toggle.
                textView.setSelected(item.isSelect());
                textView.setEnabled(item.isAppointment());
                textView.setText(item.getName());
            }
        };
    }

    @Override
    public void autoRefresh() {
        super.autoRefresh();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, PeriodEntity periodEntity, int position) {
        super.onItemClick(view, viewHolder, periodEntity, position);
        // After the base class has handled the click, taps that come too soon after the last one
        // are ignored.
        if (beFastItemClick()) return;
        // Only the tapped item changes, and only if it is bookable; other selections stay, so
        // several periods can be picked at once.
        for (int i = 0; i < mItems.size(); i++) {
            PeriodEntity entity = mItems.get(i);
            if (i == position && entity.isAppointment()) {
                entity.setSelect(!entity.isSelect());
            }
        }
        // Rebinds every cell so convert redraws the new selection state.
        mAdapter.notifyDataSetChanged();


    }

    @Override
    protected void loadData(int page) {
        NetService.getInstance().coachPeriods(dayTime, userId, trainingId, subject, licenseType)
                .compose(this.<List<PeriodEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<List<PeriodEntity>>() {
                    @Override
                    protected void onResultError(ApiException exception) {
                        showToast(exception.getDisplayMessage());
                        // Called on failure as well as on success, so the base fragment's loading
                        // state is finished either way.
                        refreshComplete(true, 1);
                    }

                    @Override
                    public void onNext(List<PeriodEntity> result) {
                        // A null list is treated as an error and leaves the current grid untouched
                        // instead of clearing it.
                        if (result == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Replaces the list wholesale; the page argument is not used, so every
                        // load is a full reload.
                        mItems.clear();
                        mItems.addAll(result);
                        refreshComplete(true, 1);
                    }
                });
    }


    /**
     * Stores the four values under the keys init reads; the coach travels in the Bundle as a
     * Parcelable.
     */
    public static CoachTrainingListFragment newInstance(String subject, String licensetype, long dayTime, CoachEntity coach) {
        Bundle args = new Bundle();
        args.putString("value_1", subject);
        args.putString("value_2", licensetype);
        args.putLong("value_3", dayTime);
        args.putParcelable("value_4", coach);
        CoachTrainingListFragment fragment = new CoachTrainingListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealLeackCanary() {
        // Registers this fragment with the leak watcher.
        LeakCanaryUtils.watchLeakCanary(this);
    }

    public void onViewClicked() {
        // A second debounce on top of the click listener's own.
        if (beFastClick()) return;
        doAppointmentClick();
    }

    /**
     * Collects every selected period in list order. For example, selected names A and B with ids
     * 11 and 12 build "A,B," and "11,12,", and dropping the last character gives "A,B" and
     * "11,12". With nothing selected it shows a toast and stops.
     */
    public void doAppointmentClick() {
        StringBuilder name = new StringBuilder();
        StringBuilder periodId = new StringBuilder();
        boolean canNext = false;
        for (int i = 0; i < mItems.size(); i++) {
            PeriodEntity entity = mItems.get(i);
            if (entity.isSelect()) {
                name.append(entity.getName());
                name.append(",");
                periodId.append(entity.getPeriodId());
                periodId.append(",");
                canNext = true;
            }
        }
        if (!canNext) {
            showToast("请先选择时间段");
            return;
        }
        String appointmentName;
        // Length is at least 1 here because a comma follows each selected entry; exactly 1 means a
        // single selected period with an empty name, which yields "".
        if (name.length() > 1) {
            appointmentName = name.substring(0, name.length() - 1);
        } else {
            appointmentName = "";
        }
        String appointmentPeriodId;
        if (periodId.length() > 1) {
            appointmentPeriodId = periodId.substring(0, periodId.length() - 1);
        } else {
            appointmentPeriodId = "";
        }
        Bundle bundle = new Bundle();
        bundle.putString("value_1", subject);
        bundle.putString("value_2", licenseType);
        bundle.putLong("value_3", dayTime);
        bundle.putString("value_4", appointmentName);
        // Marks the order as a coach booking; the coach goes under value_7, while the training
        // list puts its entity under value_6.
        bundle.putString("value_5", "COACH");
        bundle.putParcelable("value_7", coach);
        bundle.putString("value_8", appointmentPeriodId);
        startActivity(OrderSureActivity.class, bundle);
    }


    @Override
    public int getContentViewId() {
        // The layout must hold a view with id tv_sure for the view binding to find.
        return R.layout.fragment_coach_traing_list;
    }
}
