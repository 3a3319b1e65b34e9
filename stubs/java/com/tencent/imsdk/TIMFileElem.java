// Stand-in for the Tencent IM SDK (in-process replacement): a file element.
package com.tencent.imsdk;

public class TIMFileElem extends TIMElem {
    private String mPath;
    private String mFileName;

    @Override
    public TIMElemType getType() {
        return TIMElemType.File;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public String getFileName() {
        return mFileName;
    }

    @Override
    boolean upload(String key) {
        return exists(mPath);
    }

    /** Copies the file to path. */
    public void getToFile(String path, TIMCallBack cb) {
        download(mPath, path, cb);
    }
}
