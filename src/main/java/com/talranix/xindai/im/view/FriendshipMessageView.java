package com.talranix.xindai.im.view;

import com.talranix.xindai.im.persnter.MvpView;
import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;

import java.util.List;

/**
 * 好友申请消息的视图
 */
public interface FriendshipMessageView extends MvpView {

    /**
     * 好友申请列表
     */
    void onGetFriendshipMessage(List<TIMFriendFutureItem> message);

    /**
     * 最后一条好友申请和未读数
     */
    void onGetFriendshipLastMessage(TIMFriendFutureItem message, long unreadCount);
}
