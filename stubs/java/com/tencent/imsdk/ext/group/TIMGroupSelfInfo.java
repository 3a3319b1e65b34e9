// Stand-in for the Tencent IM SDK (in-process replacement): a member's own view of a group.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupMemberRoleType;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;

/** The store keeps each member as one of these; TIMGroupManagerExt changes them. */
public class TIMGroupSelfInfo extends TIMGroupMemberInfo {
    public TIMGroupSelfInfo(String user) {
        super(user);
    }

    public TIMGroupReceiveMessageOpt getRecvMsgOption() {
        return mRecvOpt;
    }

    public void setRole(TIMGroupMemberRoleType role) {
        mRole = role;
    }

    void setSilenceSeconds(long until) {
        mSilenceSeconds = until;
    }

    public void setNameCard(String nameCard) {
        mNameCard = nameCard;
    }

    void setRecvMsgOption(TIMGroupReceiveMessageOpt opt) {
        mRecvOpt = opt;
    }
}
