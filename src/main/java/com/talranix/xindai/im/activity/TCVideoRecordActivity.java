/*
 * Runs a full-screen camera screen where holding the record button records a clip and a quick tap
 * takes a still picture. The clip is previewed, and its file paths are handed back to the calling
 * activity. A touch listener on the button posts delayed message 1 to a Handler, which calls
 * switchRecord to start recording on the shared TXUGCRecord instance. Releasing the button, or
 * dragging above it, calls stopRecord. The recorder reports back through onRecordProgress, which
 * caps a clip at 10 s, and onRecordComplete, which posts message 2 so playvideo builds a
 * MediaPlayer preview on a SurfaceView. mRecording, the two timestamps and mTXRecordResult are
 * shared across all these callbacks.
 */
package com.talranix.xindai.im.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.im.view.CircleImageView;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.ToastUtils;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Acts as its own listener for the recorder, the preview surface, button clicks and the
 * MediaPlayer, so nearly all state lives in the fields below and is read by whichever callback
 * fires next.
 */
public class TCVideoRecordActivity extends Activity implements SurfaceHolder.Callback, OnClickListener, TXRecordCommon.ITXVideoRecordListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private static final String TAG = "TCVideoRecordActivity";
    private TXCloudVideoView mVideoView;
    private TXRecordCommon.TXUGCSimpleConfig param;
    private CircleImageView liveRecord;
    /**
     * Set true only after startRecord gets result 0. It is cleared by stopRecord, restart, send
     * and a failed completion, and it decides whether stopRecord stamps a stop time.
     */
    private boolean mRecording = false;
    private TXUGCRecord mTXCameraRecord = null;
    private ProgressBar mRecordProgress = null;
    /**
     * Wall-clock milliseconds; the send handler reports the stop stamp minus this stamp as
     * "duration".
     */
    private long mStartRecordTimeStamp = 0;
    private long mStopRecordTimeStamp = 0;
    /**
     * False at start, so preview opens on the back camera; the switch-camera click flips it.
     */
    private boolean mFront = false;
    /**
     * Null until onRecordComplete stores it; playvideo and the send button read its paths, so both
     * depend on a completed recording.
     */
    private TXRecordCommon.TXRecordResult mTXRecordResult = null;
    private String type = "chat";
    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusListener;
    private boolean isStar = false;
    private DialogLoading mDialogLoading;
    private String snapshotPath;

    private LinearLayout video_recoder_ing;
    private LinearLayout video_recoder_ok;
    private ImageView btn_restart;
    private RelativeLayout rl_play_root_play;
    private RelativeLayout rl_play_root;
    private ImageView btn_send;
    private TextView video_recoder_ingTx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置屏幕常亮
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏

        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_record);
        //录制按钮
        liveRecord = (CircleImageView) findViewById(R.id.record);
        //取得TXCameraRecord单例
        mTXCameraRecord = TXUGCRecord.getInstance(this.getApplicationContext());
        // Clears any recorded parts the shared recorder instance still holds before a new preview
        // starts.
        mTXCameraRecord.getPartsManager().deleteAllParts();

        //配置预览View
        mVideoView = (TXCloudVideoView) findViewById(R.id.video_view);
        mVideoView.enableHardwareDecode(true);//硬件
        //设置录制配置
        param = new TXRecordCommon.TXUGCSimpleConfig();
        //视频质量
        param.videoQuality = 1;
        param.isFront = mFront;
        //开始预览
        mTXCameraRecord.startCameraSimplePreview(param, mVideoView);

        video_recoder_ing = (LinearLayout) findViewById(R.id.video_recoder_ing);
        video_recoder_ok = (LinearLayout) findViewById(R.id.video_recoder_ok);

        btn_restart = (ImageView) findViewById(R.id.btn_restart);

        rl_play_root = (RelativeLayout) findViewById(R.id.rl_play_root);

        rl_play_root_play = (RelativeLayout) findViewById(R.id.rl_play_root_play);

        btn_send = (ImageView) findViewById(R.id.btn_send);
        video_recoder_ingTx = (TextView) findViewById(R.id.video_recoder_ingTx);

        // These are the buttons of the activity layout; playvideo later repoints both fields at
        // the buttons of the inflated preview.
        btn_restart.setOnClickListener(this);
        btn_send.setOnClickListener(this);

        // Installs the tap-or-hold touch handling on the record button.
        luzhi();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the camera and unhooks this activity from the recorder; nulling the field drops
        // only this reference, not the shared instance.
        if (mTXCameraRecord != null) {
            //停止预览
            mTXCameraRecord.stopCameraPreview();
            //清除录制回调
            mTXCameraRecord.setVideoRecordListener(null);
            //销毁实例
            mTXCameraRecord = null;
        }
        if (mRecordProgress != null) {
            mRecordProgress = null;
        }
        // Drops a pending delayed start (1) or queued playback (2) so neither runs against a
        // destroyed activity.
        handler.removeMessages(1);
        handler.removeMessages(2);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                if (mRecording && mTXCameraRecord != null) {
                    mTXCameraRecord.stopRecord();
                    mTXCameraRecord.setVideoRecordListener(null);
                }
                // Discards recorded parts so a closed screen leaves nothing behind in the shared
                // recorder.
                mTXCameraRecord.getPartsManager().deleteAllParts();
                this.finish();
                break;
            case R.id.btn_switch_camera:
                mFront = !mFront;
                if (mTXCameraRecord != null) {
                    mTXCameraRecord.switchCamera(mFront);
                }
                break;
            case R.id.btn_restart:
                // Clearing the flag first makes retryRecord skip its own stopRecord call.
                mRecording = false;
                retryRecord();
                break;
            default:
                break;
        }
    }


    /**
     * Moves the file with File.renameTo, which returns false instead of throwing when the move
     * cannot be made; that result is not passed on.
     */
    public static void renameFile(String oldPath, String newPath) {
        File oleFile = new File(oldPath);
        File newFile = new File(newPath);
        oleFile.renameTo(newFile);
    }

    /**
     * Reached only through handler message 1, which the touch listener posts 300 ms after
     * touch-down.
     */
    private void switchRecord() {
        if (mRecording) {
            stopRecord();
        } else {
            startRecord();
        }
    }

    /**
     * Can be called repeatedly: finger moves, audio-focus loss and the 10 s cap all call it. The
     * stop time is stamped only while mRecording is true, so the first stop's time is kept.
     */
    private void stopRecord() {
        if (mRecording) {
            mStopRecordTimeStamp = System.currentTimeMillis();
        }
        liveRecord.setImageResource(R.drawable.start_record);
        video_recoder_ing.setVisibility(View.GONE);
        video_recoder_ingTx.setVisibility(View.GONE);
        if (mRecordProgress != null) {
            mRecordProgress.setVisibility(View.GONE);
        }
        if (mTXCameraRecord != null) {
            mTXCameraRecord.stopRecord();
            mTXCameraRecord.setVideoProcessListener(null);
        }

        liveRecord = (CircleImageView) findViewById(R.id.record);

        if (liveRecord != null) {
            liveRecord.setBackgroundResource(R.drawable.start_record);
        }
        mRecording = false;
        if (mRecordProgress != null) {
            mRecordProgress.setProgress(0);
        }
        // Pairs with the requestAudioFocus made after a successful start.
        abandonAudioFocus();
    }

    /**
     * Swaps the button image, re-registers this activity as record listener (onDestroy, close and
     * send clear it), then starts the recorder. A nonzero start result unhooks and stops the
     * recorder, leaves mRecording false and skips audio focus.
     */
    private void startRecord() {

        liveRecord.setImageResource(R.drawable.luzhi_ing);

        //开始录制之前要先设置录制回调
        if (mTXCameraRecord == null) {
            mTXCameraRecord = TXUGCRecord.getInstance(this.getApplicationContext());
            mTXCameraRecord.setVideoRecordListener(null);
            mTXCameraRecord.setVideoRecordListener(this);
        } else {
            Log.e("aaafff", "绘制--------mTXCameraRecord");
            mTXCameraRecord.setVideoRecordListener(null);
            mTXCameraRecord.setVideoRecordListener(this);
        }
        // Looked up only here, so mRecordProgress stays null, and onRecordProgress does nothing,
        // until the first recording starts.
        mRecordProgress = (ProgressBar) findViewById(R.id.record_progress);
        mRecordProgress.setVisibility(View.VISIBLE);
        mTXCameraRecord.setVideoRecordListener(this);
        int result = mTXCameraRecord.startRecord();
        Log.e("aaafff", "result=====" + result);
        if (result != 0) {
            mTXCameraRecord.setVideoRecordListener(null);
            mTXCameraRecord.stopRecord();
            return;
        } else {
            mRecording = true;
            liveRecord = (CircleImageView) findViewById(R.id.record);
            if (liveRecord != null) {
                liveRecord.setBackgroundResource(R.drawable.stop_record);
            }
            //开始计时
            mStartRecordTimeStamp = System.currentTimeMillis();
        }
        // Requested only on the success path, since the failure branch returns above.
        requestAudioFocus();
    }

    /**
     * Puts the screen back into recording mode. It deletes recorded parts, shows the hint views,
     * stops any running recording, shows the record layout and hides the publish layout.
     */
    private void retryRecord() {
        liveRecord.setImageResource(R.drawable.start_record);
        mTXCameraRecord.getPartsManager().deleteAllParts();
        video_recoder_ing.setVisibility(View.VISIBLE);
        video_recoder_ingTx.setVisibility(View.VISIBLE);
        if (mRecording) {
            stopRecord();
        }
        View recordLayout = findViewById(R.id.record_layout);
        View publishLayout = findViewById(R.id.publishLayout);
        if (recordLayout != null) {
            recordLayout.setVisibility(View.VISIBLE);
        }
        if (publishLayout != null) {
            publishLayout.setVisibility(View.GONE);
        }
        if (mRecordProgress != null) {
            mRecordProgress.setProgress(0);
        }
    }


    @Override
    public void onRecordProgress(long milliSecond) {
        if (mRecordProgress != null) {
            mRecordProgress.setProgress((int) ((float) milliSecond / 10000f * 100f));
            if (milliSecond >= 10000) {
                stopRecord();
                onRecordProgress(0);
            }
        }
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        mTXRecordResult = result;

        Log.e(TAG, "onRecordComplete:aaa111 " + mTXRecordResult.videoPath);

        if (mTXRecordResult.retCode != 0) {
            liveRecord = (CircleImageView) findViewById(R.id.record);
            if (liveRecord != null) {
                liveRecord.setBackgroundResource(R.drawable.start_record);

            }
            mRecording = false;
            if (mRecordProgress != null) {
                mRecordProgress.setProgress(0);
                // Re-enters onRecordProgress with 0, which only sets the bar to 0 again.
                onRecordProgress(0);
            }
            Log.e(TAG, "onRecordComplete: aaa444");
        } else {
            View recordLayout = findViewById(R.id.record_layout);
            View publishLayout = findViewById(R.id.publishLayout);
            if (recordLayout != null) {
                recordLayout.setVisibility(View.VISIBLE);
            }
            if (publishLayout != null) {
                publishLayout.setVisibility(View.GONE);
            }
            if (mRecordProgress != null) {
                mRecordProgress.setProgress(0);
            }
            video_recoder_ing.setVisibility(View.GONE);
            video_recoder_ingTx.setVisibility(View.GONE);
            Log.e(TAG, "onRecordComplete: aaa222");
        }

        if (mRecordProgress != null) {
            mRecordProgress.setProgress(0);
        }
        Log.e(TAG, "onRecordComplete: aaa333");
        // Playback is queued unless the recording failed (negative retCode) or the SDK reports
        // no path.
        if (mTXRecordResult.retCode >= 0 && mTXRecordResult.videoPath != null && !mTXRecordResult.videoPath.isEmpty()) {
            // Posting rather than calling directly makes playvideo run later on the handler's
            // looper, outside this recorder callback.
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onRecordEvent(int event, Bundle bundle) {

    }

    /**
     * 请求音频焦点
     */
    private void requestAudioFocus() {

        Log.e(TAG, "requestAudioFocus: aaa+++++++++++++++++");
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }

        if (mOnAudioFocusListener == null) {
            mOnAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        stopRecord();
                    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        stopRecord();
                    }
                }
            };
        }

        try {
            mAudioManager.requestAudioFocus(mOnAudioFocusListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放音频焦点
     */
    private void abandonAudioFocus() {
        Log.e(TAG, "abandonAudioFocus: aaa-------------");
        try {
            if (mAudioManager != null && mOnAudioFocusListener != null)
                mAudioManager.abandonAudioFocus(mOnAudioFocusListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up a 1 s, endlessly repeating scale from 1.4x to 1.8x about the view's centre and
     * starts it on iv.
     */
    private void setAnim2(ImageView iv) {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.4f, 1.8f, 1.4f, 1.8f, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
        //透明度动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, .1f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        animationSet.setDuration(1000);
        animationSet.addAnimation(scaleAnimation);

        //播放动画效果
        iv.startAnimation(animationSet);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x802) {
            Log.e(TAG, "onActivityResult: aaa " + mTXCameraRecord);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    switchRecord();
                    break;
                case 2:
                    playvideo();
                    break;
            }
            return false;
        }
    });

    long beginTime;

    Uri getUri(String filePath) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", new File(filePath));
        } else {
            uri = Uri.fromFile(new File(filePath));
        }
        return uri;
    }

    /**
     * Asks the content resolver for the DATA column of uri and reads the first row; if the
     * resolver returns no cursor, the URI's own path is used.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (null == cursor) {
            res = uri.getPath();
        } else {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
            cursor.close();
        }
        return res;
    }


    /**
     * Takes a frame from the live preview and saves it to the system gallery through
     * MediaStore.insertImage. It then resolves the stored file's path and broadcasts a media scan
     * for it before finishing with that path.
     */
    public void paishe() {
        mTXCameraRecord.snapshot(new TXRecordCommon.ITXSnapshotListener() {
            @Override
            public void onSnapshot(Bitmap bmp) {
                //将截图存入系统相册
                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(TCVideoRecordActivity.this.getContentResolver(), bmp, null, null));
                Log.e(TAG, "onSnapshot: bitmap"+bmp );
                Log.e(TAG, "onSnapshot: uri"+uri );
                String str = getRealPathFromURI(TCVideoRecordActivity.this, uri);
                snapshotPath = str;
                BaseApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(snapshotPath))));
                Log.e(TAG, "onSnapshot: str" + str);
                // The caller receives result code 0X800 with the snapshot path under "path",
                // once the snapshot has been written.
                Intent intent = new Intent();
                intent.putExtra("path", snapshotPath);
                setResult(0X800, intent);
                finish();
            }
        });
    }

    /**
     * Tells a tap from a hold by press length. With a 200 ms press, UP arrives with t = 200 < 300,
     * so it cancels message 1 before it fires and takes a snapshot. With a 1.5 s press, message 1
     * has already started recording at 300 ms, and UP stops it. Returning true for DOWN keeps the
     * MOVE and UP events coming to this listener.
     */
    public void luzhi() {

        liveRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Log.e("aaafff", "shijian===" + event.getAction());
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        try {
                            video_recoder_ingTx.setVisibility(View.GONE);
                            // Message 1 is handled by switchRecord. mRecording is false at
                            // touch-down here, so it starts recording once the press lasts 300 ms.
                            handler.sendEmptyMessageDelayed(1, 300);
                        } catch (Exception e) {
                            v.setPressed(false);
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // getY is relative to the button, so a negative value means the finger
                        // slid above its top edge.
                        if (event.getY() < 0) {
                            stopRecord();
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        long t = event.getEventTime() - event.getDownTime();
                        if (t < 300) {
                            handler.removeMessages(1);
                            paishe();
                        } else {
                            stopRecord();
                        }
                        v.setPressed(false);
                        Log.e("aaa", "点击事件---===" + mVideoView.getMatrix());
                        Log.e("aaa", "点击事件---===" + mVideoView.getDrawingCache(true));
                        Log.e("aaa", "点击事件---===" + mVideoView.getBackground());
                        return true;
                }
                return false;
            }
        });
    }

    private SurfaceView videoSurface;
    private MediaPlayer player;
    private ImageView video_icon;
    private ImageView image;

    /**
     * Shows a loading dialog and swaps the camera root for the playback root. It then inflates a
     * preview layout into it; each call adds another child. Playback starts in stages: the data
     * source is set here, surfaceCreated prepares asynchronously, and onPrepared starts the player
     * and dismisses the dialog.
     */
    private void playvideo() {
        if (mDialogLoading == null) {
            mDialogLoading = new DialogLoading(this);
        }
        mDialogLoading.showloading();

        rl_play_root.setVisibility(View.GONE);
        rl_play_root_play.setVisibility(View.VISIBLE);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_image_preview_new, null);

        rl_play_root_play.addView(view);

        image = (ImageView) view.findViewById(R.id.image);
        videoSurface = (SurfaceView) view.findViewById(R.id.video);
        video_icon = (ImageView) view.findViewById(R.id.video_icon);
        // From here on, these fields refer to the preview's buttons, not the ones set up in
        // onCreate.
        btn_restart = (ImageView) view.findViewById(R.id.btn_restart);
        btn_send = (ImageView) view.findViewById(R.id.btn_send);

        videoSurface.setVisibility(View.VISIBLE);
        player = new MediaPlayer();
        videoSurface.getHolder().addCallback(this);

        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnPreparedListener(this);

        try {
            player.setDataSource("file://" + mTXRecordResult.videoPath);
        } catch (IOException e) {
            e.printStackTrace();
            mDialogLoading.dismiss();
        }

        // Goes back to recording: stops this player, resets the state through retryRecord and
        // shows the camera root again.
        btn_restart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                player.release();
                mRecording = false;
                retryRecord();
                rl_play_root_play.setVisibility(View.GONE);
                rl_play_root.setVisibility(View.VISIBLE);
                videoSurface.setVisibility(View.GONE);

            }
        });
        // Stops any recording still running, then renames the video and cover files with a shared
        // random suffix. It returns their new paths and the duration with RESULT_OK. Any exception
        // returns RESULT_CANCELED and shows a toast.
        btn_send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRecording && mTXCameraRecord != null) {
                    mTXCameraRecord.stopRecord();
                    mTXCameraRecord.setVideoRecordListener(null);
                }
                mRecording = false;


                try {
                    Intent intent = new Intent();

                    String videoPath = mTXRecordResult.videoPath;
                    String coverPath = mTXRecordResult.coverPath;
                    // The new names are cut at the last dot in the path, just before the
                    // extension.
                    String[] split = videoPath.split("\\.");
                    String[] split1 = coverPath.split("\\.");
                    // Stripping the hyphens from the UUID leaves 32 hex characters. For example,
                    // "/d/v.mp4" becomes "/d/v" + those 32 characters + ".mp4", and the cover gets
                    // the same suffix.
                    String uuid = UUID.randomUUID().toString();
                    String uuidHex = "";
                    String[] split2 = uuid.split("-");
                    int length = split2.length;
                    for (int i = 0; i < length; i++) {
                        uuidHex += split2[i];
                    }
                    String newVideoPath = videoPath.substring(0, videoPath.lastIndexOf('.')) + uuidHex + videoPath.substring(videoPath.lastIndexOf('.'));
                    String newCoverPath = coverPath.substring(0, coverPath.lastIndexOf('.')) + uuidHex + coverPath.substring(coverPath.lastIndexOf('.'));
                    renameFile(videoPath, newVideoPath);
                    renameFile(coverPath, newCoverPath);
                    intent.putExtra("videoPath", newVideoPath);
                    intent.putExtra("coverPath", newCoverPath);

                    // Wall-clock milliseconds from the start of recording until it stopped.
                    intent.putExtra("duration", mStopRecordTimeStamp - mStartRecordTimeStamp);
                    Log.e(TAG, "videoPath" + mTXRecordResult.videoPath + "coverPath" + mTXRecordResult.coverPath + "--" + (System.currentTimeMillis() - mStartRecordTimeStamp));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    Log.e(TAG, "send failed", e);
                    ToastUtils.getInstance(TCVideoRecordActivity.this).show("视频发送失败");
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
                // The player is released after finish() has been requested, whether the send
                // succeeded or failed.
                if (player != null) {
                    player.release();
                }
                player = null;
            }
        });

        // The play icon appears after playback completes; tapping it hides the icon and plays the
        // clip again.
        video_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                video_icon.setVisibility(View.GONE);
                player.start();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            player.setDisplay(surfaceHolder);
            player.prepareAsync();
        } catch (IllegalStateException e) {
            Log.e("VideoActivity", "IllegalStateException");
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {


    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        video_icon.setVisibility(View.VISIBLE);

    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        Log.e("aaafff", "yichangxinxi===" + i);
        ToastUtils.getInstance(TCVideoRecordActivity.this).show("视频播放异常");
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        player.start();
        mDialogLoading.dismiss();
    }
}
