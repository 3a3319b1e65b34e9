// Stand-in for the Tencent IM SDK (in-process replacement): more about a message.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.IMStore;
import com.tencent.imsdk.TIMMessage;

public class TIMMessageExt {
    private final TIMMessage mMessage;

    public TIMMessageExt(TIMMessage message) {
        mMessage = message;
    }

    /** One's own messages are read; others' once their conversation is set read up to them. */
    public boolean isRead() {
        return IMStore.get().isRead(mMessage);
    }

    /** Deletes this copy (status HasDeleted); the other users' copies stay. */
    public boolean remove() {
        return IMStore.get().remove(mMessage);
    }

    public TIMMessageLocator getMessageLocator() {
        return new TIMMessageLocator(mMessage.getMsgUniqueId());
    }

    public boolean checkEquals(TIMMessageLocator locator) {
        return locator != null && locator.mMsgUniqueId == mMessage.getMsgUniqueId();
    }
}
