// Stand-in for the Tencent IM SDK (in-process replacement): a group tip.
package com.tencent.imsdk;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stored in a group's conversation by a join, quit, kick or admin change (IMStore.tips). */
public class TIMGroupTipsElem extends TIMElem {
    private final TIMGroupTipsType mTipsType;
    private final TIMUserProfile mOpUser;
    private final Map<String, TIMUserProfile> mChangedUsers = new LinkedHashMap<>();
    private final Map<String, TIMGroupMemberInfo> mChangedMembers = new LinkedHashMap<>();

    TIMGroupTipsElem(TIMGroupTipsType type, TIMUserProfile opUser, List<TIMUserProfile> users, List<TIMGroupMemberInfo> members) {
        mTipsType = type;
        mOpUser = opUser;
        for (int i = 0; i < users.size(); i++) {
            mChangedUsers.put(users.get(i).getIdentifier(), users.get(i));
            mChangedMembers.put(users.get(i).getIdentifier(), members.get(i));
        }
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupTips;
    }

    public TIMGroupTipsType getTipsType() {
        return mTipsType;
    }

    /** The user who did it. */
    public TIMUserProfile getOpUserInfo() {
        return mOpUser;
    }

    /** The users it was done to, by identifier. */
    public Map<String, TIMUserProfile> getChangedUserInfo() {
        return mChangedUsers;
    }

    public Map<String, TIMGroupMemberInfo> getChangedGroupMemberInfo() {
        return mChangedMembers;
    }
}
