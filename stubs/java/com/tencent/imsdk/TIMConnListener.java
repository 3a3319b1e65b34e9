// Stand-in for the Tencent IM SDK (in-process replacement): the connection listener.
package com.tencent.imsdk;

/** Told of the connection: connected at each login (the store is in-process and never drops). */
public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
