/*
 * A one-to-one or group conversation in the conversation list. It wraps the SDK conversation and
 * uses the peer id as both identifier and initial name. The list's time and summary come from
 * either the last message or a newer saved draft. The unread count is read from the SDK on every
 * call.
 */
package com.talranix.xindai.im.bean;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

/**
 * 好友或群聊的会话
 */
public class NomalConversation extends Conversation {

    private TIMConversation conversation;

    //最后一条消息
    private Message lastMessage;

    public NomalConversation(TIMConversation conversation) {
        this.conversation = conversation;
        type = conversation.getType();
        identify = conversation.getPeer();
        name = identify;
    }

    public TIMConversationType getType() {
        return conversation.getType();
    }

    /**
     * 获取最后一条消息的时间，草稿更新时用草稿的时间
     */
    @Override
    public long getLastMessageTime() {
        TIMMessageDraft draft = newerDraft();
        // Example: a last message at 100 and a draft at 120 give 120; a draft at 90 is ignored and
        // 100 is returned; with neither, 0 is returned.
        if (draft != null) return draft.getTimestamp();
        if (lastMessage == null) return 0;
        return lastMessage.getMessage().timestamp();
    }

    /**
     * 比最后一条消息新的草稿，没有时为 null
     */
    private TIMMessageDraft newerDraft() {
        TIMConversationExt ext = new TIMConversationExt(conversation);
        // A draft counts only when there is no last message or the draft is strictly newer than
        // it.
        if (ext.hasDraft() && (lastMessage == null || lastMessage.getMessage().timestamp() < ext.getDraft().getTimestamp())) {
            return ext.getDraft();
        }
        return null;
    }

    @Override
    public long getUnreadNum() {
        return new TIMConversationExt(conversation).getUnreadMessageNum();
    }

    /**
     * 获取最后一条消息摘要，有草稿时显示草稿
     */
    @Override
    public String getLastMessageSummary() {
        TIMMessageDraft draft = newerDraft();
        // Only the text elements of the draft are joined into the summary.
        if (draft != null) return "[草稿]" + TextMessage.getString(draft.getElems(), null);
        if (lastMessage == null) return "";
        return lastMessage.getSummary();
    }

    /**
     * 设置最后一条消息
     */
    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }
}
