// Stand-in for the Tencent IM SDK (in-process replacement): the login user's conversations.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.IMStore;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;

import java.util.List;

public class TIMManagerExt {
    private static final TIMManagerExt sInstance = new TIMManagerExt();

    public static TIMManagerExt getInstance() {
        return sInstance;
    }

    /** The login user's conversations (those with a message or a draft), latest first. */
    public List<TIMConversation> getConversationList() {
        return IMStore.get().conversations();
    }

    /** Deletes the login user's conversation with its messages; false if there was none. */
    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return IMStore.get().deleteConversation(type, peer);
    }
}
