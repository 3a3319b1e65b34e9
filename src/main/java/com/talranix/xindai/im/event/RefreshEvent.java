/*
 * Singleton that turns the SDK's refresh callback, set on the login config by init, into an
 * observer notification with null data. GroupInfo, FriendshipInfo and ConversationPresenter react
 * to it.
 */
package com.talranix.xindai.im.event;

import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMUserConfig;

import java.util.Observable;

/**
 * 会话刷新事件：登录后或聊天界面关闭时通知观察者重新读取会话
 */
public class RefreshEvent extends Observable implements TIMRefreshListener {

    private static volatile RefreshEvent instance;

    private RefreshEvent() {
    }

    public static RefreshEvent getInstance() {
        if (instance == null) {
            synchronized (RefreshEvent.class) {
                if (instance == null) {
                    instance = new RefreshEvent();
                }
            }
        }
        return instance;
    }

    /**
     * 把刷新监听设置到登录配置上
     */
    public TIMUserConfig init(TIMUserConfig config) {
        return config.setRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        setChanged();
        // Observers receive null, so they recognize this event by the observable's class, not by
        // the data.
        notifyObservers();
    }
}
