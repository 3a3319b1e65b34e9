// Stand-in for the Tencent short video SDK (com.tencent.ugc), which no registry serves:
// a recorder with no camera. startRecord reports the recorded time every 100 ms; stopRecord
// writes a short video file and a cover picture under external storage (TXUGC/, one dot in each
// name) and reports them with retCode 0. Callbacks come on the main thread to the listener set
// at that moment. snapshot hands back a small grey picture.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TXUGCRecord {

    private static TXUGCRecord sInstance;

    /** The start of an MP4 file: its 'ftyp' box. */
    private static final byte[] FTYP = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm',
            0, 0, 2, 0, 'i', 's', 'o', 'm'};

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TXUGCPartsManager mPartsManager = new TXUGCPartsManager();
    private TXRecordCommon.ITXVideoRecordListener mRecordListener;
    private VideoCustomProcessListener mProcessListener;
    private TXCloudVideoView mPreviewView;
    private boolean mFront;
    private boolean mRecording;
    private long mStartTime;

    /** Frames of the camera, as the SDK would hand them over; the stand-in has none. */
    public interface VideoCustomProcessListener {
    }

    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(this, 100);
            if (mRecordListener != null) {
                mRecordListener.onRecordProgress(recordedTime());
            }
        }
    };

    private TXUGCRecord() {
    }

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TXUGCRecord();
        }
        return sInstance;
    }

    public TXUGCPartsManager getPartsManager() {
        return mPartsManager;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        mRecordListener = listener;
    }

    public void setVideoProcessListener(VideoCustomProcessListener listener) {
        mProcessListener = listener;
    }

    public int startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config,
            TXCloudVideoView view) {
        mFront = config.isFront;
        mPreviewView = view;
        return 0;
    }

    public void stopCameraPreview() {
        mPreviewView = null;
    }

    public void switchCamera(boolean isFront) {
        mFront = isFront;
    }

    /** 0 when recording starts, -1 when already recording. */
    public int startRecord() {
        if (mRecording) {
            return -1;
        }
        mRecording = true;
        mStartTime = SystemClock.uptimeMillis();
        mHandler.postDelayed(mProgress, 100);
        return 0;
    }

    /** Ends the take and reports the files; -1 when not recording. */
    public int stopRecord() {
        if (!mRecording) {
            return -1;
        }
        mHandler.removeCallbacks(mProgress);
        mRecording = false;
        mPartsManager.addPart(SystemClock.uptimeMillis() - mStartTime);
        final TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        File dir = new File(Environment.getExternalStorageDirectory(), "TXUGC");
        String name = "TXUGC_" + System.currentTimeMillis();
        File video = new File(dir, name + ".mp4");
        File cover = new File(dir, name + ".jpg");
        try {
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(video);
            out.write(FTYP);
            out.close();
            out = new FileOutputStream(cover);
            picture().compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            result.retCode = 0;
            result.videoPath = video.getAbsolutePath();
            result.coverPath = cover.getAbsolutePath();
        } catch (IOException e) {
            result.retCode = -1;
            result.videoPath = "";
            result.coverPath = "";
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRecordListener != null) {
                    mRecordListener.onRecordComplete(result);
                }
            }
        });
        return 0;
    }

    public void snapshot(final TXRecordCommon.ITXSnapshotListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSnapshot(picture());
            }
        });
    }

    private long recordedTime() {
        return mPartsManager.getDuration() + SystemClock.uptimeMillis() - mStartTime;
    }

    private static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        return bitmap;
    }
}
