// Stand-in for the Tencent live and VOD player SDK (com.tencent.rtmp), which no registry serves:
// the live player's listener.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {

    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
