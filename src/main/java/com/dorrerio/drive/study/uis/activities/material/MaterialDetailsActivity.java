/*
 * Shows one chapter's study items as horizontal pages, one item per page, loaded from a JSON list
 * in the app assets named by the chapter passed in the intent. The pager layout manager reports
 * when pages are set up, released and selected, and these calls drive playVideo and releaseVideo
 * so that only the current page's video item plays. nvpVideoplayer holds that page's player, and
 * the lifecycle methods pause, restart or release it. The page last fully shown is saved per user
 * and chapter on destroy and scrolled back to after the next load.
 */
package com.dorrerio.drive.study.uis.activities.material;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.application.AppContent;
import com.dorrerio.drive.study.data.DataSharedPreferences;
import com.dorrerio.drive.study.entities.ChapterEntity;
import com.dorrerio.drive.study.entities.PreviewImageEntity;
import com.dorrerio.drive.study.entities.QuestionsEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.uis.adapters.QuestionsAdapter;
import com.dorrerio.drive.study.uis.fragment.ImageDownloadFragment;
import com.dorrerio.drive.study.utils.FileUtils;
import com.dorrerio.drive.study.utils.OnViewPagerListener;
import com.dorrerio.drive.study.utils.PagerLayoutManager;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.previewlibrary.GPreviewBuilder;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 资料详情
 */

public class MaterialDetailsActivity extends BaseStateRefreshingLoadingActivity<QuestionsEntity> {

    /**
     * Read from the intent extra "value_1" in getTitleText; loadData and getIndexKey dereference
     * it, so they rely on the title having been requested first.
     */
    private ChapterEntity chapter;
    /**
     * Set when a preview opens and cleared in onResume, so repeated taps before the preview
     * appears open it only once.
     */
    private boolean previewShowing;
    /**
     * Player of the page whose video is playing, or null when none is; onPause and onResume act on
     * it only while it is set.
     */
    private NiceVideoPlayer nvpVideoplayer;
    private TxVideoPlayerController controller;

    @Override
    protected String getTitleText() {
        chapter = getIntent().getParcelableExtra("value_1");
        return "资料详情";
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The list comes from a bundled asset, so pull-to-refresh is turned off.
        mLayoutRefresh.setEnabled(false);
    }

    @Override
    protected MultiItemTypeAdapter<QuestionsEntity> getAdapter() {
        return new QuestionsAdapter(this, R.layout.item_material_details, mItems);
    }

    @Override
    protected void loadData(int page) {
        // The asset path joins folder and file name with a slash, e.g. "subject_d" and
        // "subject_d_chapter_3.json" give "subject_d/subject_d_chapter_3.json"; reading and
        // parsing run on a new thread and the result arrives on the main thread, bound to the
        // activity's lifecycle.
        Observable.just(String.format("%s/%s", chapter.getChapterJsonFile(), chapter.getChapterJsonName())).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                return FileUtils.readAssetsFileToString(s);
            }
        }).map(new Func1<String, List<QuestionsEntity>>() {
            @Override
            public List<QuestionsEntity> call(String s) {
                return JSON.parseObject(s, new TypeReference<List<QuestionsEntity>>() {
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).compose(this.<List<QuestionsEntity>>bindLifeCycle()).subscribe(new CustomApiCallback<List<QuestionsEntity>>() {
            @Override
            public void onNext(List<QuestionsEntity> questionsEntities) {
                // Clearing first makes a reload replace the pages; a null parse result leaves the
                // list empty.
                mItems.clear();
                if (questionsEntities != null) {
                    mItems.addAll(questionsEntities);
                }
                loadingComplete(true, 1);
                // Restores the page saved in onDestroy; an index outside the list, such as -1 or
                // one past a shorter list, is ignored.
                int index = DataSharedPreferences.getInt(getIndexKey());
                if (index >= 0 && index < mItems.size()) {
                    mRecyclerView.scrollToPosition(index);
                }
            }

            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
                loadingComplete(false, 1);
            }
        });
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // With a horizontal pager, the video of the first page starts once it is laid out and the
        // video of each newly selected page starts when it is reached, while the page being left
        // is released.
        PagerLayoutManager layoutManager = new PagerLayoutManager(this,
                LinearLayoutManager.HORIZONTAL);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(View view) {
                playVideo(getCurrentPosition(), view);
            }

            @Override
            public void onPageRelease(boolean isNext, int position, View view) {
                releaseVideo(view);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom, View view) {
                playVideo(position, view);
            }
        });
        return layoutManager;
    }

    /**
     * Only items whose media type is "2" play; any other item, or a null view, is left alone. Each
     * play gets a fresh controller and uses the item's media content as the video URL.
     */
    private void playVideo(int position, View view) {
        if (view != null && TextUtils.equals("2", mItems.get(position).getMediatype())) {
            nvpVideoplayer = ((NiceVideoPlayer) view.findViewById(R.id.nvp_item_videoplayer));
            controller = new TxVideoPlayerController(this);
            nvpVideoplayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
            nvpVideoplayer.setUp(mItems.get(position).getMediacontent(), null);
            nvpVideoplayer.setController(controller);
            nvpVideoplayer.start();
            // When the controller fires its PayEnd callback, the shared player is released and the
            // same item's video is set up and started again on the same view and controller.
            controller.isPayEnd(new TxVideoPlayerController.PayEnd() {
                @Override
                public void payend() {
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                    nvpVideoplayer = ((NiceVideoPlayer) view.findViewById(R.id.nvp_item_videoplayer));
                    nvpVideoplayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
                    nvpVideoplayer.setUp(mItems.get(position).getMediacontent(), null);
                    nvpVideoplayer.setController(controller);
                    nvpVideoplayer.start();
                }
            });
        }
    }

    private void releaseVideo(View view) {
        // The manager's player is released only if it is the one tracked here, so a different
        // player it holds keeps running; the field is cleared either way, so later pauses and
        // restarts skip it.
        if (nvpVideoplayer == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        }
        nvpVideoplayer = null;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, QuestionsEntity item, int position) {
        // Only a question's image reaches here (QuestionsAdapter); its preview opens once.
        if (item == null || previewShowing) {
            return;
        }
        previewShowing = true;
        GPreviewBuilder.from(this).setSingleData(new PreviewImageEntity(item.getMediacontent()))
                .setUserFragment(ImageDownloadFragment.class).start();
    }

    @Override
    protected RecyclerView.Adapter dealAnimationAdapter(RecyclerView.Adapter adapter) {
        return adapter;
    }

    @Override
    protected void onResume() {
        // Coming back from the preview lets another one open.
        previewShowing = false;
        if (nvpVideoplayer != null) {
            nvpVideoplayer.restart();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (nvpVideoplayer != null) {
            nvpVideoplayer.pause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        //视频播放 离开页面关闭视频
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (nvpVideoplayer != null) {
            nvpVideoplayer = null;
        }
        // Saves the first completely visible page; it is -1 when no page is fully visible, a value
        // the restore in loadData ignores.
        DataSharedPreferences.saveInt(getIndexKey(), getCurrentPosition());
        super.onDestroy();
    }

    private int getCurrentPosition() {
        return ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                .findFirstCompletelyVisibleItemPosition();
    }

    private String getIndexKey() {
        // One key per user and chapter, e.g. user "42" and chapter "3" give "42_chapter_3_index".
        return String.format("%s_chapter_%s_index", AppContent.getInstance().getMyUserId(), chapter.getChapterid());
    }

    @Override
    public void onBackPressed() {
        if (NiceVideoPlayerManager.instance().onBackPressd()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_material_details;
    }

}
