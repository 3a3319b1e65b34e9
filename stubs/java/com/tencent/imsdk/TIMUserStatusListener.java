// Stand-in for the Tencent IM SDK (in-process replacement): the login's status listener.
package com.tencent.imsdk;

/** Told when the login ends from outside; no other device logs in here, so the store never does. */
public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
