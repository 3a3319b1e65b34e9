/*
 * Maps an IM message to the UI message class for the type of its first element only, so messages
 * with mixed elements are classified by element 0.
 */
package com.talranix.xindai.im.bean;

import com.tencent.imsdk.TIMMessage;

/**
 * 消息工厂：按第一个元素的类型包装成界面用的消息
 */
public class MessageFactory {

    private MessageFactory() {
    }

    /**
     * 消息工厂方法，不能显示的消息（如资料变更通知）返回 null
     */
    public static Message getMessage(TIMMessage message) {
        // Null or element-less messages give null, as do unsupported types; callers must skip null
        // results.
        if (message == null || message.getElementCount() == 0) return null;
        switch (message.getElement(0).getType()) {
            case Text:
                return new TextMessage(message);
            case Image:
                return new ImageMessage(message);
            case Sound:
                return new VoiceMessage(message);
            case Video:
                return new VideoMessage(message);
            case GroupTips:
                return new GroupTipMessage(message);
            case File:
                return new FileMessage(message);
            case Custom:
                //对方正在输入的通知不显示为消息
                CustomMessage custom = new CustomMessage(message);
                // The custom element is parsed once to read its type, and typing notifications are
                // dropped here so they never enter the chat list.
                return custom.getType() == CustomMessage.Type.TYPING ? null : custom;
            default:
                return null;
        }
    }
}
