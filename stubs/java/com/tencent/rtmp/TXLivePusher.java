// Stand-in for the Tencent live and VOD player SDK (com.tencent.rtmp), which no registry serves:
// a pusher that keeps the push URL, its settings, the preview view, the camera side and the
// paused states, and tells its listener, on the main thread, that pushing began. Nothing is
// filmed or sent anywhere.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ITXLivePushListener mListener;
    private TXLivePushConfig mConfig;
    private int mRenderRotation;
    private String mPushUrl;
    private boolean mPushing;
    private boolean mScreenCapture;
    private TXCloudVideoView mPreviewView;
    private boolean mFrontCamera = true;
    private boolean mPaused;
    private boolean mBGMPaused;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        mConfig = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        mListener = listener;
    }

    public void setRenderRotation(int rotation) {
        mRenderRotation = rotation;
    }

    /** 0 when pushing starts, -1 for an empty URL. */
    public int startPusher(String pushUrl) {
        if (pushUrl == null || pushUrl.isEmpty()) {
            return -1;
        }
        mPushUrl = pushUrl;
        mPushing = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPushEvent(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, new Bundle());
                }
            }
        });
        return 0;
    }

    /** Ends the stream; startPusher opens a new one. */
    public void stopPusher() {
        mPushing = false;
        mPaused = false;
    }

    /** Pushes the screen instead of the camera. */
    public void startScreenCapture() {
        mScreenCapture = true;
    }

    public void stopScreenCapture() {
        mScreenCapture = false;
    }

    /** Shows the camera in the view (the stand-in's view stays black). */
    public void startCameraPreview(TXCloudVideoView view) {
        mPreviewView = view;
    }

    /** Front camera first; each call takes the other one. */
    public void switchCamera() {
        mFrontCamera = !mFrontCamera;
    }

    /** Keeps the stream open but sends no new picture or sound until resumePusher. */
    public void pausePusher() {
        mPaused = true;
    }

    public void resumePusher() {
        mPaused = false;
    }

    /** Pauses the background music mixed into the stream. */
    public void pauseBGM() {
        mBGMPaused = true;
    }
}
