/*
 * Wraps one TXLivePusher, which reports its events back to this object, and one TXLivePushConfig.
 * The config reaches the pusher only when setPushConfing hands it over, so any setting changed
 * afterwards needs that call again. The lifecycle, BGM and camera methods pass straight through to
 * the pusher.
 */
package com.talranix.xindai.liveplay.test;

import android.content.Context;
import android.os.Bundle;

import com.talranix.xindai.AppConstants;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 直播间：一个推流器 mTXLivePusher 和它的设置 config。
 * 先本地预览，再应用设置，createRoom 向 AppConstants.PushUul 推流；推流开始后
 * AppConstants.isEnd 为 1（正在直播：退出要确认，并上报直播结束）。
 */
public class LiveRoom implements ITXLivePushListener {

    /** 屏幕旋转 Surface.ROTATION_0/90/180/270 对应的 home 键方向 */
    private static final int[] HOME_ORIENTATION = {TXLiveConstants.VIDEO_ANGLE_HOME_DOWN,
            TXLiveConstants.VIDEO_ANGLE_HOME_RIGHT, TXLiveConstants.VIDEO_ANGLE_HOME_UP,
            TXLiveConstants.VIDEO_ANGLE_HOME_LEFT};

    public TXLivePusher mTXLivePusher;
    public TXLivePushConfig config;
    private Context mContext;

    public LiveRoom(Context context) {
        mContext = context;
        mTXLivePusher = new TXLivePusher(context);
        // Registered here so that start events and errors arrive in onPushEvent from the very
        // first push.
        mTXLivePusher.setPushListener(this);
        config = new TXLivePushConfig();
    }

    /**
     * 本地预览，画面方向按当前屏幕旋转。
     */
    public void startLocalPreview(TXCloudVideoView videoView, int rotation) {
        // rotation indexes the four-entry table, so it must be 0 to 3; for example, ROTATION_90
        // (1) gives HOME_RIGHT. Only the config changes here.
        config.setHomeOrientation(HOME_ORIENTATION[rotation]);
        mTXLivePusher.startCameraPreview(videoView);
    }

    /**
     * 把设置交给推流器。
     */
    public void setPushConfing() {
        mTXLivePusher.setConfig(config);
    }

    /**
     * 开始推流；推不出去时由页面提示并退出。
     */
    public void createRoom() {
        int ret = mTXLivePusher.startPusher(AppConstants.PushUul);
        if (ret != 0) {
            // A failed start goes through the same path as errors the pusher reports, with an
            // empty Bundle, so a negative code opens the page's error dialog.
            onPushEvent(ret, new Bundle());
        }
    }

    public void switchToBackground() {
        mTXLivePusher.pausePusher();
    }

    public void switchToForeground() {
        mTXLivePusher.resumePusher();
    }

    public void pauseBGM() {
        mTXLivePusher.pauseBGM();
    }

    public void switchCamera() {
        mTXLivePusher.switchCamera();
    }

    @Override
    public void onPushEvent(int event, Bundle param) {
        // The flag is set here only; nothing in this class puts it back.
        if (event == TXLiveConstants.PUSH_EVT_PUSH_BEGIN) {
            AppConstants.isEnd = 1;
        } else if (event < 0 && mContext instanceof TCLiveBasePublisherActivity) {
            ((TCLiveBasePublisherActivity) mContext).errorDialog(event);
        }
    }

    @Override
    public void onNetStatus(Bundle status) {
    }
}
