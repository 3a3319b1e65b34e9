// Stand-in for the Tencent IM SDK (in-process replacement): an image element.
package com.tencent.imsdk;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;

/** Once sent it holds the image in two sizes: the original and a thumbnail of at most 198 px. */
public class TIMImageElem extends TIMElem {
    private static final int THUMB_SIDE = 198;
    private String mPath;
    private final ArrayList<TIMImage> mImages = new ArrayList<>();

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public ArrayList<TIMImage> getImageList() {
        return mImages;
    }

    @Override
    boolean upload(String key) {
        if (!exists(mPath)) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mPath, options);
        long width = Math.max(options.outWidth, 0);
        long height = Math.max(options.outHeight, 0);
        long side = Math.max(width, height);
        double scale = side > THUMB_SIDE ? (double) THUMB_SIDE / side : 1;
        mImages.clear();
        // Unlike the Tencent SDK, which also gives a Large image and a separately scaled
        // thumbnail, both entries here name the same local file and the same file length.
        mImages.add(new TIMImage(TIMImageType.Original, key + "_orig", mPath, width, height, new File(mPath).length()));
        mImages.add(new TIMImage(TIMImageType.Thumb, key + "_thumb", mPath,
                Math.round(width * scale), Math.round(height * scale), new File(mPath).length()));
        return true;
    }
}
