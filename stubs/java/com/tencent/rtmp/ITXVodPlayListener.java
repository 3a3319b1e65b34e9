// Stand-in for the Tencent live and VOD player SDK (com.tencent.rtmp), which no registry serves:
// the VOD player's listener.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {

    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
