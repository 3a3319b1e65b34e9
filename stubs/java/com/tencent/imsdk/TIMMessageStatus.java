// Stand-in for the Tencent IM SDK (in-process replacement): the states of a message.
package com.tencent.imsdk;

public enum TIMMessageStatus {
    Sending, SendSucc, SendFail, HasDeleted, HasRevoked
}
