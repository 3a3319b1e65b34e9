/*
 * Lists the callbacks a chat screen must provide so a presenter can drive it. Through them the
 * presenter pushes single messages or lists, drafts, and send success or failure. It also pushes
 * revocations and the steps of voice recording. The send methods update the screen for text,
 * image, file, photo and video sends.
 */
package com.talranix.xindai.im.persnter;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.List;

/**
 * Description :聊天视图接口定义
 *
 */

public interface ChatView extends MvpView {

    /**
     * 显示消息
     */
    void showMessage(TIMMessage message);


    /**
     * 显示消息
     */
    void showMessage(List<TIMMessage> message);

    /**
     * 清空消息
     */
    void clearAllMessage();

    /**
     * 界面正在发送
     */
    void sending();

    /**
     * 界面发送文本
     */
    void sendText();

    /**
     * 界面发送图片
     */
    void sendImage();


    /**
     * 界面发送文件
     */
    void sendFile();

    /**
     * 显示草稿
     * @param draft
     */
    void showDraft(TIMMessageDraft draft);


    /**
     * 发送消息成功之后，更新到界面上
     * @param msg
     */
    void onSendMessageSuccess(TIMMessage msg);
    /**
     * 发送消息失败之后，更新到界面上
     * @param code
     * @param desc
     */
    void onSendMessageFail(int code, String desc, TIMMessage timMessage);

    /**
     * The revoked message is identified by a TIMMessageLocator, not by a TIMMessage instance.
     */
    void showRevokeMessage(TIMMessageLocator locator);

    /**
     * The start, end and cancel methods follow the voice recording on screen, and the end or the
     * cancel closes a recording that start began.
     */
    void startSendVoice();

    void endSendVoice();

    void cancelSendVoice();

    void videoAction();

    void sendVideo(String message);

    void sendPhoto();
}
