// Stand-in for the Tencent live and VOD player SDK (com.tencent.rtmp), which no registry serves:
// the pusher's listener, which hears that pushing has begun.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {

    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
