// Stand-in for the Tencent IM SDK (in-process replacement): the one store behind TIMManager.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM cloud of this process: users and their profiles, groups and their members, and each
 * user's conversations with their messages and drafts. The SDK classes act on it as the login user
 * and tell their callbacks and listeners on the main thread, as the real SDK does.
 * <p>
 * Tests and other code put records in without the network: {@link #addUser}, {@link #addGroup}
 * and {@link #deliver} (a message from another identity), and empty it with {@link #reset}. Its
 * other public members serve the SDK's ext packages.
 */
public final class IMStore {
    public static final int ERR_FILE = 6004;
    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_PARAM = 6017;
    public static final int ERR_PERMISSION = 10007;
    public static final int ERR_NO_GROUP = 10010;
    public static final int ERR_ALREADY_MEMBER = 10013;
    public static final int ERR_MUTED = 10017;

    private static final IMStore sStore = new IMStore();

    final Map<String, TIMUserProfile> mUsers = new HashMap<>();
    private final Map<String, Group> mGroups = new LinkedHashMap<>();
    /** Each user's conversations, the one with the latest message last. */
    private final Map<String, LinkedHashMap<TIMConversation, Conv>> mConvs = new HashMap<>();
    String mLoginUser;
    TIMOfflinePushSettings mPushSettings = new TIMOfflinePushSettings();
    TIMUserConfig mUserConfig;
    final List<TIMMessageListener> mListeners = new ArrayList<>();
    private long mNextId;

    /** A group's record; the group managers read and change it. */
    public static final class Group {
        public final String id;
        /** "Public", "Private", "ChatRoom" or "AVChatRoom". */
        public final String type;
        public String name;
        public String faceUrl = "";
        public String notification = "";
        public String introduction = "";
        public String owner;
        public boolean silenceAll;
        /** By identifier, in the order they joined. */
        public final Map<String, TIMGroupSelfInfo> members = new LinkedHashMap<>();

        Group(String id, String name, String type, String owner) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.owner = owner;
        }
    }

    private static final class Conv {
        final List<TIMMessage> msgs = new ArrayList<>();
        TIMMessageDraft draft;
    }

    public static IMStore get() {
        return sStore;
    }

    /**
     * Empties the store (users, groups, conversations, the login, the push settings). The message
     * listeners and the user config stay: the app registers them once for the process.
     */
    public void reset() {
        mUsers.clear();
        mGroups.clear();
        mConvs.clear();
        mLoginUser = null;
        mPushSettings = new TIMOfflinePushSettings();
    }

    /** Adds a user, or sets the nickname and face of one already there. */
    public void addUser(String identifier, String nickName, String faceUrl) {
        TIMUserProfile user = user(identifier);
        user.mNickName = nickName;
        user.mFaceUrl = faceUrl;
    }

    /**
     * Adds a group (or replaces the one with this id) of the given type ("Public", "Private",
     * "ChatRoom", "AVChatRoom"), with its owner and other members; users not in the store are made
     * with an empty profile.
     */
    public void addGroup(String groupId, String name, String type, String ownerIdentifier, String... members) {
        Group group = newGroup(groupId, name, type, ownerIdentifier);
        for (String member : members) {
            addMember(group, member, TIMGroupMemberRoleType.Normal);
        }
    }

    /**
     * A change the app's server makes through the IM cloud's own API: the user is in the group
     * with this role; a new group is made with the user as its owner.
     */
    public void serverSetMember(String groupId, String name, String identifier, TIMGroupMemberRoleType role) {
        Group group = mGroups.get(groupId);
        if (group == null) {
            newGroup(groupId, name, "Private", identifier);
        } else if (group.members.containsKey(identifier)) {
            group.members.get(identifier).setRole(role);
        } else {
            addMember(group, identifier, role);
        }
    }

    /** The app's server takes the user out of the group. */
    public void serverRemoveMember(String groupId, String identifier) {
        Group group = mGroups.get(groupId);
        if (group != null) {
            group.members.remove(identifier);
        }
    }

    /** The app's server sets the user's name card in the group. */
    public void serverSetNameCard(String groupId, String identifier, String card) {
        Group group = mGroups.get(groupId);
        if (group != null && group.members.containsKey(identifier)) {
            group.members.get(identifier).setNameCard(card);
        }
    }

    /**
     * Sends msg as sender (another identity, online elsewhere) to its conversation with peer (a
     * user, or a group by id), as TIMConversation.sendMessage does for the login user: the login
     * user's copy, if any, goes to the message listeners. The result is in msg.status().
     */
    public void deliver(String sender, TIMConversationType type, String peer, TIMMessage msg) {
        send(sender, new TIMConversation(type, peer), msg, null, false);
    }

    public Group group(String id) {
        return mGroups.get(id);
    }

    public Collection<Group> groups() {
        return mGroups.values();
    }

    Group newGroup(String id, String name, String type, String owner) {
        Group group = new Group(id, name, type, owner);
        mGroups.put(id, group);
        addMember(group, owner, TIMGroupMemberRoleType.Owner);
        return group;
    }

    void removeGroup(String id) {
        mGroups.remove(id);
    }

    public TIMGroupSelfInfo addMember(Group group, String identifier, TIMGroupMemberRoleType role) {
        user(identifier);
        TIMGroupSelfInfo member = new TIMGroupSelfInfo(identifier);
        member.mRole = role;
        group.members.put(identifier, member);
        return member;
    }

    TIMUserProfile user(String identifier) {
        TIMUserProfile user = mUsers.get(identifier);
        if (user == null) {
            user = new TIMUserProfile(identifier);
            mUsers.put(identifier, user);
        }
        return user;
    }

    /**
     * Stores a tip of a group operation in the conversation of each member who takes the group's
     * messages, as done by op to the changed members.
     */
    public void tips(Group group, TIMGroupTipsType type, String op, List<TIMGroupMemberInfo> changed) {
        List<TIMUserProfile> users = new ArrayList<>();
        for (TIMGroupMemberInfo member : changed) {
            users.add(user(member.getUser()));
        }
        TIMMessage msg = new TIMMessage();
        msg.addElement(new TIMGroupTipsElem(type, user(op), users, changed));
        msg.mSender = op;
        msg.mStatus = TIMMessageStatus.SendSucc;
        msg.mId = ++mNextId;
        msg.mConversation = new TIMConversation(TIMConversationType.Group, group.id);
        tell(spread(msg, receivers(group, null)));
    }

    void send(String sender, TIMConversation conv, TIMMessage msg, TIMValueCallBack<TIMMessage> cb, boolean online) {
        if (msg.mConversation != null && !msg.mConversation.equals(conv)) {
            // Sent before to another conversation: this one gets a copy.
            TIMMessage copy = new TIMMessage();
            copy.copyFrom(msg);
            msg = copy;
        }
        long now = System.currentTimeMillis() / 1000;
        Group group = conv.getType() == TIMConversationType.Group ? mGroups.get(conv.getPeer()) : null;
        TIMGroupMemberInfo member = group == null ? null : group.members.get(sender);
        int code = 0;
        if (sender == null) {
            code = ERR_NOT_LOGGED_IN;
        } else if (conv.getType() == TIMConversationType.Group && group == null) {
            code = ERR_NO_GROUP;
        } else if (group != null && member == null) {
            code = ERR_PERMISSION;
        } else if (member != null && (member.mSilenceSeconds > now
                || group.silenceAll && member.mRole == TIMGroupMemberRoleType.Normal)) {
            code = ERR_MUTED;
        }
        msg.mSender = sender;
        msg.mConversation = conv;
        msg.mTime = now;
        if (msg.mId == 0) {
            msg.mId = ++mNextId;
        }
        for (int i = 0; code == 0 && i < msg.mElems.size(); i++) {
            if (!msg.mElems.get(i).upload(String.valueOf(msg.mId))) {
                code = ERR_FILE;
            }
        }
        if (code != 0) {
            msg.mStatus = TIMMessageStatus.SendFail;
            if (sender != null && !online) {
                keep(sender, msg);
            }
            fail(cb, code);
            return;
        }
        msg.mStatus = TIMMessageStatus.SendSucc;
        if (!online) {
            user(sender);
            keep(sender, msg);
            List<String> owners = group != null ? receivers(group, sender) : new ArrayList<String>();
            if (group == null && !conv.getPeer().equals(sender)) {
                user(conv.getPeer());
                owners.add(conv.getPeer());
            }
            TIMMessage peerCopy = spread(msg, owners);
            tell(sender.equals(mLoginUser) ? msg : peerCopy);
        }
        ok(cb, msg);
    }

    private List<String> receivers(Group group, String sender) {
        List<String> receivers = new ArrayList<>();
        for (TIMGroupMemberInfo member : group.members.values()) {
            if (member.mRecvOpt != TIMGroupReceiveMessageOpt.NotReceive && !member.getUser().equals(sender)) {
                receivers.add(member.getUser());
            }
        }
        return receivers;
    }

    /** Stores a copy of msg for each owner; returns the login user's copy, or null. */
    private TIMMessage spread(TIMMessage msg, List<String> owners) {
        TIMMessage mine = null;
        for (String owner : owners) {
            TIMMessage copy = new TIMMessage();
            copy.copyFrom(msg);
            copy.mSender = msg.mSender;
            copy.mStatus = msg.mStatus;
            copy.mTime = msg.mTime;
            copy.mId = msg.mId;
            copy.mSelf = owner.equals(msg.mSender);
            copy.mRead = copy.mSelf;
            copy.mConversation = msg.mConversation.getType() == TIMConversationType.Group || copy.mSelf
                    ? msg.mConversation : new TIMConversation(TIMConversationType.C2C, msg.mSender);
            keep(owner, copy);
            if (owner.equals(mLoginUser)) {
                mine = copy;
            }
        }
        return mine;
    }

    private void keep(String owner, TIMMessage msg) {
        Conv conv = conv(owner, msg.mConversation, true);
        if (!conv.msgs.contains(msg)) {
            conv.msgs.add(msg);
        }
        // The conversation with the latest message goes last.
        mConvs.get(owner).remove(msg.mConversation);
        mConvs.get(owner).put(msg.mConversation, conv);
    }

    private void tell(TIMMessage msg) {
        if (msg != null) {
            post(() -> {
                for (TIMMessageListener listener : new ArrayList<>(mListeners)) {
                    listener.onNewMessages(Collections.singletonList(msg));
                }
            });
        }
    }

    private Conv conv(String owner, TIMConversation conversation, boolean create) {
        LinkedHashMap<TIMConversation, Conv> convs = mConvs.get(owner);
        if (convs == null) {
            if (!create) {
                return null;
            }
            convs = new LinkedHashMap<>();
            mConvs.put(owner, convs);
        }
        Conv conv = convs.get(conversation);
        if (conv == null && create) {
            conv = new Conv();
            convs.put(conversation, conv);
        }
        return conv;
    }

    /** The login user's conversations, the one with the latest message first. */
    public List<TIMConversation> conversations() {
        List<TIMConversation> list = new ArrayList<>();
        if (mLoginUser != null && mConvs.get(mLoginUser) != null) {
            list.addAll(mConvs.get(mLoginUser).keySet());
            Collections.reverse(list);
        }
        return list;
    }

    /** Deletes a conversation of the login user with its messages and draft. */
    public boolean deleteConversation(TIMConversationType type, String peer) {
        Map<TIMConversation, Conv> convs = mLoginUser == null ? null : mConvs.get(mLoginUser);
        return convs != null && convs.remove(new TIMConversation(type, peer)) != null;
    }

    /** The login user's messages in a conversation, oldest first. */
    public List<TIMMessage> messages(TIMConversation conversation) {
        Conv conv = mLoginUser == null ? null : conv(mLoginUser, conversation, false);
        return conv == null ? Collections.<TIMMessage>emptyList() : conv.msgs;
    }

    /** Up to count messages older than last (or the latest, for null), newest first. */
    public void history(TIMConversation conversation, int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> cb) {
        List<TIMMessage> all = messages(conversation);
        int end = all.size();
        if (last != null) {
            end = 0;
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).mId == last.mId) {
                    end = i;
                }
            }
        }
        List<TIMMessage> page = new ArrayList<>();
        for (int i = end - 1; i >= 0 && page.size() < count; i--) {
            page.add(all.get(i));
        }
        ok(cb, page);
    }

    /** Others' messages not yet read, not deleted and not revoked. */
    public long unread(TIMConversation conversation) {
        long n = 0;
        for (TIMMessage msg : messages(conversation)) {
            if (!msg.mRead && msg.mStatus == TIMMessageStatus.SendSucc) {
                n++;
            }
        }
        return n;
    }

    /** Marks the messages up to last (all, for null) read. */
    public void setRead(TIMConversation conversation, TIMMessage last, TIMCallBack cb) {
        for (TIMMessage msg : messages(conversation)) {
            msg.mRead = true;
            if (last != null && msg.mId == last.mId) {
                break;
            }
        }
        ok(cb);
    }

    public boolean isRead(TIMMessage msg) {
        return msg.mRead;
    }

    /** Marks this copy of a message deleted; the other copies stay. */
    public boolean remove(TIMMessage msg) {
        msg.mStatus = TIMMessageStatus.HasDeleted;
        return true;
    }

    /** Revokes a message the login user sent, in every copy. */
    public void revoke(TIMMessage msg, TIMCallBack cb) {
        if (mLoginUser == null || !mLoginUser.equals(msg.mSender) || msg.mStatus != TIMMessageStatus.SendSucc) {
            fail(cb, ERR_PERMISSION);
            return;
        }
        revokeCopies(msg.mId, null);
        msg.mStatus = TIMMessageStatus.HasRevoked;
        ok(cb);
    }

    /**
     * The app's server recalls the group's message with this seq: every copy is revoked and the
     * login user's revoke listener is told, as for a revoke by the sender.
     */
    public void serverRevoke(String groupId, long seq) {
        TIMMessage copy = revokeCopies(seq, groupId);
        if (copy != null && mUserConfig != null && mUserConfig.mRevokedListener != null) {
            TIMMessageLocator locator = new TIMMessageExt(copy).getMessageLocator();
            post(() -> mUserConfig.mRevokedListener.onMessageRevoked(locator));
        }
    }

    /** Marks every copy of the message (in the group, if one is given) revoked; returns one, or null. */
    private TIMMessage revokeCopies(long id, String groupId) {
        TIMMessage found = null;
        for (Map<TIMConversation, Conv> convs : mConvs.values()) {
            for (Conv conv : convs.values()) {
                for (TIMMessage copy : conv.msgs) {
                    if (copy.mId == id && (groupId == null || groupId.equals(copy.mConversation.getPeer()))) {
                        copy.mStatus = TIMMessageStatus.HasRevoked;
                        found = copy;
                    }
                }
            }
        }
        return found;
    }

    public TIMMessageDraft draft(TIMConversation conversation) {
        Conv conv = mLoginUser == null ? null : conv(mLoginUser, conversation, false);
        return conv == null ? null : conv.draft;
    }

    /** Sets the login user's draft in a conversation; null drops it. */
    public void setDraft(TIMConversation conversation, TIMMessageDraft draft) {
        Conv conv = mLoginUser == null ? null : conv(mLoginUser, conversation, draft != null);
        if (conv != null) {
            conv.draft = draft;
        }
    }

    /** 0 when the login user is a member of the group, else the error code. */
    public int memberCheck(String groupId) {
        Group group = mGroups.get(groupId);
        return mLoginUser == null ? ERR_NOT_LOGGED_IN : group == null ? ERR_NO_GROUP
                : group.members.containsKey(mLoginUser) ? 0 : ERR_PERMISSION;
    }

    private static String describe(int code) {
        switch (code) {
            case ERR_FILE:
                return "file not found";
            case ERR_NOT_LOGGED_IN:
                return "not logged in";
            case ERR_PARAM:
                return "invalid parameters";
            case ERR_PERMISSION:
                return "permission denied";
            case ERR_NO_GROUP:
                return "group not found";
            case ERR_ALREADY_MEMBER:
                return "already a group member";
            default:
                return "muted in the group";
        }
    }

    public void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void ok(TIMCallBack cb) {
        if (cb != null) {
            post(() -> cb.onSuccess());
        }
    }

    public <T> void ok(TIMValueCallBack<T> cb, T value) {
        if (cb != null) {
            post(() -> cb.onSuccess(value));
        }
    }

    public void fail(TIMCallBack cb, int code) {
        if (cb != null) {
            post(() -> cb.onError(code, describe(code)));
        }
    }

    public void fail(TIMValueCallBack<?> cb, int code) {
        if (cb != null) {
            post(() -> cb.onError(code, describe(code)));
        }
    }
}
