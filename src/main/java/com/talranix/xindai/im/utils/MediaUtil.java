/*
 * Plays one voice clip at a time through a single shared MediaPlayer and tells one registered
 * listener when playback ends, whether the clip finished or was stopped. It also reads a media
 * file's length in whole seconds.
 */
package com.talranix.xindai.im.utils;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * 语音播放工具：同一时间只播放一段，播放结束或被停止时通知监听者
 */
public class MediaUtil {

    private static final String TAG = "MediaUtil";
    private static final MediaUtil instance = new MediaUtil();

    private MediaPlayer player;
    private EventListener eventListener;

    private MediaUtil() {
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The listener may be null until setEventListener is called; completion is then
                // silent.
                if (eventListener != null) {
                    eventListener.onStop();
                }
            }
        });
    }

    public static MediaUtil getInstance() {
        return instance;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * 播放语音并开始播放动画；正在播放的一段先停止
     */
    public void play(FileInputStream inputStream, AnimationDrawable animation) {
        // stop fires onStop even when nothing was playing, so every play call is preceded by one
        // onStop.
        stop();
        try {
            // reset returns the player to its idle state so a new data source can be set after an
            // earlier clip or failure.
            player.reset();
            player.setDataSource(inputStream.getFD());
            player.prepare();
            player.start();
            animation.start();
        } catch (IOException | IllegalStateException e) {
            Log.e(TAG, "play error: " + e);
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (player.isPlaying()) {
            player.stop();
        }
        if (eventListener != null) {
            eventListener.onStop();
        }
    }

    /**
     * 获取媒体文件的时长（秒），读不出时为 0
     */
    public long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Metadata gives milliseconds and integer division truncates, so 2999 ms becomes 2 and
            // anything under one second becomes 0.
            return duration == null ? 0 : Long.parseLong(duration) / 1000;
        } catch (RuntimeException e) {
            // A path that cannot be opened, or a value that is not a number, also yields 0.
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                Log.e(TAG, "release error: " + e);
            }
        }
    }

    /**
     * 播放结束事件
     */
    public interface EventListener {
        void onStop();
    }
}
