/*
 * Singleton that forwards each new IM message and each revoke notice to its observers, which tell
 * them apart by data type: TIMMessage or TIMMessageLocator. The message listener is added when the
 * instance is first created. The revoke listener takes effect only through the config returned by
 * init, which must be applied at login.
 */
package com.talranix.xindai.im.event;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.imsdk.ext.message.TIMMessageRevokedListener;
import com.tencent.imsdk.ext.message.TIMUserConfigMsgExt;

import java.util.List;
import java.util.Observable;

/**
 * 消息通知事件：收到的每一条消息和被撤回消息的定位都通知给观察者（会话列表、聊天界面、通知栏）
 */
public class MessageEvent extends Observable implements TIMMessageListener, TIMMessageRevokedListener {

    private static volatile MessageEvent instance;

    private MessageEvent() {
        //注册消息监听器
        TIMManager.getInstance().addMessageListener(this);
    }

    public static MessageEvent getInstance() {
        if (instance == null) {
            synchronized (MessageEvent.class) {
                if (instance == null) {
                    instance = new MessageEvent();
                }
            }
        }
        return instance;
    }

    /**
     * 登录配置：消息监听器在创建时已注册，配置上再加撤回监听
     */
    public TIMUserConfig init(TIMUserConfig config) {
        return new TIMUserConfigMsgExt(config).setMessageRevokedListener(this);
    }

    @Override
    public void onMessageRevoked(TIMMessageLocator locator) {
        setChanged();
        notifyObservers(locator);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage item : list) {
            // The changed flag is set for each message because notifyObservers clears it, so a
            // batch of three messages gives three notifications.
            setChanged();
            notifyObservers(item);
        }
        return false;
    }
}
