// Stand-in for the Tencent IM SDK (in-process replacement): the SDK's entry, over IMStore.
package com.tencent.imsdk;

import android.content.Context;

import java.util.List;

public class TIMManager {
    private static final TIMManager sInstance = new TIMManager();

    public static TIMManager getInstance() {
        return sInstance;
    }

    /** The store is in this process and needs no set-up. */
    public boolean init(Context context, TIMSdkConfig config) {
        return true;
    }

    /** Its listeners are told at each login. */
    public void setUserConfig(TIMUserConfig config) {
        IMStore.get().mUserConfig = config;
    }

    /**
     * Signs in as identifier with any non-empty user sig (sign-in is a stand-in); a user the store
     * hasn't got is made with an empty profile. Then tells the connection listener, cb and the
     * refresh listener.
     */
    public void login(String identifier, String userSig, TIMCallBack cb) {
        IMStore store = IMStore.get();
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            store.fail(cb, IMStore.ERR_PARAM);
            return;
        }
        store.user(identifier);
        store.mLoginUser = identifier;
        TIMUserConfig config = store.mUserConfig;
        if (config != null && config.mConnListener != null) {
            store.post(() -> config.mConnListener.onConnected());
        }
        store.ok(cb);
        if (config != null && config.mRefreshListener != null) {
            store.post(() -> config.mRefreshListener.onRefresh());
        }
    }

    public void logout(TIMCallBack cb) {
        IMStore.get().mLoginUser = null;
        IMStore.get().ok(cb);
    }

    /** The login user's identifier, or null. */
    public String getLoginUser() {
        return IMStore.get().mLoginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        List<TIMMessageListener> listeners = IMStore.get().mListeners;
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** The login user's conversation with peer (a user, or a group by id). */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    public void getOfflinePushSettings(TIMValueCallBack<TIMOfflinePushSettings> cb) {
        IMStore.get().ok(cb, IMStore.get().mPushSettings);
    }

    public void setOfflinePushSettings(TIMOfflinePushSettings settings) {
        IMStore.get().mPushSettings = settings;
    }
}
