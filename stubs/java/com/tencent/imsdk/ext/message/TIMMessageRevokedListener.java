// Stand-in for the Tencent IM SDK (in-process replacement): told of a message recalled by others.
package com.tencent.imsdk.ext.message;

public interface TIMMessageRevokedListener {
    void onMessageRevoked(TIMMessageLocator locator);
}
