/*
 * Records microphone audio as AMR-NB in a 3GPP file. Each startRecording writes to a new temp
 * file, whose path and length are read after stopRecording. The length comes from wall-clock time
 * between start and stop, not from the file.
 */
package com.talranix.xindai.im.utils;

import android.media.MediaRecorder;
import android.util.Log;

import com.talranix.xindai.utils.FileUtil;

import java.io.File;

/**
 * 录音工具：每次录音写到一个新的临时文件
 */
public class RecorderUtil {

    private static final String TAG = "RecorderUtil";

    private String mFileName = null;
    private MediaRecorder mRecorder = null;
    private long startTime;
    private long timeInterval;
    private boolean isRecording;

    /**
     * 开始录音
     */
    public void startRecording() {
        // Starting while already recording releases the old recorder without stopping it, and
        // recording begins again in a new file.
        if (isRecording) {
            mRecorder.release();
            mRecorder = null;
        }
        File file = FileUtil.getTempFile(FileUtil.FileType.AUDIO);
        // With no temp file nothing starts, and the previous path is kept.
        if (file == null) return;
        mFileName = file.getAbsolutePath();
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mRecorder.setOutputFile(mFileName);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        startTime = System.currentTimeMillis();
        try {
            mRecorder.prepare();
            mRecorder.start();
            // isRecording is set only after prepare and start succeed; on failure the recorder is
            // kept, so stopRecording still releases it.
            isRecording = true;
        } catch (Exception e) {
            Log.e(TAG, "prepare() failed: " + e);
        }
    }

    /**
     * 停止录音
     */
    public void stopRecording() {
        //没有录成的按时长 0 处理，界面提示录音太短
        timeInterval = isRecording ? System.currentTimeMillis() - startTime : 0;
        // Nothing to release if startRecording never created a recorder.
        if (mRecorder == null) return;
        try {
            if (isRecording) {
                mRecorder.stop();
            }
        } catch (RuntimeException e) {
            //录音太短时 stop 会失败
            Log.e(TAG, "stop() failed: " + e);
        }
        mRecorder.release();
        mRecorder = null;
        // Reset so that the next stop without a successful start reports a length of 0.
        isRecording = false;
    }

    /**
     * 获取录音文件的路径
     */
    public String getFilePath() {
        return mFileName;
    }

    /**
     * 获取录音时长（秒）
     */
    public long getTimeInterval() {
        // Milliseconds truncated to whole seconds, so 1999 ms reports 1.
        return timeInterval / 1000;
    }
}
