// Stand-in for the Tencent IM SDK (in-process replacement): a member's role in a group.
package com.tencent.imsdk;

public enum TIMGroupMemberRoleType {
    NotMember(0), Normal(200), Admin(300), Owner(400);

    private final int mValue;

    TIMGroupMemberRoleType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
