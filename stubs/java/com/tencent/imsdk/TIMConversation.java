// Stand-in for the Tencent IM SDK (in-process replacement): a conversation.
package com.tencent.imsdk;

/** A conversation of the login user with a peer (a user, or a group by its id). */
public class TIMConversation {
    private final TIMConversationType mType;
    private final String mPeer;

    TIMConversation(TIMConversationType type, String peer) {
        mType = type;
        mPeer = peer;
    }

    public TIMConversationType getType() {
        return mType;
    }

    public String getPeer() {
        return mPeer;
    }

    /**
     * Stores the message in this conversation and in each recipient's (the peer, or every member of
     * the group), marks it SendSucc, tells the message listeners and then cb, on the main thread.
     * Fails (status SendFail, kept in this conversation) when no one is logged in (6014), for a
     * group that isn't there (10010) or that the user isn't in (10007), for a muted member (10017),
     * or when a file the message carries is missing (6004).
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        IMStore.get().send(TIMManager.getInstance().getLoginUser(), this, msg, cb, false);
    }

    /** As sendMessage, for users online now; stored nowhere and told to no listener. */
    public void sendOnlineMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        IMStore.get().send(TIMManager.getInstance().getLoginUser(), this, msg, cb, true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TIMConversation && ((TIMConversation) o).mType == mType
                && ((TIMConversation) o).mPeer.equals(mPeer);
    }

    @Override
    public int hashCode() {
        return mType.hashCode() * 31 + mPeer.hashCode();
    }
}
