package com.talranix.xindai.im.persnter;

import com.tencent.imsdk.ext.group.TIMGroupPendencyItem;

import java.util.List;

/**
 * Description :群管理消息界面视图
 *
 */

public interface GroupManageMessageView {

    /**
     * 加载群管理的消息
     * @param messages
     */
    void onGetGroupManageMessage(List<TIMGroupPendencyItem> messages);

    /**
     * 加载群管理消息成功
     */
    void onGetGroupManageLastMessage(TIMGroupPendencyItem item,long nums);
}
