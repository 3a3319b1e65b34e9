/*
 * Wraps an IM image message. While the message has no server image list yet (sending or failed),
 * the bubble shows the local file; afterwards it shows the Thumb image, downloaded into the cache
 * under its uuid when missing. Clicking a bubble that has an Original image downloads that image
 * into the same cache if needed and opens ImageViewActivity with the uuid. Thumbnails are decoded
 * with power-of-two subsampling. save writes the original to a uuid-named .jpg and asks the media
 * scanner to index it.
 */
package com.talranix.xindai.im.bean;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.adapter.LiveChatAdapter;
import com.talranix.xindai.im.activity.ImageViewActivity;
import com.talranix.xindai.im.adapter.ChatAdapter;
import com.talranix.xindai.utils.FileUtil;
import com.talranix.xindai.utils.ToastUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;

import java.io.File;

/**
 * 图片消息：气泡里显示缩略图，点击看原图
 */
public class ImageMessage extends Message {

    //缩略图最长边（像素）
    private static final int THUMB_SIDE = 198;

    public ImageMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * 图片消息构造
     * @param path 图片路径
     * @param isOri 是否发送原图：缩略图由云端生成，本地文件原样上传
     */
    public ImageMessage(String path, boolean isOri) {
        message = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        message.addElement(elem);
    }

    @Override
    public void showMessage(final ChatAdapter.ViewHolder viewHolder, final Context context) {
        clearView(viewHolder);
        if (checkRevoke(viewHolder)) return;
        final TIMImageElem e = (TIMImageElem) message.getElement(0);
        if (e.getImageList().isEmpty()) {
            //发送中或发送失败：显示本地文件
            showThumb(getBubbleView(viewHolder), e.getPath());
        } else {
            for (final TIMImage image : e.getImageList()) {
                final String uuid = image.getUuid();
                // Each pass handles one image: a Thumb fills the bubble, an Original sets the
                // click handler, and other types are ignored.
                if (image.getType() == TIMImageType.Thumb) {
                    if (FileUtil.isCacheFileExist(uuid)) {
                        showThumb(getBubbleView(viewHolder), FileUtil.getCacheFilePath(uuid));
                    } else {
                        final ViewGroup bubble = getBubbleView(viewHolder);
                        // The uuid tag guards recycled rows: if the adapter reuses this bubble for
                        // another message before the download ends, the tag no longer matches and
                        // the late result is dropped.
                        bubble.setTag(uuid);
                        // Download failures are silent; the bubble stays empty until the row is
                        // bound again and the download is tried again.
                        image.getImage(FileUtil.getCacheFilePath(uuid), new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                            }

                            @Override
                            public void onSuccess() {
                                if (uuid.equals(bubble.getTag())) {
                                    showThumb(bubble, FileUtil.getCacheFilePath(uuid));
                                }
                            }
                        });
                    }
                } else if (image.getType() == TIMImageType.Original) {
                    getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener captures this image, so a click opens the original of
                            // the message bound when the listener was set.
                            showOriginal(image, context);
                        }
                    });
                }
            }
        }
        showStatus(viewHolder);
    }

    /**
     * 直播聊天里显示缩略图
     */
    @Override
    public void showLiveMessage(LiveChatAdapter.ViewHolder viewHolder, Context context) {
        clearliveView(viewHolder);
        TIMImageElem e = (TIMImageElem) message.getElement(0);
        // Only the local path is used, so for an image without a local file decodeThumb returns
        // null and the live row stays empty.
        showThumb(liveView(viewHolder), e.getPath());
    }

    /**
     * 气泡里只放一张图：下载回调晚到时替换之前的内容
     */
    private void showThumb(ViewGroup bubble, String path) {
        Bitmap bitmap = decodeThumb(path);
        if (bitmap == null) return;
        ImageView imageView = new ImageView(BaseApplication.getInstance());
        imageView.setImageBitmap(bitmap);
        // Clearing first keeps a single image even when a cached thumbnail and a late download
        // both draw into the same bubble.
        bubble.removeAllViews();
        bubble.addView(imageView);
    }

    /**
     * 按最长边不超过 THUMB_SIDE 解码
     */
    private static Bitmap decodeThumb(String path) {
        if (path == null || !new File(path).exists()) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels, in order to choose
        // the sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Doubles the sample while halving once more would still leave the longest side at or
        // above THUMB_SIDE. For 1000x800, side 1000 gives sample 2 (500), then 4 (250), then stops
        // because 125 < 198, so the bitmap is decoded at about 250x200.
        while (side / (sample * 2) >= THUMB_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 原图下载到缓存后全屏显示
     */
    private void showOriginal(TIMImage image, final Context context) {
        final String uuid = image.getUuid();
        // A cached copy, for example from an earlier view, is opened without downloading.
        if (FileUtil.isCacheFileExist(uuid)) {
            openImage(context, uuid);
        } else {
            image.getImage(FileUtil.getCacheFilePath(uuid), new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("图片下载失败");
                }

                @Override
                public void onSuccess() {
                    openImage(context, uuid);
                }
            });
        }
    }

    private void openImage(Context context, String fileName) {
        Intent intent = new Intent(context, ImageViewActivity.class);
        // Passes the cache file name (the uuid), not a full path.
        intent.putExtra("filename", fileName);
        context.startActivity(intent);
    }

    @Override
    public String getSummary() {
        String revokeSummary = getRevokeSummary();
        if (revokeSummary != null) return revokeSummary;
        return "[图片]";
    }

    /**
     * 原图保存到下载目录并通知图库
     */
    @Override
    public void save() {
        TIMImageElem e = (TIMImageElem) message.getElement(0);
        for (TIMImage image : e.getImageList()) {
            if (image.getType() == TIMImageType.Original) {
                // The saved file always gets a .jpg name, whatever the source format.
                final String path = FileUtil.loadIamge(image.getUuid() + ".jpg");
                image.getImage(path, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        ToastUtils.getInstance(BaseApplication.getInstance()).show("保存失败");
                    }

                    @Override
                    public void onSuccess() {
                        // The scan broadcast lets gallery apps list the new file.
                        BaseApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                        ToastUtils.getInstance(BaseApplication.getInstance()).show("保存成功");
                    }
                });
            }
        }
    }
}
