// Stand-in for the Tencent IM SDK (in-process replacement): the new-message listener.
package com.tencent.imsdk;

import java.util.List;

/** Told on the main thread of each message stored in a conversation of the login user. */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
