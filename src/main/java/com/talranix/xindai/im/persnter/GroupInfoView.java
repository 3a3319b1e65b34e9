package com.talranix.xindai.im.persnter;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;

import java.util.List;

/**
 * Description :群详细资料视图接口
 *
 */

public interface GroupInfoView   {
    /**
     * 显示群详细资料
     * @param groupInfos
     */
    void showGroupInfo(List<TIMGroupDetailInfo> groupInfos);

}
