/*
 * Lists the callbacks a conversation list screen provides: an initial list of conversations,
 * refreshes, updates from incoming messages, removal by a string key, and group info updates.
 */
package com.talranix.xindai.im.persnter;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;

import java.util.List;

/**
 * Description :会话视图
 *
 */

public interface ConversationView extends MvpView {

    void initView(List<TIMConversation> conversationList);

    /**
     * 刷新
     */
    void refresh();

    /**
     * 更新会话
     */
    void updateMessage(TIMMessage message);

    /**
     * 删除会话
     * @param message
     */
    void removeConversation(String message);

    void updateGroupInfo(TIMGroupCacheInfo info);

}
