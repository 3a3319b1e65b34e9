// Stand-in for the Tencent live and VOD player SDK (com.tencent.rtmp), which no registry serves:
// a VOD player that keeps the URL and its state (playing, paused, position) and tells its listener,
// on the main thread, that playing began, the progress each second and the end. There is no
// media: every video is taken to last DURATION seconds and draws no picture.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {

    /** The length, in seconds, of every video. */
    static final int DURATION = 30;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener mListener;
    private TXVodPlayConfig mConfig;
    private TXCloudVideoView mPlayerView;
    private int mRenderRotation;
    private int mRenderMode;
    private boolean mAutoPlay = true;
    private boolean mHardwareDecode;
    private boolean mMute;

    private String mPlayUrl;
    private boolean mPlaying;
    private boolean mPaused;
    private boolean mBegun;
    private int mPosition;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mPosition = Math.min(mPosition + 1, DURATION);
            if (mPosition < DURATION) {
                mHandler.postDelayed(this, 1000);
                fire(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, progress());
            } else {
                mPlaying = false;
                fire(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
            }
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        mPlayerView = view;
    }

    public void setRenderRotation(int rotation) {
        mRenderRotation = rotation;
    }

    public void setRenderMode(int mode) {
        mRenderMode = mode;
    }

    /** The listener set when an event is delivered hears it; null stops the events. */
    public void setVodListener(ITXVodPlayListener listener) {
        mListener = listener;
    }

    public void setConfig(TXVodPlayConfig config) {
        mConfig = config;
    }

    /** With false, startPlay loads and waits for resume(). */
    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public boolean enableHardwareDecode(boolean enable) {
        mHardwareDecode = enable;
        return true;
    }

    public void setMute(boolean mute) {
        mMute = mute;
    }

    /** 0 when playing starts, -1 for an empty URL. Starts from the beginning. */
    public int startPlay(String playUrl) {
        if (playUrl == null || playUrl.isEmpty()) {
            return -1;
        }
        mHandler.removeCallbacksAndMessages(null);
        mPlayUrl = playUrl;
        mPlaying = true;
        mBegun = false;
        mPosition = 0;
        mPaused = !mAutoPlay;
        if (!mPaused) {
            begin();
        }
        return 0;
    }

    public void pause() {
        if (mPlaying && !mPaused) {
            mPaused = true;
            mHandler.removeCallbacks(mTick);
        }
    }

    public void resume() {
        if (mPlaying && mPaused) {
            mPaused = false;
            if (mBegun) {
                mHandler.postDelayed(mTick, 1000);
            } else {
                begin();
            }
        }
    }

    /** Moves to {@code seconds}; the next progress event reports from there. */
    public int seek(int seconds) {
        mPosition = Math.max(0, Math.min(seconds, DURATION - 1));
        return 0;
    }

    /** Stops playing; events not yet delivered are dropped. */
    public int stopPlay(boolean clearLastFrame) {
        mHandler.removeCallbacksAndMessages(null);
        mPlaying = false;
        mPaused = false;
        return 0;
    }

    private void begin() {
        mBegun = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mHandler.postDelayed(mTick, 1000);
                fire(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
                if (mPlaying && !mPaused) {
                    fire(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, progress());
                }
            }
        });
    }

    private Bundle progress() {
        Bundle param = new Bundle();
        param.putInt("EVT_PLAY_PROGRESS", mPosition);
        param.putInt("EVT_PLAY_DURATION", DURATION);
        return param;
    }

    private void fire(int event, Bundle param) {
        if (mListener != null) {
            mListener.onPlayEvent(this, event, param);
        }
    }
}
