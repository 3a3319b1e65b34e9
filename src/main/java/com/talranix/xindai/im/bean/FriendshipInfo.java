/*
 * Singleton relay that re-broadcasts FriendshipEvent profile changes and RefreshEvent refreshes to
 * its own observers. It passes the original data through: the profile message, or null for a
 * refresh.
 */
package com.talranix.xindai.im.bean;

import com.talranix.xindai.im.event.FriendshipEvent;
import com.talranix.xindai.im.event.RefreshEvent;

import java.util.Observable;
import java.util.Observer;

/**
 * 好友关系数据：好友资料变更或重新登录后通知观察者刷新（好友列表本身在应用服务器上）
 */
public class FriendshipInfo extends Observable implements Observer {

    private static volatile FriendshipInfo instance;

    /**
     * Subscribing in the constructor means the relay starts working the first time getInstance is
     * called.
     */
    private FriendshipInfo() {
        FriendshipEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
    }

    public static FriendshipInfo getInstance() {
        if (instance == null) {
            synchronized (FriendshipInfo.class) {
                if (instance == null) {
                    instance = new FriendshipInfo();
                }
            }
        }
        return instance;
    }

    @Override
    public void update(Observable observable, Object data) {
        // setChanged is needed on every call, because Observable skips notifyObservers while the
        // changed flag is clear.
        setChanged();
        notifyObservers(data);
    }
}
