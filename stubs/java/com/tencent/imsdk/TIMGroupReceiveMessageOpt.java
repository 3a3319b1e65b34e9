// Stand-in for the Tencent IM SDK (in-process replacement): how a member takes a group's messages.
package com.tencent.imsdk;

/** NotReceive: the group's messages aren't stored for the member; the other two store them. */
public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify, NotReceive, ReceiveNotNotify
}
