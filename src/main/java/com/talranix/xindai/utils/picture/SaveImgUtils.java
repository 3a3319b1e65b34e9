/*
 * Shows a bottom popup with save and cancel buttons, and on save writes a bitmap as a JPEG into
 * the public Pictures folder, then asks the media scanner to index it. The caller sets the url
 * (and, for the marker url, the bitmap) and then calls show. onClick picks where the bitmap comes
 * from, and the save path ends either in save or in a toast.
 */
package com.talranix.xindai.utils.picture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.talranix.xindai.R;
import com.talranix.xindai.utils.L;
import com.talranix.xindai.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Offers "save picture" at the bottom of the screen and saves the picture into the device's
 * Pictures folder, where the gallery finds it. The picture is the bitmap given when the url is
 * "liaotian" (a chat picture already on screen), else the picture at the url.
 */
public class SaveImgUtils implements View.OnClickListener {
    /**
     * Marker url: when mImageUrl equals it, nothing is loaded and the bitmap from setBitmap is
     * saved as it is.
     */
    private static final String CHAT = "liaotian";

    private final Activity mActivity;
    /**
     * Built on the first show and reused by every later show.
     */
    private PopupWindow mPop;
    private String mImageUrl;
    private Bitmap mBitmap;

    public SaveImgUtils(Activity activity) {
        mActivity = activity;
    }

    public void setmImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public void show(View parent) {
        if (mPop == null) {
            View content = LayoutInflater.from(mActivity).inflate(R.layout.pictures_save_popup, null);
            content.findViewById(R.id.save_image_save).setOnClickListener(this);
            content.findViewById(R.id.save_image_cancel).setOnClickListener(this);
            mPop = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPop.setOutsideTouchable(true);
            mPop.setAnimationStyle(R.style.PopupAnimation_Up);
        }
        mPop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Either button closes the popup; only the save button goes on past this check.
        mPop.dismiss();
        if (v.getId() != R.id.save_image_save) {
            return;
        }
        if (CHAT.equals(mImageUrl)) {
            save(mBitmap);
            return;
        }
        // Glide loads and decodes the url off the main thread, then calls onResourceReady or
        // onLoadFailed on the main thread.
        Glide.with(mActivity).load(mImageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                save(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                ToastUtils.getInstance(mActivity).show("保存失败");
            }
        });
    }

    private void save(Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The name comes from the current time in milliseconds, so two saves only collide when
        // they happen in the same millisecond.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality; the stream is closed before the scan
            // broadcast, so the scanner reads a finished file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            L.e(e);
            ToastUtils.getInstance(mActivity).show("保存失败");
            return;
        }
        // The scan broadcast lets the gallery list the new file without waiting for a full media
        // rescan.
        mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        ToastUtils.getInstance(mActivity).show("图片已保存至" + file.getPath());
    }
}
