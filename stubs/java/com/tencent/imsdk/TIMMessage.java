// Stand-in for the Tencent IM SDK (in-process replacement): a message.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * A message: made by the app and sent through a TIMConversation, or a copy the store keeps in a
 * recipient's conversation. Each user's copy has its own status and read mark.
 */
public class TIMMessage {
    final List<TIMElem> mElems = new ArrayList<>();
    String mSender;
    TIMConversation mConversation;
    TIMMessageStatus mStatus = TIMMessageStatus.Sending;
    long mTime = System.currentTimeMillis() / 1000;
    long mId;
    boolean mSelf = true;
    boolean mRead = true;

    /** Returns 0, or 1 for a null element. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        mElems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return mElems.get(i);
    }

    public int getElementCount() {
        return mElems.size();
    }

    /** Seconds since 1970, set when sent. */
    public long timestamp() {
        return mTime;
    }

    public boolean isSelf() {
        return mSelf;
    }

    public TIMMessageStatus status() {
        return mStatus;
    }

    /** The conversation, as its owner sees it; null until sent. */
    public TIMConversation getConversation() {
        return mConversation;
    }

    public String getSender() {
        return mSender;
    }

    public TIMUserProfile getSenderProfile() {
        return mSender == null ? null : IMStore.get().mUsers.get(mSender);
    }

    /** The sender as a member of the group the message is in; null elsewhere. */
    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        if (mConversation == null || mConversation.getType() != TIMConversationType.Group) {
            return null;
        }
        IMStore.Group group = IMStore.get().group(mConversation.getPeer());
        return group == null ? null : group.members.get(mSender);
    }

    /** The same for every copy of a message. */
    public long getMsgUniqueId() {
        return mId;
    }

    public String getMsgId() {
        return String.valueOf(mId);
    }

    public long getSeq() {
        return mId;
    }

    /** Takes the elements of another message, e.g. to send it again. */
    public boolean copyFrom(TIMMessage other) {
        if (other != this) {
            mElems.clear();
            mElems.addAll(other.mElems);
        }
        return true;
    }

    /** The message as the SDK's core layer shows it: raw bytes and role numbers. */
    public Msg getMsg() {
        return new Msg();
    }

    public class Msg {
        public boolean isSelf() {
            return mSelf;
        }

        /** Never null: a message outside a group, or from one who left it, has role 0. */
        public MemberProfile getSenderGroupMemberProfile() {
            TIMGroupMemberInfo member = TIMMessage.this.getSenderGroupMemberProfile();
            return new MemberProfile(member == null ? 0 : member.getRole().getValue());
        }

        public Elem getElem(long i) {
            return new Elem(mElems.get((int) i));
        }
    }

    public static class MemberProfile {
        private final int mRole;

        MemberProfile(int role) {
            mRole = role;
        }

        /** 200 member, 300 admin, 400 owner. */
        public int getMember_role() {
            return mRole;
        }
    }

    /** The core layer's element; its text, image and video views are this same object. */
    public static class Elem {
        private final TIMElem mElem;

        Elem(TIMElem elem) {
            mElem = elem;
        }

        public Elem getText() {
            return this;
        }

        public Elem getImage() {
            return this;
        }

        public Elem getVideo() {
            return this;
        }

        public byte[] getContent() {
            return ((TIMTextElem) mElem).getText().getBytes();
        }

        /** The original image's url: its path. */
        public byte[] getOrig_url() {
            return ((TIMImageElem) mElem).getImageList().get(0).getUrl().getBytes();
        }

        public long getVideo_duration() {
            return ((TIMVideoElem) mElem).getVideoInfo().mDuration;
        }
    }
}
