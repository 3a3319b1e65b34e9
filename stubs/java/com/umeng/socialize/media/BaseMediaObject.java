// Stand-in for the umeng share SDK (com.umeng.socialize), which no registry serves:
// what every shared thing has: its address and a thumbnail.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {

    private final String mUrl;
    private UMImage mThumb;

    protected BaseMediaObject(String url) {
        mUrl = url;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }
}
