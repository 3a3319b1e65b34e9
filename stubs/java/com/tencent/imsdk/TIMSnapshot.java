// Stand-in for the Tencent IM SDK (in-process replacement): the still picture of a video.
package com.tencent.imsdk;

public class TIMSnapshot {
    String mPath;
    private String mType;
    private long mWidth;
    private long mHeight;
    private String mUuid;

    /** The file format, e.g. "PNG". */
    public void setType(String type) {
        mType = type;
    }

    public void setWidth(long width) {
        mWidth = width;
    }

    public void setHeight(long height) {
        mHeight = height;
    }

    /** Given when the message is sent. */
    public String getUuid() {
        return mUuid;
    }

    void setUuid(String uuid) {
        mUuid = uuid;
    }

    /** Copies the picture to path. */
    public void getImage(String path, TIMCallBack cb) {
        TIMElem.download(mPath, path, cb);
    }
}
