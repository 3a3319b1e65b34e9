// Stand-in for the Tencent IM SDK (in-process replacement): a conversation's history and state.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.IMStore;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/** The login user's side of a conversation. */
public class TIMConversationExt {
    private final TIMConversation mConversation;

    public TIMConversationExt(TIMConversation conversation) {
        mConversation = conversation;
    }

    /** Up to count messages older than lastMsg (the latest, for null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
        IMStore.get().history(mConversation, count, lastMsg, cb);
    }

    /** As getMessage: the store holds both the local and the cloud's history. */
    public void getLocalMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
        IMStore.get().history(mConversation, count, lastMsg, cb);
    }

    /** Others' messages not read yet (deleted and revoked ones left out). */
    public long getUnreadMessageNum() {
        return IMStore.get().unread(mConversation);
    }

    /** Marks the messages up to lastRead read; all of them for null. cb may be null. */
    public void setReadMessage(TIMMessage lastRead, TIMCallBack cb) {
        IMStore.get().setRead(mConversation, lastRead, cb);
    }

    public boolean hasDraft() {
        return IMStore.get().draft(mConversation) != null;
    }

    public TIMMessageDraft getDraft() {
        return IMStore.get().draft(mConversation);
    }

    /** null drops the draft. */
    public void setDraft(TIMMessageDraft draft) {
        IMStore.get().setDraft(mConversation, draft);
    }

    /** Revokes a message the login user sent (status HasRevoked in every copy); else 10007. */
    public void revokeMessage(TIMMessage msg, TIMCallBack cb) {
        IMStore.get().revoke(msg, cb);
    }

    /** The messages of this conversation that the locators name. */
    public void findMessages(List<TIMMessageLocator> locators, TIMValueCallBack<List<TIMMessage>> cb) {
        List<TIMMessage> found = new ArrayList<>();
        for (TIMMessage msg : IMStore.get().messages(mConversation)) {
            for (TIMMessageLocator locator : locators) {
                if (locator.mMsgUniqueId == msg.getMsgUniqueId()) {
                    found.add(msg);
                }
            }
        }
        IMStore.get().ok(cb, found);
    }
}
