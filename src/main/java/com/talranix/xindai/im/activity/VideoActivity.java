/*
 * Plays one video, whose path comes from the launching intent's "path" extra, full screen on a
 * SurfaceView, with a loading dialog shown until the MediaPlayer is prepared. onCreate and
 * onRestart start a worker thread that sets the data source, and surfaceCreated joins that thread
 * before prepareAsync, so setDataSource has returned before preparing starts. onPrepared dismisses
 * the dialog and starts playback, and onVideoSizeChanged and onConfigurationChanged resize the
 * surface to fit the video. Completion shows a play icon that starts playback again. onStop
 * releases the player and onRestart builds a new one with a new dialog.
 */
package com.talranix.xindai.im.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talranix.xindai.R;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.ToastUtils;

import java.io.IOException;

public class VideoActivity extends Activity implements SurfaceHolder.Callback,MediaPlayer.OnPreparedListener
        ,MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,MediaPlayer.OnVideoSizeChangedListener{
    private SurfaceView videoSurface;
    private MediaPlayer player;
    private ImageView video_icon;
    private DialogLoading loading;
    /**
     * Surface sides in portrait terms, recorded in surfaceCreated; in landscape the view's height
     * is stored as surfaceWidth and its width as surfaceHeight.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Set by each changeVideoSize call, true in landscape; onError reads it to choose between
     * staying silent and closing with a toast.
     */
    private boolean isheng=false;
    /**
     * Replaced on every loadVideoSource call, so surfaceCreated always joins the loader for the
     * current player.
     */
    private Thread sourceLoader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video);
        loading=new DialogLoading(this);
        loading.showloading();
        videoSurface = (SurfaceView) findViewById(R.id.video);
        video_icon= (ImageView)findViewById(R.id.video_icon);
        videoSurface.getHolder().addCallback(this);
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        // The data source is set on a worker thread. prepareAsync is called later, in
        // surfaceCreated, once a display surface exists and the source is set.
        loadVideoSource();
        video_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onCompletion makes this icon visible, and start() on a completed MediaPlayer
                // plays again from the beginning.
                video_icon.setVisibility(View.GONE);
                player.start();
            }
        });
    }


    public void loadVideoSource(){
        sourceLoader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Registered inside the loader so that both onCreate and onRestart, which each
                    // call loadVideoSource, attach it to their newly built player.
                    player.setOnPreparedListener(VideoActivity.this);
                    Log.e("aaafff----",getIntent().getStringExtra("path"));
                    player.setDataSource(getIntent().getStringExtra("path"));
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed setDataSource closes the screen, but surfaceCreated can still join
                    // this thread and call prepareAsync, whose IllegalStateException is caught
                    // there.
                    finish();
                }
            }
        });
        sourceLoader.start();
    }

    /**
     * 离开界面时释放播放器
     */
    @Override
    protected void onStop() {
        // The player is released here; onRestart makes a new one.
        super.onStop();

        if (player != null) {
            player.release();
        }

    }

    /**
     * 回到界面时重建播放器，从头播放
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loading=new DialogLoading(this);
        loading.showloading();
        // A released player can't be reused, so a new one is built here; when the surface is
        // created again, surfaceCreated attaches and prepares it, and playback starts from the
        // beginning.
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        loadVideoSource();
    }

    /**
     * Keeps the video's aspect ratio and fits it inside the surface: max is the larger of the two
     * video-to-surface ratios, and both video sides are divided by it and rounded up. For example,
     * in portrait with a 1080x1920 surface and a 640x480 video, the ratios are 0.593 and 0.25, so
     * max is 0.593 and the surface becomes 1080x810. In landscape the video width is measured
     * against surfaceHeight and its height against surfaceWidth.
     */
    public void changeVideoSize() {
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();

        //根据视频的属性调整预览界面的大小
        float max;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏模式下按视频宽度计算放大倍数值
            max = Math.max((float) videoWidth / (float) surfaceWidth,(float) videoHeight / (float) surfaceHeight);
            isheng=false;
        } else{
            //横屏模式下按视频高度计算放大倍数值
            max = Math.max(((float) videoWidth/(float) surfaceHeight),(float) videoHeight / (float) surfaceWidth);
            isheng=true;
        }
        //视频宽高分别/最大倍数值 计算出放大后的视频尺寸
        videoWidth = (int) Math.ceil((float) videoWidth / max);
        videoHeight = (int) Math.ceil((float) videoHeight / max);

        //无法直接设置视频尺寸，将计算出的视频尺寸设置到surfaceView 让视频自动填充。
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(videoWidth,videoHeight);
        videoSurface.setLayoutParams(params);
    }


    /**
     * Runs once the video's size is known or changes, and uses the surface sides stored by
     * surfaceCreated.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        changeVideoSize();
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        videoSurface.getHolder().addCallback(VideoActivity.this);
        try {
            player.setOnVideoSizeChangedListener(VideoActivity.this);
            player.setDisplay(holder);
            // Blocks the UI thread until setDataSource has returned, so that prepareAsync never
            // runs before the data source is set.
            sourceLoader.join();
            player.prepareAsync();
        } catch (IllegalStateException e) {
            Log.e("VideoActivity", "IllegalStateException");
        } catch (InterruptedException e) {
            Log.e("VideoActivity", "InterruptedException");
        } 
        //获取预览界面尺寸
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            surfaceWidth = videoSurface.getWidth();
            surfaceHeight = videoSurface.getHeight();
        } else{
            // The sides are swapped when stored, so surfaceWidth and surfaceHeight keep the
            // portrait meaning that changeVideoSize expects.
            surfaceWidth = videoSurface.getHeight();
            surfaceHeight = videoSurface.getWidth();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        videoSurface.getHolder().addCallback(VideoActivity.this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //切换横竖屏重新计算视频尺寸
        changeVideoSize();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // loading is null after this until onRestart, so onPrepared must not run after the
        // surface is gone.
        loading.dismiss();
        loading=null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        loading.dismiss();
            player.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity, meaning one not consumed by a view such as
        // video_icon, closes the player screen.
        finish();
        return false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (isheng){
            //横屏时不提示也不关闭
        }else {
            Log.e("aaafff", "yichangxinxi===" + what);
            ToastUtils.getInstance(this).show("视频播放异常");
            finish();
        }
        // Returning false makes MediaPlayer call onCompletion afterwards, so the play icon is
        // shown in both branches.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        video_icon.setVisibility(View.VISIBLE);
    }
}
