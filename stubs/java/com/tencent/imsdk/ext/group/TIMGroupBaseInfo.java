// Stand-in for the Tencent IM SDK (in-process replacement): a group in the login user's list.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.IMStore;

public class TIMGroupBaseInfo {
    private final String mGroupId;
    private final String mGroupName;
    private final String mFaceUrl;
    private final String mGroupType;
    private final TIMGroupSelfInfo mSelfInfo;

    TIMGroupBaseInfo(IMStore.Group group, TIMGroupSelfInfo selfInfo) {
        mGroupId = group.id;
        mGroupName = group.name;
        mFaceUrl = group.faceUrl;
        mGroupType = group.type;
        mSelfInfo = selfInfo;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public String getFaceUrl() {
        return mFaceUrl;
    }

    /** "Public", "Private", "ChatRoom" or "AVChatRoom". */
    public String getGroupType() {
        return mGroupType;
    }

    public TIMGroupSelfInfo getSelfInfo() {
        return mSelfInfo;
    }
}
