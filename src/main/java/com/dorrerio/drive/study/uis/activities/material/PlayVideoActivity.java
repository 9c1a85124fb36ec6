/*
 * Plays a single video on its own page. init reads a title and a URL from the intent, and the base
 * init then runs initViews, which sets up the bound player with a new controller and starts it.
 * Afterwards the video layout inside the player is made visible. Pausing the page pauses the
 * player, stopping it releases whatever the shared player manager holds, and a back press goes to
 * the manager first.
 */
package com.dorrerio.drive.study.uis.activities.material;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrerio.drive.study.R;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class PlayVideoActivity extends BaseSwipeBackActivity {
    /**
     * Set directly by PlayVideoActivity_ViewBinding in the same package, so it cannot be private.
     */
    NiceVideoPlayer nvpVideoplayer;
    private String title;
    private TxVideoPlayerController controller;
    private String videoUrl;
    LinearLayout llLayoutVideo;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        controller = new TxVideoPlayerController(this);
        nvpVideoplayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        nvpVideoplayer.setUp(videoUrl, null);
        controller.setTitle(title);
        nvpVideoplayer.setController(controller);
        nvpVideoplayer.start();
    }

    @Override
    public void onBackPressed() {
        // If the player manager consumes the back press, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) {
            return;
        }
        super.onBackPressed();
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
        super.onStop();
        //视频播放 离开页面关闭视频
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();

    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Both extras are read before super.init, because initViews uses title and videoUrl and
        // needs them set before it runs.
        title = getIntent().getStringExtra("value_1");
        videoUrl = getIntent().getStringExtra("value_2");
        super.init(savedInstanceState);
        llLayoutVideo = (LinearLayout) nvpVideoplayer.findViewById(R.id.ll_layout_video);
        llLayoutVideo.setVisibility(View.VISIBLE);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_play_video;
    }

    @Override
    protected String getTitleText() {
        return "视频播放";
    }
}
