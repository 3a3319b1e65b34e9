// Stand-in for the Tencent IM SDK (in-process replacement): a video element with its snapshot.
package com.tencent.imsdk;

public class TIMVideoElem extends TIMElem {
    private String mVideoPath;
    private String mSnapshotPath;
    private TIMVideo mVideo = new TIMVideo();
    private TIMSnapshot mSnapshot = new TIMSnapshot();

    @Override
    public TIMElemType getType() {
        return TIMElemType.Video;
    }

    public void setVideoPath(String path) {
        mVideoPath = path;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public void setSnapshotPath(String path) {
        mSnapshotPath = path;
    }

    public String getSnapshotPath() {
        return mSnapshotPath;
    }

    public void setVideo(TIMVideo video) {
        mVideo = video;
    }

    public TIMVideo getVideoInfo() {
        return mVideo;
    }

    public void setSnapshot(TIMSnapshot snapshot) {
        mSnapshot = snapshot;
    }

    public TIMSnapshot getSnapshotInfo() {
        return mSnapshot;
    }

    @Override
    boolean upload(String key) {
        if (!exists(mVideoPath) || !exists(mSnapshotPath)) {
            return false;
        }
        // Nothing is uploaded: the paths stay local and the uuids are built from key, whereas the
        // Tencent SDK uploads both files and gets the uuids from its server.
        mVideo.mPath = mVideoPath;
        mVideo.setUuid(key + "_video");
        mSnapshot.mPath = mSnapshotPath;
        mSnapshot.setUuid(key + "_snap");
        return true;
    }
}
