// Stand-in for the Tencent IM SDK (in-process replacement): groups' lists, details and members.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.IMStore;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupMemberRoleType;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMGroupTipsType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts on IMStore's groups as the login user. Errors: 6014 not logged in, 10010 no such group,
 * 10007 not a member or not allowed.
 */
public class TIMGroupManagerExt {
    private static final TIMGroupManagerExt sInstance = new TIMGroupManagerExt();

    public static TIMGroupManagerExt getInstance() {
        return sInstance;
    }

    /** The groups the login user is in. */
    public void getGroupList(TIMValueCallBack<List<TIMGroupBaseInfo>> cb) {
        String me = TIMManager.getInstance().getLoginUser();
        if (me == null) {
            IMStore.get().fail(cb, IMStore.ERR_NOT_LOGGED_IN);
            return;
        }
        List<TIMGroupBaseInfo> list = new ArrayList<>();
        for (IMStore.Group group : IMStore.get().groups()) {
            if (group.members.containsKey(me)) {
                list.add(new TIMGroupBaseInfo(group, group.members.get(me)));
            }
        }
        IMStore.get().ok(cb, list);
    }

    /** The details of those groups the store has, in the order asked. */
    public void getGroupDetailInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfo>> cb) {
        // There is no login check here, so this answers while logged out too, unlike the Tencent
        // SDK, which fails calls made before login.
        List<TIMGroupDetailInfo> list = new ArrayList<>();
        for (String id : groupIds) {
            if (IMStore.get().group(id) != null) {
                list.add(new TIMGroupDetailInfo(IMStore.get().group(id)));
            }
        }
        IMStore.get().ok(cb, list);
    }

    /** The members, in the order they joined; for a member only. */
    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> cb) {
        int code = IMStore.get().memberCheck(groupId);
        if (code != 0) {
            IMStore.get().fail(cb, code);
            return;
        }
        IMStore.get().ok(cb, new ArrayList<TIMGroupMemberInfo>(IMStore.get().group(groupId).members.values()));
    }

    /** The login user as a member of the group. */
    public void getSelfInfo(String groupId, TIMValueCallBack<TIMGroupSelfInfo> cb) {
        int code = IMStore.get().memberCheck(groupId);
        if (code != 0) {
            IMStore.get().fail(cb, code);
            return;
        }
        IMStore.get().ok(cb, IMStore.get().group(groupId).members.get(TIMManager.getInstance().getLoginUser()));
    }

    /** Sets what the param names; the owner and admins may (and any member of a Private group). */
    public void modifyGroupInfo(ModifyGroupInfoParam param, TIMCallBack cb) {
        int code = IMStore.get().memberCheck(param.mGroupId);
        IMStore.Group group = IMStore.get().group(param.mGroupId);
        if (code == 0 && !"Private".equals(group.type) && role(group, TIMManager.getInstance().getLoginUser()) < TIMGroupMemberRoleType.Admin.getValue()) {
            code = IMStore.ERR_PERMISSION;
        }
        if (code != 0) {
            IMStore.get().fail(cb, code);
            return;
        }
        // These are written straight into the store's group with no ModifyGroupInfo tip to
        // members, unlike the Tencent SDK, which sends one when a group's profile changes.
        if (param.mName != null) {
            group.name = param.mName;
        }
        if (param.mFaceUrl != null) {
            group.faceUrl = param.mFaceUrl;
        }
        if (param.mNotification != null) {
            group.notification = param.mNotification;
        }
        if (param.mIntroduction != null) {
            group.introduction = param.mIntroduction;
        }
        if (param.mSilenceAll != null) {
            group.silenceAll = param.mSilenceAll;
        }
        IMStore.get().ok(cb);
    }

    /**
     * Sets what the param names on a member: the role (the owner only, to make or unmake an admin,
     * with a SetAdmin or CancelAdmin tip), the silence and another's name card (one who outranks
     * the member), one's own name card and receive option.
     */
    public void modifyMemberInfo(ModifyMemberInfoParam param, TIMCallBack cb) {
        String me = TIMManager.getInstance().getLoginUser();
        int code = IMStore.get().memberCheck(param.mGroupId);
        IMStore.Group group = IMStore.get().group(param.mGroupId);
        TIMGroupSelfInfo member = code == 0 ? group.members.get(param.mIdentifier) : null;
        if (code == 0) {
            boolean self = param.mIdentifier.equals(me);
            boolean outranks = role(group, me) > role(group, param.mIdentifier);
            if (member == null
                    || param.mRole != null && (role(group, me) < TIMGroupMemberRoleType.Owner.getValue() || self || param.mRole == TIMGroupMemberRoleType.Owner)
                    || (param.mSilence != null || param.mNameCard != null && !self) && !outranks
                    || param.mRecvOpt != null && !self) {
                code = IMStore.ERR_PERMISSION;
            }
        }
        if (code != 0) {
            IMStore.get().fail(cb, code);
            return;
        }
        // Muting sends no ModifyMemberInfo tip here, unlike the Tencent SDK, which tells the group
        // when a member is muted; in this stub only a role change sends a tip.
        if (param.mSilence != null) {
            member.setSilenceSeconds(param.mSilence > 0 ? System.currentTimeMillis() / 1000 + param.mSilence : 0);
        }
        if (param.mNameCard != null) {
            member.setNameCard(param.mNameCard);
        }
        if (param.mRecvOpt != null) {
            member.setRecvMsgOption(param.mRecvOpt);
        }
        if (param.mRole != null && param.mRole != member.getRole()) {
            member.setRole(param.mRole);
            IMStore.get().tips(group, param.mRole == TIMGroupMemberRoleType.Admin ? TIMGroupTipsType.SetAdmin
                    : TIMGroupTipsType.CancelAdmin, me, Collections.<TIMGroupMemberInfo>singletonList(member));
        }
        IMStore.get().ok(cb);
    }

    /**
     * Adds users to the group, with a Join tip; any member of a Private group may, the owner and
     * admins of the others.
     */
    public void inviteGroupMember(String groupId, List<String> identifiers, TIMValueCallBack<List<TIMGroupMemberResult>> cb) {
        String me = TIMManager.getInstance().getLoginUser();
        int code = IMStore.get().memberCheck(groupId);
        IMStore.Group group = IMStore.get().group(groupId);
        if (code == 0 && !"Private".equals(group.type) && role(group, me) < TIMGroupMemberRoleType.Admin.getValue()) {
            code = IMStore.ERR_PERMISSION;
        }
        if (code != 0) {
            IMStore.get().fail(cb, code);
            return;
        }
        List<TIMGroupMemberResult> results = new ArrayList<>();
        List<TIMGroupMemberInfo> added = new ArrayList<>();
        for (String id : identifiers) {
            if (group.members.containsKey(id)) {
                results.add(new TIMGroupMemberResult(id, 2));
            } else {
                added.add(IMStore.get().addMember(group, id, TIMGroupMemberRoleType.Normal));
                results.add(new TIMGroupMemberResult(id, 1));
            }
        }
        if (!added.isEmpty()) {
            IMStore.get().tips(group, TIMGroupTipsType.Join, me, added);
        }
        IMStore.get().ok(cb, results);
    }

    /** Removes members one outranks, with a Kick tip to those who stay. */
    public void deleteGroupMember(DeleteMemberParam param, TIMValueCallBack<List<TIMGroupMemberResult>> cb) {
        String me = TIMManager.getInstance().getLoginUser();
        int code = IMStore.get().memberCheck(param.mGroupId);
        IMStore.Group group = IMStore.get().group(param.mGroupId);
        for (int i = 0; code == 0 && i < param.mMembers.size(); i++) {
            String id = param.mMembers.get(i);
            if (group.members.containsKey(id) && role(group, me) <= role(group, id)) {
                code = IMStore.ERR_PERMISSION;
            }
        }
        if (code != 0) {
            IMStore.get().fail(cb, code);
            return;
        }
        List<TIMGroupMemberResult> results = new ArrayList<>();
        List<TIMGroupMemberInfo> removed = new ArrayList<>();
        for (String id : param.mMembers) {
            TIMGroupMemberInfo member = group.members.remove(id);
            results.add(new TIMGroupMemberResult(id, member == null ? 0 : 1));
            if (member != null) {
                removed.add(member);
            }
        }
        if (!removed.isEmpty()) {
            IMStore.get().tips(group, TIMGroupTipsType.Kick, me, removed);
        }
        IMStore.get().ok(cb, results);
    }

    private static int role(IMStore.Group group, String identifier) {
        TIMGroupMemberInfo member = group.members.get(identifier);
        return member == null ? 0 : member.getRole().getValue();
    }

    public static class ModifyGroupInfoParam {
        final String mGroupId;
        String mName;
        String mFaceUrl;
        String mNotification;
        String mIntroduction;
        Boolean mSilenceAll;

        public ModifyGroupInfoParam(String groupId) {
            mGroupId = groupId;
        }

        public ModifyGroupInfoParam setGroupName(String name) {
            mName = name;
            return this;
        }

        public ModifyGroupInfoParam setFaceUrl(String faceUrl) {
            mFaceUrl = faceUrl;
            return this;
        }

        public ModifyGroupInfoParam setNotification(String notification) {
            mNotification = notification;
            return this;
        }

        public ModifyGroupInfoParam setIntroduction(String introduction) {
            mIntroduction = introduction;
            return this;
        }

        /** Only the owner and admins may speak while it is on. */
        public ModifyGroupInfoParam setSilenceAll(boolean silenceAll) {
            mSilenceAll = silenceAll;
            return this;
        }
    }

    public static class ModifyMemberInfoParam {
        final String mGroupId;
        final String mIdentifier;
        TIMGroupMemberRoleType mRole;
        Long mSilence;
        String mNameCard;
        TIMGroupReceiveMessageOpt mRecvOpt;

        public ModifyMemberInfoParam(String groupId, String identifier) {
            mGroupId = groupId;
            mIdentifier = identifier;
        }

        /** Admin or Normal. */
        public ModifyMemberInfoParam setRoleType(TIMGroupMemberRoleType role) {
            mRole = role;
            return this;
        }

        /** Mutes the member for this many seconds from now; 0 lifts it. */
        public ModifyMemberInfoParam setSilence(long seconds) {
            mSilence = seconds;
            return this;
        }

        public ModifyMemberInfoParam setNameCard(String nameCard) {
            mNameCard = nameCard;
            return this;
        }

        public ModifyMemberInfoParam setReceiveMessageOpt(TIMGroupReceiveMessageOpt opt) {
            mRecvOpt = opt;
            return this;
        }
    }

    public static class DeleteMemberParam {
        final String mGroupId;
        final List<String> mMembers;

        public DeleteMemberParam(String groupId, List<String> members) {
            mGroupId = groupId;
            mMembers = members;
        }
    }
}
