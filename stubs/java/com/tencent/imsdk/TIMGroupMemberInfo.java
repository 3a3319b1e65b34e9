// Stand-in for the Tencent IM SDK (in-process replacement): a member of a group.
package com.tencent.imsdk;

/** The store's record of a member; the group operations change it. */
public class TIMGroupMemberInfo {
    protected final String mUser;
    protected String mNameCard = "";
    protected TIMGroupMemberRoleType mRole = TIMGroupMemberRoleType.Normal;
    /** Seconds since 1970 until which the member may not speak; 0 when free. */
    protected long mSilenceSeconds;
    protected TIMGroupReceiveMessageOpt mRecvOpt = TIMGroupReceiveMessageOpt.ReceiveAndNotify;

    public TIMGroupMemberInfo(String user) {
        mUser = user;
    }

    public String getUser() {
        return mUser;
    }

    public String getNameCard() {
        return mNameCard;
    }

    public TIMGroupMemberRoleType getRole() {
        return mRole;
    }

    public long getSilenceSeconds() {
        return mSilenceSeconds;
    }
}
