// Stand-in for the Tencent live and VOD player SDK (com.tencent.rtmp), which no registry serves:
// the view the players and the camera draw into. The stand-in has no picture, so it stays black.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    private boolean mHardwareDecode;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(Color.BLACK);
        }
    }

    public void enableHardwareDecode(boolean enable) {
        mHardwareDecode = enable;
    }
}
