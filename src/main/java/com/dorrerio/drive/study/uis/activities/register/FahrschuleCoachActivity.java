/*
 * Paged list of the coaches fetched for fahrschuleId, from which the user picks one coach to
 * return to the calling screen. The id and the licence type arrive as intent extras and feed every
 * loadData request, and each page response fills the shared mItems list. The chosen coach is the
 * item whose choosed flag is set: a row tap sets that flag, refreshes the list and immediately
 * runs onViewClicked, which also serves the ensure button and hands the coach back with RESULT_OK.
 */
package com.dorrerio.drive.study.uis.activities.register;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.CoachEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.TimeUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class FahrschuleCoachActivity extends BaseStateRefreshingLoadingActivity<CoachEntity> {

    /**
     * Ensure button; it is enabled only while some coach in mItems is flagged chosen, and this is
     * rechecked after every load.
     */
    TextView tvEnsure;
    private long fahrschuleId;
    private String licenseType;

    @Override
    protected String getTitleText() {
        // Both extras are read only here: a missing 'value_1' leaves fahrschuleId at 0 and a
        // missing 'value_2' leaves licenseType null, and each is sent as is with every page
        // request.
        fahrschuleId = getIntent().getLongExtra("value_1", 0);
        licenseType = getIntent().getStringExtra("value_2");
        return "教练列表";
    }

    @Override
    protected MultiItemTypeAdapter<CoachEntity> getAdapter() {
        return new BaseAdapter<CoachEntity>(this, R.layout.activity_fahrschule_coach_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, CoachEntity item, final int position) {
                holder.setAvatarImage(R.id.img_avatar, item.getAvatar());
                // Every row shows the auth badge, and img_choose is selected for the chosen coach
                // so the list marks the current pick.
                holder.setVisible(R.id.img_auth, true);
                holder.setTextNotHide(R.id.tv_name, item.getName());
                holder.setTextNotHide(R.id.tv_training, String.format("常驻场地:%s",
                        item.getTrainingName() != null ? item.getTrainingName() : ""));
                holder.setSelected(R.id.img_sex, CommonUtil.isMan(item.getSex()));
                holder.setTextNotHide(R.id.tv_age, CommonUtil.getCoachAgeFormat(TimeUtil.getAgeByBirth(item.getBirth())));
                holder.setTextNotHide(R.id.tv_teach_age, CommonUtil.getCoachTeachAgeFormat(TimeUtil.getAgeByBirth(item.getTeachTime())));
                holder.setTextNotHide(R.id.tv_car_number, item.getCarNumber() != null ? item.getCarNumber() : "");
                holder.setSelected(R.id.img_choose, item.isChoosed());
            }
        };
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, CoachEntity coach, int position) {
        super.onItemClick(view, holder, coach, position);
        if (beFastItemClick()) {
            return;
        }
        // Reference equality flags exactly the tapped object and clears every other, so at most
        // one coach is chosen; tapping row 2 after row 0 leaves only row 2 flagged.
        for (CoachEntity item : mItems) {
            if (item == coach) {
                item.setChoosed(true);
            } else {
                item.setChoosed(false);
            }
        }
        mAdapter.notifyDataSetChanged();

        // Tapping a row both selects and confirms, without waiting for the ensure button.
        onViewClicked();

    }

    /**
     * Returns the first flagged coach, or null for an empty list or when nothing is chosen.
     */
    private CoachEntity getChoosedCoach() {
        for (CoachEntity coach : mItems) {
            if (coach.isChoosed()) {
                return coach;
            }
        }
        return null;
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance().fahrschuleCoaches(fahrschuleId, page, licenseType)
                .compose(this.<PageListEntity<CoachEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<CoachEntity>>() {
                    @Override
                    protected void onResultError(ApiException exception) {
                        showToast(exception.getDisplayMessage());
                        // On error the load ends as failed with a total of 100000 pages, and the
                        // ensure button still follows any existing selection.
                        loadingComplete(false, 100000);
                        tvEnsure.setEnabled(getChoosedCoach() != null);
                    }

                    @Override
                    public void onNext(PageListEntity<CoachEntity> model) {
                        // A null page object is reported as ResultException 9001 instead of being
                        // taken as an empty list.
                        if (model == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Page 1 replaces the list, which drops any earlier choice unless the new
                        // objects carry the flag; later pages append.
                        if (1 == page) {
                            mItems.clear();
                        }
                        if (model.getContent() != null) {
                            mItems.addAll(model.getContent());
                        }
                        loadingComplete(true, model.getTotalPages());
                        tvEnsure.setEnabled(getChoosedCoach() != null);
                    }
                });
    }

    @Override
    protected void setDivider() {
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.background)
                .sizeResId(R.dimen.spacing_small).build());
    }

    public void onViewClicked() {
        if (beFastClick()) {
            return;
        }
        CoachEntity coachEntity = getChoosedCoach();
        // With nothing chosen the user is asked to pick a coach and the screen stays open.
        if (coachEntity == null) {
            showToast("请选择教练");
            return;
        }
        Intent intent = new Intent();
        // The caller reads the chosen coach from the 'value_1' extra.
        intent.putExtra("value_1", coachEntity);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_fahrschule_coach;
    }
}
