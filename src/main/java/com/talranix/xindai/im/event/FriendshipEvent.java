/*
 * Singleton that listens to all incoming IM messages. It notifies its observers with each message
 * that comes from the system conversation and starts with a profile-tips element, such as a
 * friend's profile change. FriendshipInfo subscribes to it, and init registers it with the IM
 * manager during login.
 */
package com.talranix.xindai.im.event;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserConfig;

import java.util.List;
import java.util.Observable;

/**
 * 好友关系事件：系统会话里的好友资料变更通知观察者
 */
public class FriendshipEvent extends Observable implements TIMMessageListener {

    private static volatile FriendshipEvent instance;

    private FriendshipEvent() {
    }

    public static FriendshipEvent getInstance() {
        if (instance == null) {
            synchronized (FriendshipEvent.class) {
                if (instance == null) {
                    instance = new FriendshipEvent();
                }
            }
        }
        return instance;
    }

    /**
     * 登录时注册监听，配置原样返回
     */
    public TIMUserConfig init(TIMUserConfig config) {
        TIMManager.getInstance().addMessageListener(this);
        return config;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage item : list) {
            // The null conversation and element-count checks run first, so the element lookup
            // cannot fail.
            if (item.getConversation() != null && item.getConversation().getType() == TIMConversationType.System
                    && item.getElementCount() > 0 && item.getElement(0).getType() == TIMElemType.ProfileTips) {
                setChanged();
                notifyObservers(item);
            }
        }
        // Returning false leaves the messages unconsumed, so other message listeners such as
        // MessageEvent still get them.
        return false;
    }
}
