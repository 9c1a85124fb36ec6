/*
 * Stand-in for com.xiao.nicevideoplayer.NiceVideoPlayer (a customised fork of the NiceVideoPlayer
 * library, not served here). A video player is a device this build does not have, so this plain
 * FrameLayout keeps the URL and a play state, hosts the controller view and never plays anything.
 * Members are the ones PlayVideoActivity and MaterialDetailsActivity call.
 */
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {

    public static final int TYPE_NATIVE = 222;

    static final int STATE_IDLE = 0;
    static final int STATE_PLAYING = 1;
    static final int STATE_PAUSED = 2;

    private int mPlayerType = TYPE_NATIVE;
    private String mUrl;
    private Map<String, String> mHeaders;
    private TxVideoPlayerController mController;
    private int mState = STATE_IDLE;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerType(int playerType) {
        this.mPlayerType = playerType;
    }

    public void setUp(String url, Map<String, String> headers) {
        this.mUrl = url;
        this.mHeaders = headers;
        this.mState = STATE_IDLE;
        if (mController != null) {
            mController.onStateChanged(mState);
        }
    }

    public void setController(TxVideoPlayerController controller) {
        if (mController != null && mController.getParent() == this) {
            removeView(mController);
        }
        this.mController = controller;
        if (controller.getParent() instanceof ViewGroup) {
            ((ViewGroup) controller.getParent()).removeView(controller);
        }
        controller.setNiceVideoPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.onStateChanged(mState);
    }

    public void start() {
        if (mState == STATE_IDLE) {
            NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
            setState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (mState == STATE_PLAYING) {
            setState(STATE_PAUSED);
        }
    }

    public void restart() {
        if (mState == STATE_PAUSED) {
            setState(STATE_PLAYING);
        }
    }

    /** Called by NiceVideoPlayerManager: back to idle, nothing held. */
    public void release() {
        setState(STATE_IDLE);
    }

    String getUrl() {
        return mUrl;
    }

    private void setState(int state) {
        this.mState = state;
        if (mController != null) {
            mController.onStateChanged(state);
        }
    }
}
