/*
 * Feeds the conversation list screen. The constructor subscribes to MessageEvent and RefreshEvent,
 * and stop must be called to unsubscribe. getConversation passes the SDK's local list to the view
 * at once, then asks each conversation for its newest message and hands it to the view as it
 * arrives. Later, every new message from any conversation goes to the view, and a refresh asks the
 * view to reload.
 */
package com.talranix.xindai.im.persnter;

import com.talranix.xindai.im.event.MessageEvent;
import com.talranix.xindai.im.event.RefreshEvent;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 会话列表逻辑：读取会话和各自的最后一条消息，新消息和刷新事件通知界面
 */
public class ConversationPresenter implements Observer {

    private ConversationView view;

    public ConversationPresenter(ConversationView view) {
        this.view = view;
        MessageEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
    }

    /**
     * 获取会话列表，再逐个读取最后一条消息
     */
    public void getConversation() {
        List<TIMConversation> list = TIMManagerExt.getInstance().getConversationList();
        view.initView(list);
        for (TIMConversation item : list) {
            // One message per conversation is enough for its summary and time; each reply is
            // handled on its own as it returns.
            new TIMConversationExt(item).getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(List<TIMMessage> timMessages) {
                    // Conversations without messages get no update.
                    if (!timMessages.isEmpty()) {
                        view.updateMessage(timMessages.get(0));
                    }
                }
            });
        }
    }

    /**
     * 停止监听新消息和刷新
     */
    public void stop() {
        MessageEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
    }

    /**
     * 删除会话和本地消息
     */
    public boolean delConversation(TIMConversationType type, String id) {
        // Returns the SDK's result; the view is not updated here.
        return TIMManagerExt.getInstance().deleteConversationAndLocalMsgs(type, id);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Revoke locators also come from MessageEvent but match neither branch, so they are
        // ignored here.
        if (observable instanceof MessageEvent && data instanceof TIMMessage) {
            view.updateMessage((TIMMessage) data);
        } else if (observable instanceof RefreshEvent) {
            view.refresh();
        }
    }
}
