/*
 * Holds a friendship-message view and offers one static call that changes how others may add the
 * current user as a friend. It does this by sending a profile change through the IM SDK's
 * friendship manager.
 */
package com.talranix.xindai.im.persnter;

import com.talranix.xindai.im.view.FriendshipMessageView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendAllowType;
import com.tencent.imsdk.TIMFriendshipManager;

/**
 * 好友关系管理
 */
public class FriendshipManagerPresenter {

    private FriendshipMessageView friendshipMessageView;

    public FriendshipManagerPresenter(FriendshipMessageView view) {
        friendshipMessageView = view;
    }

    /**
     * 设置加好友的验证方式
     */
    public static void setFriendAllowType(TIMFriendAllowType type, TIMCallBack callBack) {
        // Only the allow type is set on the parameter, and the callback passed in gets the result
        // of the modify call.
        TIMFriendshipManager.ModifyUserProfileParam param = new TIMFriendshipManager.ModifyUserProfileParam();
        param.setAllowType(type);
        TIMFriendshipManager.getInstance().modifyProfile(param, callBack);
    }
}
