// Stand-in for the Tencent IM SDK (in-process replacement): the listeners of a login.
package com.tencent.imsdk;

/** Set with TIMManager.setUserConfig; its listeners are told at login. */
public class TIMUserConfig {
    TIMUserStatusListener mStatusListener;
    TIMConnListener mConnListener;
    TIMRefreshListener mRefreshListener;
    TIMFriendshipSettings mFriendshipSettings;

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        mStatusListener = listener;
        return this;
    }

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        mConnListener = listener;
        return this;
    }

    public TIMUserConfig setRefreshListener(TIMRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public TIMUserConfig setFriendshipSettings(TIMFriendshipSettings settings) {
        mFriendshipSettings = settings;
        return this;
    }
}
