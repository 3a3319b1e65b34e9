// Stand-in for the Tencent IM SDK (in-process replacement): one size of a sent image.
package com.tencent.imsdk;

public class TIMImage {
    private final TIMImageType mType;
    private final String mUuid;
    private final String mUrl;
    private final long mWidth;
    private final long mHeight;
    private final long mSize;

    TIMImage(TIMImageType type, String uuid, String url, long width, long height, long size) {
        mType = type;
        mUuid = uuid;
        mUrl = url;
        mWidth = width;
        mHeight = height;
        mSize = size;
    }

    public TIMImageType getType() {
        return mType;
    }

    public String getUuid() {
        return mUuid;
    }

    /** Where the image is kept: the sender's file path. */
    public String getUrl() {
        return mUrl;
    }

    public long getWidth() {
        return mWidth;
    }

    public long getHeight() {
        return mHeight;
    }

    /** In bytes. */
    public long getSize() {
        return mSize;
    }

    /** Copies the image to path. */
    public void getImage(String path, TIMCallBack cb) {
        TIMElem.download(mUrl, path, cb);
    }
}
