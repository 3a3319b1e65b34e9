// Stand-in for the Tencent IM SDK (in-process replacement): a group as the local cache holds it.
package com.tencent.imsdk.ext.group;

/** A group's details, as told to whoever watches a group change. */
public class TIMGroupCacheInfo {
    private final TIMGroupDetailInfo mGroupInfo;

    public TIMGroupCacheInfo(TIMGroupDetailInfo groupInfo) {
        mGroupInfo = groupInfo;
    }

    public TIMGroupDetailInfo getGroupInfo() {
        return mGroupInfo;
    }
}
