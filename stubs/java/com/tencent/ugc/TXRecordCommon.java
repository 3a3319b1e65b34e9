// Stand-in for the Tencent short video SDK (com.tencent.ugc), which no registry serves:
// the recorder's settings, result and listeners.
package com.tencent.ugc;

import android.graphics.Bitmap;
import android.os.Bundle;

public class TXRecordCommon {

    public static class TXUGCSimpleConfig {
        public int videoQuality;
        public boolean isFront;
    }

    public static class TXRecordResult {
        /** 0: recorded. */
        public int retCode;
        public String videoPath;
        public String coverPath;
    }

    public interface ITXVideoRecordListener {

        void onRecordEvent(int event, Bundle param);

        /** Milliseconds recorded so far. */
        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }

    public interface ITXSnapshotListener {

        void onSnapshot(Bitmap bmp);
    }
}
