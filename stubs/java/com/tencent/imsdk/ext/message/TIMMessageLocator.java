// Stand-in for the Tencent IM SDK (in-process replacement): what finds a message again.
package com.tencent.imsdk.ext.message;

/** Names a message, the same for each user's copy of it (TIMMessageExt.getMessageLocator). */
public class TIMMessageLocator {
    final long mMsgUniqueId;

    TIMMessageLocator(long msgUniqueId) {
        mMsgUniqueId = msgUniqueId;
    }
}
