/*
 * Shows one subject's chapters as a list whose data comes from a bundled JSON asset, not the
 * network. newInstance stores the subject type in the arguments, and init copies it into the type
 * field before the base fragment sets up. The adapter's icon paths and loadData's asset path are
 * both built from the lowercased type. loadData reads and parses the file on a new thread, then on
 * the main thread replaces mItems and reports a single page. Tapping a row hands the whole chapter
 * entity to MaterialDetailsActivity.
 */
package com.dorrerio.drive.study.uis.fragment.material;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.ChapterEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.uis.activities.material.MaterialDetailsActivity;
import com.dorrerio.drive.study.utils.FileUtils;
import com.dorrerio.drive.study.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.utils.glide.GlideApp;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SubjectsTextListFragment extends BaseStateRefreshLoadingFragment<ChapterEntity> {

    /**
     * Subject type read from the "value_1" argument; it must be non-null before loadData or item
     * binding run, since both call toLowerCase on it.
     */
    private String type;

    /**
     * Puts the type under "value_1", the same key init reads back.
     */
    public static SubjectsTextListFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("value_1", type);
        SubjectsTextListFragment fragment = new SubjectsTextListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (getArguments() != null) {
            type = getArguments().getString("value_1");
        }
        // type is filled in before super.init so that any loading or binding the base setup starts
        // already has it.
        super.init(savedInstanceState);
    }

    @Override
    protected MultiItemTypeAdapter<ChapterEntity> getAdapter() {
        return new BaseAdapter<ChapterEntity>(getActivity(), R.layout.item_subjectstext, mItems) {
            @Override
            protected void convert(CommonHolder holder, ChapterEntity item, int position) {
                GlideApp.with(mContext).load(String.format("file:///android_asset/chapter/chapter_%s_%s.png", type.toLowerCase(), item.getChapterid())).into((ImageView) holder.getView(R.id.iv_icon));
                holder.setTextNotHide(R.id.tv_title, item.getChapterDesc());
                holder.setTextNotHide(R.id.tv_questionnum, String.format("%s道题目", item.getQuestionNumber()));
            }
        };
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, ChapterEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        // The base handler runs first; the method then returns when beFastItemClick reports true,
        // so that tap opens no detail screen.
        if (beFastItemClick()) return;
        if (item != null) {
            Bundle bundle = new Bundle();
            // The chapter is passed whole as a Parcelable under "value_1".
            bundle.putParcelable("value_1", item);
            startActivity(MaterialDetailsActivity.class, bundle);
        }
    }

    @Override
    protected void loadData(int page) {
        // For type "B" the asset read is subject_b/subject_b_chapter.json; the file is read to a
        // string, then parsed into a list of ChapterEntity.
        Observable.just(String.format("subject_%s/subject_%s_chapter.json", type.toLowerCase(), type.toLowerCase())).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                return FileUtils.readAssetsFileToString(s);
            }
        }).map(new Func1<String, List<ChapterEntity>>() {
            @Override
            public List<ChapterEntity> call(String s) {
                return JSON.parseObject(s,new TypeReference<List<ChapterEntity>>(){});
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).compose(this.<List<ChapterEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<List<ChapterEntity>>() {
                    // Reading and parsing run on a new thread, and results arrive on the main
                    // thread, where mItems is changed.
                    @Override
                    public void onNext(List<ChapterEntity> chapterEntities) {
                        // Clearing first makes each load a full replacement; a null list leaves
                        // the screen empty instead of failing.
                        mItems.clear();
                        if (chapterEntities != null) {
                            mItems.addAll(chapterEntities);
                        }
                        // 1 is passed as the page total because the whole chapter list comes from
                        // one file.
                        loadingComplete(true, 1);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 1);
                    }
                });
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_subjects_list;
    }

    @Override
    protected void setDivider() {
        // Skipped while the fragment has no context, since the divider builder needs one to
        // resolve its resources.
        if (getContext() != null) {
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                    .Builder(getContext())
                    .marginResId(R.dimen.spacing_default)
                    .colorResId(R.color.black_divider)
                    .sizeResId(R.dimen.spacing_divider)
                    .build());
        }
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }
}
