/*
 * Pushes a pure-audio live stream to AppConstants.PushUul. onCreate builds the pusher and checks
 * storage and microphone permissions; pushing starts right away when both are granted, or from the
 * permission callback once they are. onDestroy stops the pusher.
 */
package com.talranix.xindai.liveplay.camera;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.talranix.xindai.AppConstants;
import com.talranix.xindai.R;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;

import java.util.ArrayList;
import java.util.List;

public class YinPinActivity extends Activity{

    private TXLivePusher mLivePusher;
    private TXLivePushConfig mLivePushConfig;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLivePusher = new TXLivePusher(this);
        setContentView(R.layout.activity_yinpin);

        // When a permission is missing, pushing waits for onRequestPermissionsResult.
        if (checkRecordPermission(this)) {
            startAudioPush();
        }

    }


    /**
     * Requests the missing storage and microphone permissions with code 100, the code the result
     * callback checks. Below Android M it returns true.
     */
    public boolean checkRecordPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(activity,
                        permissions.toArray(new String[0]),
                        100);
                return false;
            }
        }
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Pushing starts once everything asked for with code 100 is granted.
        if (requestCode == 100 && TCLivePublisherActivity.isAllGranted(grantResults)) {
            startAudioPush();
        }
    }

    public void startAudioPush() {
        // The config is built and the pusher started on a new thread, so mLivePushConfig is set
        // only once that thread runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mLivePushConfig = new TXLivePushConfig();
                mLivePushConfig.enablePureAudioPush(true);
                mLivePusher.setConfig(mLivePushConfig);
                mLivePusher.startPusher(AppConstants.PushUul);
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pushing whether or not it ever started.
        if (mLivePusher != null) {
            mLivePusher.stopPusher();
        }
    }
}
