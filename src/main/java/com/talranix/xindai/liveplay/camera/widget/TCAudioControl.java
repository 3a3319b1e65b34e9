/*
 * Holds the LiveRoom the panel adjusts; setPusher only stores it in mLiveRoom and does nothing
 * else.
 */
package com.talranix.xindai.liveplay.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.talranix.xindai.liveplay.test.LiveRoom;

/**
 * 推流页的声音面板：记住它调节的直播间（推流开始前由页面交给它）。
 */
public class TCAudioControl extends LinearLayout {

    private LiveRoom mLiveRoom;

    public TCAudioControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPusher(LiveRoom liveRoom) {
        // A later call replaces the earlier room.
        mLiveRoom = liveRoom;
    }
}
