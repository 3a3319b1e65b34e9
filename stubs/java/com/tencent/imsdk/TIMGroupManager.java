// Stand-in for the Tencent IM SDK (in-process replacement): making, joining, leaving groups.
package com.tencent.imsdk;

import java.util.Collections;

/** Acts on IMStore's groups as the login user; errors: 6014 not logged in, 10010 no such group. */
public class TIMGroupManager {
    private static final TIMGroupManager sInstance = new TIMGroupManager();
    private int mNextGroup;

    public static TIMGroupManager getInstance() {
        return sInstance;
    }

    /** Makes a group with the login user as its owner; cb gets its id. */
    public void createGroup(CreateGroupParam param, TIMValueCallBack<String> cb) {
        IMStore store = IMStore.get();
        if (store.mLoginUser == null) {
            store.fail(cb, IMStore.ERR_NOT_LOGGED_IN);
            return;
        }
        String id;
        do {
            id = "@TGS#" + ++mNextGroup;
        } while (store.group(id) != null);
        store.newGroup(id, param.mName, param.mType, store.mLoginUser);
        store.ok(cb, id);
    }

    /**
     * Joins a group at once, with a Join tip to its members; a Private group takes members only
     * by invitation (10007), and one already in gets 10013.
     */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        IMStore store = IMStore.get();
        IMStore.Group group = store.group(groupId);
        int code = store.memberCheck(groupId);
        if (code == 0) {
            code = IMStore.ERR_ALREADY_MEMBER;
        } else if (code == IMStore.ERR_PERMISSION && !"Private".equals(group.type)) {
            TIMGroupMemberInfo member = store.addMember(group, store.mLoginUser, TIMGroupMemberRoleType.Normal);
            store.tips(group, TIMGroupTipsType.Join, store.mLoginUser, Collections.singletonList(member));
            store.ok(cb);
            return;
        }
        store.fail(cb, code);
    }

    /** Leaves a group, with a Quit tip to those who stay; its owner can't (10007), but may delete it. */
    public void quitGroup(String groupId, TIMCallBack cb) {
        IMStore store = IMStore.get();
        int code = store.memberCheck(groupId);
        IMStore.Group group = store.group(groupId);
        if (code == 0 && store.mLoginUser.equals(group.owner)) {
            code = IMStore.ERR_PERMISSION;
        }
        if (code != 0) {
            store.fail(cb, code);
            return;
        }
        TIMGroupMemberInfo member = group.members.remove(store.mLoginUser);
        store.tips(group, TIMGroupTipsType.Quit, store.mLoginUser, Collections.singletonList(member));
        store.ok(cb);
    }

    /** Deletes a group; only its owner may (10007). Its conversations and messages stay. */
    public void deleteGroup(String groupId, TIMCallBack cb) {
        IMStore store = IMStore.get();
        int code = store.memberCheck(groupId);
        if (code == 0 && !store.mLoginUser.equals(store.group(groupId).owner)) {
            code = IMStore.ERR_PERMISSION;
        }
        if (code != 0) {
            store.fail(cb, code);
            return;
        }
        store.removeGroup(groupId);
        store.ok(cb);
    }

    public static class CreateGroupParam {
        final String mType;
        final String mName;

        /** type: "Public", "Private", "ChatRoom" or "AVChatRoom". */
        public CreateGroupParam(String type, String name) {
            mType = type;
            mName = name;
        }
    }
}
