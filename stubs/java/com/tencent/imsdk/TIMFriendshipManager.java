// Stand-in for the Tencent IM SDK (in-process replacement): users' profiles.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Works on IMStore's in-process users rather than the server the SDK calls: profiles come from its
 * user map, and modifyProfile sets only the allow type.
 */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager sInstance = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return sInstance;
    }

    /** The profiles of those identifiers the store has, in the order asked. */
    public void getUsersProfile(List<String> identifiers, TIMValueCallBack<List<TIMUserProfile>> cb) {
        List<TIMUserProfile> profiles = new ArrayList<>();
        for (String identifier : identifiers) {
            TIMUserProfile profile = IMStore.get().mUsers.get(identifier);
            if (profile != null) {
                profiles.add(profile);
            }
        }
        IMStore.get().ok(cb, profiles);
    }

    /** Changes the login user's profile. */
    public void modifyProfile(ModifyUserProfileParam param, TIMCallBack cb) {
        String me = IMStore.get().mLoginUser;
        if (me == null) {
            IMStore.get().fail(cb, IMStore.ERR_NOT_LOGGED_IN);
            return;
        }
        if (param.mAllowType != null) {
            IMStore.get().user(me).mAllowType = param.mAllowType;
        }
        IMStore.get().ok(cb);
    }

    public static class ModifyUserProfileParam {
        TIMFriendAllowType mAllowType;

        public ModifyUserProfileParam setAllowType(TIMFriendAllowType type) {
            mAllowType = type;
            return this;
        }
    }
}
