/*
 * Shows a subject's teaching videos in a two-column grid, fed page by page from
 * NetService.materials, with a prompt banner above it. The banner views reach the fields llPrompt
 * and tvTestPrompt through the matching _ViewBinding class. init picks their text from the subject
 * type and shows the banner after the base setup. loadData clears mItems only for page 1, appends
 * later pages, and reports the server's page count back to the base fragment. Tapping a cell
 * starts PlayVideoActivity with the item's title and video URL.
 */
package com.dorrerio.drive.study.uis.fragment.material;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.MaterialEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.activities.material.PlayVideoActivity;
import com.dorrerio.drive.study.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;

public class SubjectsVideoListFragment extends BaseStateRefreshLoadingFragment<MaterialEntity> {


    /**
     * Package-private so the binding class in the same package can assign it.
     */
    LinearLayout llPrompt;
    TextView tvTestPrompt;
    private String type;

    public static SubjectsVideoListFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("value_1", type);
        SubjectsVideoListFragment fragment = new SubjectsVideoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (getArguments() != null) {
            type = getArguments().getString("value_1");
        }
        // TextUtils.equals accepts null, so only type "B" picks the first prompt; any other value,
        // null included, gets the second.
        if (TextUtils.equals(type, "B")) {
            tvTestPrompt.setText("科目二必考");
        } else {
            tvTestPrompt.setText("科目三必考");
        }
        super.init(savedInstanceState);
        llPrompt.setVisibility(View.VISIBLE);
    }

    @Override
    protected MultiItemTypeAdapter<MaterialEntity> getAdapter() {
        return new BaseAdapter<MaterialEntity>(getActivity(), R.layout.item_subjectsvideo, mItems) {
            @Override
            protected void convert(CommonHolder holder, MaterialEntity item, int position) {
                holder.setText(R.id.tv_title, item.getTitle());
                holder.setAgateImage(R.id.riv_video_img, item.getVideoUrl(), true);
            }
        };
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, MaterialEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        if (beFastItemClick()) return;
        Bundle bundle = new Bundle();
        // PlayVideoActivity receives the title under "value_1" and the video URL under "value_2".
        bundle.putString("value_1", item.getTitle());
        bundle.putString("value_2", item.getVideoUrl());
        startActivity(PlayVideoActivity.class, bundle);
    }

    @Override
    protected void loadData(int page) {
        // The request is paged by page and filtered by type, and it is composed with bindLifeCycle
        // before subscribing.
        NetService.getInstance().materials(page, type).compose(this.<PageListEntity<MaterialEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<MaterialEntity>>() {
                    @Override
                    public void onNext(PageListEntity<MaterialEntity> pageListEntity) {
                        // A null page is raised as ResultException code 9001 instead of touching
                        // mItems.
                        if (pageListEntity == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Page 1 replaces the list and later pages append, so after pages 1 and 2
                        // mItems holds both pages in order.
                        if (page == 1) {
                            mItems.clear();
                        }
                        mItems.addAll(pageListEntity.getContent());
                        // totalPages is handed to the base fragment so it can tell whether another
                        // page exists.
                        loadingComplete(true, pageListEntity.getTotalPages());
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 10000);
                    }
                });
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_subjects_list;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }
}
