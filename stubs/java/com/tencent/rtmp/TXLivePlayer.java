// Stand-in for the Tencent live and VOD player SDK (com.tencent.rtmp), which no registry serves:
// a live player that keeps the stream URL and its state and tells its listener, on the main
// thread, that playing began. There is no stream, so no picture and no end of stream.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_RTMP = 0;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener mListener;
    private TXLivePlayConfig mConfig;
    private TXCloudVideoView mPlayerView;
    private int mRenderRotation;
    private int mRenderMode;
    private String mPlayUrl;
    private int mPlayType;
    private boolean mPlaying;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        mConfig = config;
    }

    public void setRenderRotation(int rotation) {
        mRenderRotation = rotation;
    }

    public void setRenderMode(int mode) {
        mRenderMode = mode;
    }

    public void setPlayerView(TXCloudVideoView view) {
        mPlayerView = view;
    }

    /** The listener set when an event is delivered hears it, even if set after startPlay. */
    public void setPlayListener(ITXLivePlayListener listener) {
        mListener = listener;
    }

    /** 0 when playing starts, -1 for an empty URL. */
    public int startPlay(String playUrl, int playType) {
        if (playUrl == null || playUrl.isEmpty()) {
            return -1;
        }
        mHandler.removeCallbacksAndMessages(null);
        mPlayUrl = playUrl;
        mPlayType = playType;
        mPlaying = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
                }
            }
        });
        return 0;
    }

    /** Stops playing; events not yet delivered are dropped. */
    public int stopPlay(boolean clearLastFrame) {
        mHandler.removeCallbacksAndMessages(null);
        mPlaying = false;
        return 0;
    }
}
