/*
 * Shows a paged list of users, one row per user with avatar, name, mobile and a registered/applied
 * label. The tier and parent user id are read from intent extras inside getTitleText. loadData and
 * onItemClick read those fields, so they depend on the title being requested before the first
 * load. Tapping a row at tier 1 reopens this activity at tier 2 for that user, and loads at that
 * tier filter by the user's id. Rows at tier 2 open nothing further.
 */
package com.dorrerio.drive.study.uis.activities.common;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.application.AppContent;
import com.dorrerio.drive.study.entities.GeneralizeUserEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class GeneralizeListActivity extends BaseStateRefreshingLoadingActivity<GeneralizeUserEntity> {
    /**
     * List depth from extra "value_1", default 1. A value of 2 or more stops drill-down and makes
     * loads send generalizeUserId.
     */
    private int generalizeTier;
    /**
     * User whose records are listed at deeper tiers, from extra "value_2" with default 0. It is
     * only sent to the server when the tier is above 1.
     */
    private long generalizeUserId;

    @Override
    protected String getTitleText() {
        // Both fields keep their Java default of 0 until this runs. A tier of 0 would still allow
        // drill-down and send no id.
        generalizeTier = getIntent().getIntExtra("value_1", 1);
        generalizeUserId = getIntent().getLongExtra("value_2", 0);
        return "推广列表";
    }

    @Override
    protected MultiItemTypeAdapter<GeneralizeUserEntity> getAdapter() {
        return new BaseAdapter<GeneralizeUserEntity>(this, R.layout.activity_generalize_list_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, GeneralizeUserEntity item, int position) {
                holder.setAvatarImage(R.id.img_avatar, item.getAvatar());
                holder.setTextNotHide(R.id.tv_name, item.getName());
                holder.setTextNotHide(R.id.tv_role, item.getMobile());
                // One flag sets both the view's selected state and its text, so the two cannot
                // disagree.
                holder.setSelected(R.id.tv_state, item.isApplied());
                holder.setTextNotHide(R.id.tv_state, item.isApplied() ? "已报名" : "已注册");
            }
        };
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, GeneralizeUserEntity item, int position) {
        super.onItemClick(view, viewHolder, item, position);
        // Drill-down is limited by tier: only a first-tier row opens the second tier. The next
        // screen gets tier + 1 and the tapped user's id.
        if (item != null && generalizeTier < 2) {
            Bundle bundle = new Bundle();
            bundle.putInt("value_1", generalizeTier + 1);
            bundle.putLong("value_2", item.getUserId());
            startActivity(GeneralizeListActivity.class, bundle);
        }
    }

    @Override
    protected void loadData(int page) {
        AppContent.getInstance().getMyUserId();
        // Tier 1 sends null instead of an id, while tier 2 with user id 42 sends 42. Mixing a long
        // with null makes this expression a boxed Long.
        NetService.getInstance().generalizeRecords(page, generalizeTier > 1 ? generalizeUserId : null)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<GeneralizeUserEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // Ends this load as failed after the toast.
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(PageListEntity<GeneralizeUserEntity> pageListEntity) {
                        if (pageListEntity == null) {
                            // A null page becomes a ResultException thrown inside onNext, so it is
                            // reported through the callback's error handling instead of clearing
                            // the list.
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Page 1 replaces the rows and later pages append. For example, page 1
                        // with 10 users leaves 10 rows, and page 2 with 8 more leaves 18.
                        if (1 == page) {
                            mItems.clear();
                        }
                        final List<GeneralizeUserEntity> users = pageListEntity.getContent();
                        // A page with null content still completes successfully, adding nothing.
                        if (users != null) {
                            mItems.addAll(users);
                        }
                        // Passes the server's total page count along with success.
                        loadingComplete(true, pageListEntity.getTotalPages());
                    }
                });
    }

    @Override
    protected void setDivider() {
        // Thin horizontal line between rows, inset by the default spacing on both sides.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.black_divider)
                .marginResId(R.dimen.spacing_default)
                .sizeResId(R.dimen.spacing_divider)
                .build());
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_generalize_list;
    }
}
