// Stand-in for the Tencent IM SDK (in-process replacement): the video of a video element.
package com.tencent.imsdk;

public class TIMVideo {
    String mPath;
    private String mType;
    long mDuration;
    private String mUuid;

    /** The file format, e.g. "MP4". */
    public void setType(String type) {
        mType = type;
    }

    /** The length, as the caller measures it (the SDK's own spelling). */
    public void setDuaration(long duration) {
        mDuration = duration;
    }

    /** Given when the message is sent. */
    public String getUuid() {
        return mUuid;
    }

    void setUuid(String uuid) {
        mUuid = uuid;
    }

    /** Copies the video to path. */
    public void getVideo(String path, TIMCallBack cb) {
        TIMElem.download(mPath, path, cb);
    }
}
