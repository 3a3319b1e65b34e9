package com.talranix.xindai.bean.picture;

/**
 * Reply of an upload: errno "0" when done, the uploaded url and the upload type.
 */
public class UploadImageBean {
    private String errno;
    private String url;
    private String type;

    public String getErrno() {
        return errno;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}
