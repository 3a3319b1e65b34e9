// Stand-in for the Tencent IM SDK (in-process replacement): a group's details.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.IMStore;

/**
 * Has fewer fields than the Tencent SDK's class, which also reports member counts, creation time
 * and the last message.
 */
public class TIMGroupDetailInfo {
    private final String mGroupId;
    private final String mGroupName;
    private final String mFaceUrl;
    private final String mGroupType;
    private final String mNotification;
    private final String mIntroduction;
    private final String mOwner;
    private final boolean mSilenceAll;

    TIMGroupDetailInfo(IMStore.Group group) {
        mGroupId = group.id;
        mGroupName = group.name;
        mFaceUrl = group.faceUrl;
        mGroupType = group.type;
        mNotification = group.notification;
        mIntroduction = group.introduction;
        mOwner = group.owner;
        mSilenceAll = group.silenceAll;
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

    public String getGroupNotification() {
        return mNotification;
    }

    public String getGroupIntroduction() {
        return mIntroduction;
    }

    public String getGroupOwner() {
        return mOwner;
    }

    /** True while only the owner and admins may speak. */
    public boolean isSilenceAll() {
        return mSilenceAll;
    }
}
