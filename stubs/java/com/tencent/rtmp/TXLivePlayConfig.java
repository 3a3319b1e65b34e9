// Stand-in for the Tencent live and VOD player SDK (com.tencent.rtmp), which no registry serves:
// the live player's settings; the app sets none of them.
package com.tencent.rtmp;

public class TXLivePlayConfig {
}
