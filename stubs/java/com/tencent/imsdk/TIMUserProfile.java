// Stand-in for the Tencent IM SDK (in-process replacement): a user's profile.
package com.tencent.imsdk;

/** A user of the store (IMStore.addUser, or made at login with an empty nickname and face). */
public class TIMUserProfile {
    final String mIdentifier;
    String mNickName = "";
    String mFaceUrl = "";
    TIMFriendAllowType mAllowType = TIMFriendAllowType.TIM_FRIEND_ALLOW_ANY;

    TIMUserProfile(String identifier) {
        mIdentifier = identifier;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public String getNickName() {
        return mNickName;
    }

    /** As the app's server keeps it: a path the app puts after its image host. */
    public String getFaceUrl() {
        return mFaceUrl;
    }

    public TIMFriendAllowType getAllowType() {
        return mAllowType;
    }
}
