// Stand-in for the Tencent IM SDK (in-process replacement): a voice element.
package com.tencent.imsdk;

public class TIMSoundElem extends TIMElem {
    private String mPath;
    private long mDuration;

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    /** In seconds. */
    public void setDuration(long duration) {
        mDuration = duration;
    }

    public long getDuration() {
        return mDuration;
    }

    @Override
    boolean upload(String key) {
        return exists(mPath);
    }

    /** Copies the sound to path. */
    public void getSoundToFile(String path, TIMCallBack cb) {
        download(mPath, path, cb);
    }
}
