/*
 * Drives one chat screen for a single conversation, found by type and peer id. start subscribes to
 * MessageEvent and loads the newest page plus any draft; stop unsubscribes, and the two must be
 * paired or the presenter keeps receiving messages. History pages, sends, revokes and drafts go
 * through the SDK and report back to ChatView asynchronously. Incoming messages reach the view
 * through update, while the user's own sent messages reach it through the send callbacks.
 */
package com.talranix.xindai.im.persnter;

import android.util.Log;

import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.im.event.MessageEvent;
import com.talranix.xindai.utils.ToastUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 聊天界面逻辑：读历史、收发消息、撤回、草稿、已读
 */
public class ChatPresenter implements Observer {

    private static final String TAG = "ChatPresenter";
    //每次读取的历史消息条数
    private static final int LAST_MESSAGE_NUM = 20;

    private ChatView view;
    private TIMConversation conversation;
    /**
     * Set while a history request is in flight so scroll-triggered loads do not overlap; both
     * callbacks clear it.
     */
    private boolean isGetingMessage = false;
    /**
     * Page size for the next history request; it stays at the count set by setUnRead until
     * resetMessageNum is called.
     */
    private int messageNum = LAST_MESSAGE_NUM;

    public ChatPresenter(ChatView view, String identify, TIMConversationType type) {
        this.view = view;
        conversation = TIMManager.getInstance().getConversation(type, identify);
    }

    /**
     * 开始监听新消息，读取最近的消息和草稿
     */
    public void start() {
        // Subscribing before the first load means messages that arrive during the load also reach
        // the view.
        MessageEvent.getInstance().addObserver(this);
        getMessage(null);
        TIMConversationExt ext = new TIMConversationExt(conversation);
        if (ext.hasDraft()) {
            view.showDraft(ext.getDraft());
        }
    }

    /**
     * 停止监听新消息
     */
    public void stop() {
        MessageEvent.getInstance().deleteObserver(this);
    }

    /**
     * 读取 message 之前的一页历史消息（最新的在前），null 读取最近的一页
     */
    public void getMessage(TIMMessage message) {
        // A call made while a load is running is dropped, not queued, so the caller must request
        // again later.
        if (isGetingMessage) return;
        isGetingMessage = true;
        new TIMConversationExt(conversation).getMessage(messageNum, message, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                isGetingMessage = false;
                Log.e(TAG, "get message error " + code + " " + desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                isGetingMessage = false;
                view.showMessage(timMessages);
            }
        });
    }

    /**
     * 下一页恢复为默认条数
     */
    public void resetMessageNum() {
        messageNum = LAST_MESSAGE_NUM;
    }

    /**
     * 未读较多时第一页读取全部未读消息
     */
    public void setUnRead(int unRead) {
        // Example: with 35 unread, setUnRead(35) makes the first page 35 messages, and
        // resetMessageNum afterwards returns later pages to 20.
        messageNum = unRead;
    }

    /**
     * 发送消息：成功后由界面加入列表；失败时先显示这条消息再告诉界面原因
     */
    public void sendMessage(final TIMMessage message) {
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // The failed message is shown first so its row exists when the view marks it as
                // failed.
                view.showMessage(message);
                view.onSendMessageFail(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                view.onSendMessageSuccess(msg);
            }
        });
    }

    /**
     * 发送文件消息，与普通消息同样显示结果
     */
    public void sendFileMessage(TIMMessage message) {
        sendMessage(message);
    }

    /**
     * 发送在线消息（如正在输入），不保存也不显示
     */
    public void sendOnlineMessage(TIMMessage message) {
        conversation.sendOnlineMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "send online message error " + code + " " + desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
            }
        });
    }

    /**
     * 发送自定义消息，content 为消息内容（JSON）；标题和附加数据用于离线推送，调用处都为空
     */
    public void sendCoutomMsg(String title, String content, String data) {
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // The content is encoded as UTF-8 bytes before being stored in the custom element.
        elem.setData(content.getBytes(Charset.forName("UTF-8")));
        message.addElement(elem);
        sendMessage(message);
    }

    /**
     * 撤回自己发的消息
     */
    public void revokeMessage(final TIMMessage message) {
        new TIMConversationExt(conversation).revokeMessage(message, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                ToastUtils.getInstance(BaseApplication.getInstance()).show("撤回失败");
            }

            @Override
            public void onSuccess() {
                // After a successful revoke, the view updates the row found by the message's
                // locator; revokes by others arrive through update.
                view.showRevokeMessage(new TIMMessageExt(message).getMessageLocator());
            }
        });
    }

    /**
     * 保存草稿，null 清除草稿
     */
    public void saveDraft(TIMMessage message) {
        TIMConversationExt ext = new TIMConversationExt(conversation);
        // The old draft is cleared first, so passing null or an empty message leaves no draft.
        ext.setDraft(null);
        if (message != null && message.getElementCount() > 0) {
            TIMMessageDraft draft = new TIMMessageDraft();
            for (int i = 0; i < message.getElementCount(); ++i) {
                draft.addElem(message.getElement(i));
            }
            ext.setDraft(draft);
        }
    }

    /**
     * 将会话的消息全部设为已读
     */
    public void readMessages() {
        // A null message marks every message in the conversation as read, and no callback is used.
        new TIMConversationExt(conversation).setReadMessage(null, null);
    }

    /**
     * 新消息：只显示本会话里别人发来的，自己发的由发送回调显示；撤回的消息刷新它的行
     */
    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof MessageEvent && data instanceof TIMMessage) {
            TIMMessage msg = (TIMMessage) data;
            // Messages from other conversations and the user's own messages are ignored here.
            if (conversation.equals(msg.getConversation()) && !msg.isSelf()) {
                view.showMessage(msg);
            }
        } else if (observable instanceof MessageEvent && data instanceof TIMMessageLocator) {
            // Revoke notices are passed on without checking which conversation they belong to.
            view.showRevokeMessage((TIMMessageLocator) data);
        }
    }
}
