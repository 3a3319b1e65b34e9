/*
 * Pauses the LiveRoom's pusher while a call rings or is active, and resumes it when the phone is
 * idle again.
 */
package com.talranix.xindai.liveplay.test;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;

/**
 * 电话监听：响铃或通话时暂停推流，挂断后恢复。弱引用直播间，不拖住页面。
 */
public class TXPhoneStateListener extends PhoneStateListener {

    private WeakReference<LiveRoom> mLiveRoom;

    public TXPhoneStateListener(LiveRoom liveRoom) {
        mLiveRoom = new WeakReference<LiveRoom>(liveRoom);
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        LiveRoom liveRoom = mLiveRoom.get();
        // Once the room has been collected the listener does nothing, so it can outlive the page.
        if (liveRoom == null) {
            return;
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE://挂断
                // IDLE resumes the pusher even if no pause came before it.
                liveRoom.switchToForeground();
                break;
            case TelephonyManager.CALL_STATE_RINGING://响铃
            case TelephonyManager.CALL_STATE_OFFHOOK://接听
                liveRoom.switchToBackground();
                break;
        }
    }
}
