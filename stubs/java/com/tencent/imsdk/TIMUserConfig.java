// Stand-in for the Tencent IM SDK (in-process replacement): the listeners of a login.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageRevokedListener;

/** Set with TIMManager.setUserConfig; its listeners are told at login. */
public class TIMUserConfig {
    TIMUserStatusListener mStatusListener;
    TIMConnListener mConnListener;
    TIMRefreshListener mRefreshListener;
    TIMFriendshipSettings mFriendshipSettings;
    protected TIMMessageRevokedListener mRevokedListener;

    public TIMUserConfig() {
    }

    /** With the other config's listeners and settings. */
    protected TIMUserConfig(TIMUserConfig other) {
        mStatusListener = other.mStatusListener;
        mConnListener = other.mConnListener;
        mRefreshListener = other.mRefreshListener;
        mFriendshipSettings = other.mFriendshipSettings;
        mRevokedListener = other.mRevokedListener;
    }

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
