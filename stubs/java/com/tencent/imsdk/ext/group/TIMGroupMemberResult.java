// Stand-in for the Tencent IM SDK (in-process replacement): the result of an invite or a kick.
package com.tencent.imsdk.ext.group;

public class TIMGroupMemberResult {
    private final String mUser;
    private final long mResult;

    TIMGroupMemberResult(String user, long result) {
        mUser = user;
        mResult = result;
    }

    public String getUser() {
        return mUser;
    }

    /** 0 failed (not a member, for a kick), 1 done, 2 already a member (for an invite). */
    public long getResult() {
        return mResult;
    }
}
