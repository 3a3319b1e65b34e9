// Stand-in for the Tencent live and VOD player SDK (com.tencent.rtmp), which no registry serves:
// the pusher's settings the app sets.
package com.tencent.rtmp;

public class TXLivePushConfig {

    private boolean mPureAudio;
    private int mHomeOrientation = TXLiveConstants.VIDEO_ANGLE_HOME_DOWN;
    private int mVideoResolution;

    /** Pushes sound only, no camera picture. */
    public void enablePureAudioPush(boolean enable) {
        mPureAudio = enable;
    }

    /** Where the device's home button is (TXLiveConstants.VIDEO_ANGLE_HOME_*). */
    public void setHomeOrientation(int orientation) {
        mHomeOrientation = orientation;
    }

    public void setVideoResolution(int resolution) {
        mVideoResolution = resolution;
    }
}
