/*
 * Shows a three-column grid of one day's time periods at a training ground and turns the user's
 * picks into an order. newInstance packs subject, license type, day time and training entity into
 * arguments. init reads them back, and loadData requests the periods with the entity's trainingId,
 * filling mItems. Taps toggle selection on bookable periods. The confirm button, wired in the view
 * binding, leads through onViewClicked to doAppointmentClick, which opens OrderSureActivity with
 * the selection. setTrainingAndType swaps the training entity and license type and reloads.
 */
package com.dorrerio.drive.study.uis.fragment.periodlist;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.PeriodEntity;
import com.dorrerio.drive.study.entities.TrainingEntity;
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
 * Grid of a training ground's bookable time periods for one day.
 */
public class TrainingPeriodListFragment extends BaseRefreshLoadingFragment<PeriodEntity> {

    TextView tvSure;
    private String subject;
    private String licenseType;
    private TrainingEntity trainingEntity;
    private long dayTime;

    /**
     * Replaces the training ground and license type and reloads at once; the subject and day stay
     * as given at creation.
     */
    public void setTrainingAndType(TrainingEntity trainingEntity, String licenseType) {
        this.trainingEntity = trainingEntity;
        this.licenseType = licenseType;
        autoRefresh();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Pull-to-refresh is off; reloads come from autoRefresh, as in setTrainingAndType.
        mLayoutRefresh.setEnabled(false);
        if (getArguments() != null) {
            subject = getArguments().getString("value_1");
            licenseType = getArguments().getString("value_2");
            dayTime = getArguments().getLong("value_3");
            trainingEntity = getArguments().getParcelable("value_4");
        }
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        // Puts 10dp of spacing, converted to pixels, into the three-column grid; unlike the coach
        // list, this passes true as the last argument.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtil.dp2px(10), true));
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    protected MultiItemTypeAdapter<PeriodEntity> getAdapter() {
        return new BaseAdapter<PeriodEntity>(getActivity(), R.layout.item_txt_time, mItems) {
            @Override
            protected void convert(CommonHolder holder, PeriodEntity item, int position) {
                TextView textView = holder.getView(R.id.tv_time);
                textView.setSelected(item.isSelect());
                // Unbookable periods render disabled, and onItemClick won't toggle them.
                textView.setEnabled(item.isAppointment());
                textView.setText(item.getName());
            }
        };
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, PeriodEntity periodEntity, int position) {
        super.onItemClick(view, viewHolder, periodEntity, position);
        if (beFastItemClick()) return;
        for (int i = 0; i < mItems.size(); i++) {
            PeriodEntity entity = mItems.get(i);
            // Flips only the tapped item, and only when it is bookable; other selections stay, so
            // several periods can be chosen.
            if (i == position && entity.isAppointment()) {
                entity.setSelect(!entity.isSelect());
            }
        }
        mAdapter.notifyDataSetChanged();


    }

    @Override
    protected void loadData(int page) {
        // trainingEntity is dereferenced here, so it must be supplied through newInstance or
        // setTrainingAndType before the first load.
        NetService.getInstance().trainingPeriods(dayTime, trainingEntity.getTrainingId(), subject, licenseType)
                .compose(this.<List<PeriodEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<List<PeriodEntity>>() {
                    @Override
                    protected void onResultError(ApiException exception) {
                        showToast(exception.getDisplayMessage());
                        // Ends the base fragment's loading state on failure as well as on success.
                        refreshComplete(true, 1);
                    }

                    @Override
                    public void onNext(List<PeriodEntity> result) {
                        // A null list counts as an error and leaves the grid as it was.
                        if (result == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Every load replaces the whole list; the page argument is unused.
                        mItems.clear();
                        mItems.addAll(result);
                        refreshComplete(true, 1);
                    }
                });
    }


    /**
     * Stores the values under value_1 to value_4, the keys init reads.
     */
    public static TrainingPeriodListFragment newInstance(String subject, String licensetype, long dayTime, TrainingEntity trainingEntity) {
        Bundle args = new Bundle();
        args.putString("value_1", subject);
        args.putString("value_2", licensetype);
        args.putLong("value_3", dayTime);
        args.putParcelable("value_4", trainingEntity);
        TrainingPeriodListFragment fragment = new TrainingPeriodListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    public void onViewClicked() {
        // An extra debounce besides the click listener's own.
        if (beFastClick()) return;
        doAppointmentClick();
    }

    /**
     * Builds comma-separated names and period ids of all selected items in list order. For
     * example, ids 7 and 9 give "7,9," trimmed to "7,9". Without any selection it shows a toast
     * and returns.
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
        // Marks the order as a training-ground booking; the entity goes under value_6, whereas the
        // coach list puts its coach under value_7.
        bundle.putString("value_5", "TRAINING");
        bundle.putParcelable("value_6", trainingEntity);
        bundle.putString("value_8", appointmentPeriodId);
        startActivity(OrderSureActivity.class, bundle);
    }

    @Override
    protected boolean isShowDivider() {
        // Grid gaps replace divider lines.
        return false;
    }

    @Override
    public int getContentViewId() {
        // The layout must contain the tv_sure view that the binding looks up.
        return R.layout.fragment_training_period_list;
    }
}
