/*
 * Inflates the voice_sending layout into itself and pulses its voice_sending_mic child while
 * recording; showRecording starts an endless fade and release stops it, so the two calls pair up.
 */
package com.talranix.xindai.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.talranix.xindai.R;

/**
 * 按住说话时屏幕中间的录音提示：showRecording 让话筒一闪一闪，release 停下。
 */
public class VoiceSendingView extends RelativeLayout {

    public VoiceSendingView(Context context) {
        this(context, null);
    }

    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.voice_sending, this);
    }

    public void showRecording() {
        // Fades from 1.0 to 0.3 over 500 ms and back again, so one dim-and-bright cycle takes a
        // second and repeats until the animation is cleared.
        AlphaAnimation pulse = new AlphaAnimation(1f, 0.3f);
        pulse.setDuration(500);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        findViewById(R.id.voice_sending_mic).startAnimation(pulse);
    }

    public void release() {
        findViewById(R.id.voice_sending_mic).clearAnimation();
    }
}
