/*
 * Represents a short-video chat message. Two constructors build an outgoing message with one video
 * element, its snapshot and its duration; the third wraps a received SDK message. showMessage
 * draws the snapshot into the bubble and wires a tap to open VideoActivity. It downloads a missing
 * snapshot or video into the cache by uuid, and uses the bubble's tag to ignore callbacks that
 * arrive after the row was reused. save downloads the video to a second location and adds the
 * cached copy to the device media store through insertVideoToMediaStore. Live-chat rows get
 * nothing drawn.
 */
package com.talranix.xindai.im.bean;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.LiveChatAdapter;
import com.talranix.xindai.im.activity.VideoActivity;
import com.talranix.xindai.im.adapter.ChatAdapter;
import com.talranix.xindai.im.utils.MediaUtil;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.FileUtil;
import com.talranix.xindai.utils.ToastUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSnapshot;
import com.tencent.imsdk.TIMVideo;
import com.tencent.imsdk.TIMVideoElem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 小视频消息
 */

public class VideoMessage extends Message {

    private static final String TAG = "VideoMessage";

    /**
     * 将小视频消息显示到界面
     */
    public VideoMessage(TIMMessage message) {
        // Wraps a message that came from the SDK, so its elements and status are already set.
        this.message = message;
    }

    /**
     * 发送小视频
     * @param path 小视频本地地址
     */
    public VideoMessage(String path) {
        // If no thumbnail can be made, bitmap is null and the snapshot gets no file or size.
        message = new TIMMessage();
        // path names a file in the app cache, and every use passes it through getCacheFilePath to
        // get the full path.
        TIMVideoElem elem = new TIMVideoElem();
        elem.setVideoPath(FileUtil.getCacheFilePath(path));
        // MINI_KIND asks the platform for a small thumbnail taken from the video.
        Bitmap bitmap=ThumbnailUtils.createVideoThumbnail(FileUtil.getCacheFilePath(path),  MediaStore.Images.Thumbnails.MINI_KIND);
        // The snapshot file is named after the current time in this pattern.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        if (bitmap != null) {
            elem.setSnapshotPath(FileUtil.createFile(bitmap,format.format(new Date())));
        }
        TIMSnapshot snap = new TIMSnapshot();
        snap.setType("PNG");
        if (bitmap != null) {
            snap.setHeight(bitmap.getHeight());
            snap.setWidth(bitmap.getWidth());
        }
        TIMVideo video = new TIMVideo();
        video.setType("MP4");
        // The duration comes from MediaUtil reading the cached video file.
        video.setDuaration(MediaUtil.getInstance().getDuration(FileUtil.getCacheFilePath(path)));
        elem.setSnapshot(snap);
        elem.setVideo(video);
        message.addElement(elem);
    }

    /**
     * Takes full paths and a known duration, and reads the snapshot size from the existing file
     * instead of making a thumbnail.
     */
    public VideoMessage(String path,String snapshotPath,long duration) {
        message = new TIMMessage();
        TIMVideoElem elem = new TIMVideoElem();
        elem.setVideoPath(path);
        elem.setSnapshotPath(snapshotPath);
        TIMSnapshot snap = new TIMSnapshot();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeFile fills only outWidth and outHeight and decodes no
        // pixels.
        options.inJustDecodeBounds = true;
        int width = 0;
        int height= 0;
        // A missing snapshot file leaves the size at 0 by 0.
        if(new File(snapshotPath).exists()){
            BitmapFactory.decodeFile(snapshotPath, options);
            height = options.outHeight;
            width = options.outWidth;
        }
        snap.setType("PNG");
        snap.setHeight(height);
        snap.setWidth(width);

        TIMVideo video = new TIMVideo();
        video.setType("MP4");

        video.setDuaration(duration);
        elem.setSnapshot(snap);
        elem.setVideo(video);
        message.addElement(elem);
    }

    @SuppressLint("NewApi")
    @Override
    public void showMessage(final ChatAdapter.ViewHolder viewHolder, final Context context) {
        // Clearing first also drops the old tag, so callbacks started for the row's previous
        // message stop matching.
        clearView(viewHolder);
        if (checkRevoke(viewHolder)) return;
        // Assumes the first element is a video element; any other type would fail this cast.
        final TIMVideoElem elem = (TIMVideoElem) message.getElement(0);
        // Only Sending and SendSucc draw anything; other statuses get just the status indicators.
        switch (message.status()) {
            case Sending:
                // While sending, the snapshot comes from the local file. A file that can't be
                // decoded gives null, and showSnapshot then skips it.
                showSnapshot(viewHolder, BitmapFactory.decodeFile(elem.getSnapshotPath(), new BitmapFactory.Options()));
                break;
            case SendSucc:
                final TIMSnapshot snapshot = elem.getSnapshotInfo();
                final View bubble = getBubbleView(viewHolder);
                // Tagging the bubble with this message lets each download callback check that the
                // row still shows this message.
                bubble.setTag(VideoMessage.this);
                // Snapshots are cached under their uuid, so a second view of the same message
                // needs no download.
                if (FileUtil.isCacheFileExist(snapshot.getUuid())) {
                    showSnapshot(viewHolder, BitmapFactory.decodeFile(FileUtil.getCacheFilePath(snapshot.getUuid()), new BitmapFactory.Options()));
                } else {
                    snapshot.getImage(FileUtil.getCacheFilePath(snapshot.getUuid()), new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            Log.e(TAG, "get snapshot failed. code: " + i + " errmsg: " + s);
                        }

                        @Override
                        public void onSuccess() {
                            // A row rebound to another message in the meantime has lost this tag,
                            // so the late snapshot is ignored.
                            if (bubble.getTag() != VideoMessage.this) return;
                            showSnapshot(viewHolder, BitmapFactory.decodeFile(FileUtil.getCacheFilePath(snapshot.getUuid()), new BitmapFactory.Options()));
                        }
                    });
                }
                // The tap to play is wired only once the video file is in the cache, either right
                // away or after the download.
                final String fileName = elem.getVideoInfo().getUuid();
                if (!FileUtil.isCacheFileExist(fileName)) {
                    elem.getVideoInfo().getVideo(FileUtil.getCacheFilePath(fileName), new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            Log.e(TAG, "get video failed. code: " + i + " errmsg: " + s);
                        }

                        @Override
                        public void onSuccess() {
                            if (bubble.getTag() != VideoMessage.this) return;
                            setVideoEvent(viewHolder, fileName, context);
                        }
                    });
                } else {
                    setVideoEvent(viewHolder, fileName, context);
                }
                break;
        }
        // Runs last so the sending and error indicators match the status, including after a revoke
        // check that passed.
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        // A revoked video shows the revoke text instead of the video label.
        String revokeSummary = getRevokeSummary();
        if (revokeSummary != null) return revokeSummary;
        return "[视频]";
    }

    @Override
    public void save() {
        // Assumes the first element is a video. The file uuid names both the saved copy (with
        // ".mp4" added) and the cached copy.
        final TIMVideoElem elem = (TIMVideoElem) message.getElement(0);
        final String fileName = elem.getVideoInfo().getUuid();
        // When the ".mp4" copy already exists, a toast is shown and the method returns before the
        // media-store step.
        if (!FileUtil.isCacheFileExist0(fileName+".mp4")) {
            elem.getVideoInfo().getVideo(FileUtil.loadIamge(fileName+".mp4"), new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    Log.e("aaafff", "get video failed. code: " + i + " errmsg: " + s);
                }
                @Override
                public void onSuccess() {
                    // The scan broadcast asks the media scanner to index the newly downloaded
                    // file.
                    BaseApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(FileUtil.loadIamge(fileName+".mp4")))));
                }
            });
        }else{
            Toast.makeText(BaseApplication.getInstance(),"视频已存在",Toast.LENGTH_SHORT).show();
            return;
        }
            // Runs whether or not the first download has finished. It adds the cached copy to the
            // media store, using 0 for the date taken (meaning now) and 100 by 100 as the size.
            if (!FileUtil.isCacheFileExist(fileName)) {
                elem.getVideoInfo().getVideo(FileUtil.getCacheFilePath(fileName), new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        Log.e("aaafff", "get video failed. code: " + i + " errmsg: " + s);
                    }

                    @Override
                    public void onSuccess() {
                        insertVideoToMediaStore(FileUtil.getCacheFilePath(fileName), 0, 100, 100, message.getMsg().getElem(0).getVideo().getVideo_duration());
                    }
                });
            } else {
                insertVideoToMediaStore(FileUtil.getCacheFilePath(fileName), 0, 100, 100, message.getMsg().getElem(0).getVideo().getVideo_duration());
            }

    }

    /**
     * android保存视频到本地与媒体库
     * @param path    视频绝对路径
     * @param dateTaken 拍摄时间
     */
    public static void insertVideoToMediaStore(String path, long dateTaken, int width, int height, long duration) {
        // A missing file returns with no toast and no media-store row.
        if (!checkFile(path))
            return;
        Log.e("aaafff", "aaaaaa");
        // Date 0 or below becomes the current time in milliseconds.
        long dateTakenMillis = getTimeWrap(dateTaken);
        ContentValues values = initCommonContentValues(path, dateTakenMillis);
        values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, dateTakenMillis);
        // Duration is stored only when positive; width and height only when positive and above
        // JELLY_BEAN.
        if (duration > 0)
            values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if (width > 0)
                values.put(MediaStore.MediaColumns.WIDTH, width);
            if (height > 0)
                values.put(MediaStore.MediaColumns.HEIGHT, height);
        }
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        Uri uri = BaseApplication.getInstance().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // From Q on the media store makes the row's file itself; the video is written into it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try (InputStream in = new FileInputStream(path); OutputStream out = BaseApplication.getInstance().getContentResolver().openOutputStream(uri)) {
                CommonUtils.copyStream(in, out);
            } catch (IOException e) {
                Log.e("aaafff", "write video failed", e);
                // Deleting the row on a failed copy keeps an empty entry out of the media store.
                BaseApplication.getInstance().getContentResolver().delete(uri, null, null);
                ToastUtils.getInstance(BaseApplication.getInstance()).show("视频保存失败");
                return;
            }
        }
        // Below Q no bytes are copied, because the row points at the original file through DATA.
        ToastUtils.getInstance(BaseApplication.getInstance()).show("视频保存成功");
    }


    /**
     * Only checks that the path exists, logging the result.
     */
    private static boolean checkFile(String path) {
        File file = new File(path);
        boolean exist = file.exists();
        Log.e("aaafff", "bbbbbb==="+exist);
        return exist;
    }

    /**
     * Values of 0 or below mean "now". Calling it again on a value it already returned changes
     * nothing, so the second call inside initCommonContentValues has no effect.
     */
    private static long getTimeWrap(long dateTaken) {
        if (dateTaken <= 0) {
            dateTaken = System.currentTimeMillis();
        }
        return dateTaken;
    }

    /**
     * Builds the columns shared by any media file: name, dates in seconds, location and size.
     */
    private static ContentValues initCommonContentValues(String path, long dateTaken) {
        ContentValues values = new ContentValues();
        File file = new File(path);
        long dateTakenMillis = getTimeWrap(dateTaken);
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // The modified and added dates take the same time, in seconds.
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, dateTakenMillis / 1000);
        values.put(MediaStore.MediaColumns.DATE_ADDED, dateTakenMillis / 1000);
        // From Q on an app may not set the file path (_data); the media store puts the file in
        // RELATIVE_PATH under the display name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
        } else {
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        }
        // The size is read from the file on disk when the values are built.
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        return values;
    }

    @SuppressLint("NewApi")
    private void showSnapshot(ChatAdapter.ViewHolder viewHolder, Bitmap bitmap) {
        // A null bitmap, from a failed decode, adds nothing to the bubble.
        if (bitmap == null) return;
        // The layout is inflated with no parent and then appended to the bubble that getBubbleView
        // recomputes for this row.
        View view = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.ugc_layout, null);
        ImageView thumb = (ImageView) view.findViewById(R.id.ugc_layout_img);
        thumb.setImageBitmap(bitmap);
        getBubbleView(viewHolder).addView(view);
    }

    private void showVideo(String path, Context context) {
        // With no context, the tap does nothing.
        if (context == null) return;
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @SuppressLint("NewApi")
    private void setVideoEvent(ChatAdapter.ViewHolder viewHolder, final String fileName, final Context context) {
        // The tap always opens the cached copy by uuid, which showMessage made sure exists first.
        getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showVideo(FileUtil.getCacheFilePath(fileName), context);
            }
        });
    }

    /**
     * Video messages draw nothing in live-chat rows.
     */
    @Override
    public void showLiveMessage(LiveChatAdapter.ViewHolder viewHolder, Context context) {

    }
}
