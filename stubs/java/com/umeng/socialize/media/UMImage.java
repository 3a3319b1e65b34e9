// Stand-in for the umeng share SDK (com.umeng.socialize), which no registry serves:
// a picture to share, by its address.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends BaseMediaObject {

    public enum CompressStyle {
        SCALE,
        QUALITY
    }

    /** How the picture is made small enough to share. */
    public CompressStyle compressStyle = CompressStyle.SCALE;

    public UMImage(Context context, String url) {
        super(url);
    }
}
