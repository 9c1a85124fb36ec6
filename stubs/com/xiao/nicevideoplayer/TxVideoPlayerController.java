/*
 * Stand-in for com.xiao.nicevideoplayer.TxVideoPlayerController (customised NiceVideoPlayer fork,
 * not served here; isPayEnd/PayEnd exist only in that fork). A plain view over the player: a title
 * bar (id ll_layout_video, hidden until the app shows it, as PlayVideoActivity does) and a centre
 * line with the play state. A tap toggles play/pause. Nothing is played, so playback never ends
 * and the PayEnd callback is kept but never fired.
 */
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the library controller, which drives real playback with progress, seek and full-screen
 * controls, this stub only shows a title bar and one state line, and a tap steps the player from
 * idle to playing, from playing to paused or from paused back to playing; nothing plays, so the
 * stored PayEnd callback is not called.
 */
public class TxVideoPlayerController extends FrameLayout {

    public interface PayEnd {
        void payend();
    }

    private final TextView mTitle;
    private final TextView mState;
    private NiceVideoPlayer mPlayer;
    private PayEnd mPayEnd;
    private int mStateValue = NiceVideoPlayer.STATE_IDLE;

    public TxVideoPlayerController(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);

        LinearLayout top = new LinearLayout(context);
        top.setId(com.leo.afbaselibrary.R.id.ll_layout_video);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setBackgroundColor(0x80000000);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        top.setPadding(pad, pad, pad, pad);
        top.setVisibility(View.GONE);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        top.addView(mTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mState = new TextView(context);
        mState.setTextColor(Color.WHITE);
        mState.setGravity(Gravity.CENTER);
        mState.setPadding(pad, pad, pad, pad);
        addView(mState, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer == null) {
                    return;
                }
                if (mStateValue == NiceVideoPlayer.STATE_PLAYING) {
                    mPlayer.pause();
                } else if (mStateValue == NiceVideoPlayer.STATE_PAUSED) {
                    mPlayer.restart();
                } else {
                    mPlayer.start();
                }
            }
        });
        onStateChanged(NiceVideoPlayer.STATE_IDLE);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void isPayEnd(PayEnd payEnd) {
        this.mPayEnd = payEnd;
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.mPlayer = player;
    }

    void onStateChanged(int state) {
        mStateValue = state;
        switch (state) {
            case NiceVideoPlayer.STATE_PLAYING:
                mState.setText("播放中（本环境不播放视频）");
                break;
            case NiceVideoPlayer.STATE_PAUSED:
                mState.setText("已暂停");
                break;
            default:
                mState.setText("点击播放");
                break;
        }
    }
}
