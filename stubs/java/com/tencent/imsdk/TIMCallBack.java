// Stand-in for the Tencent IM SDK (in-process replacement): a callback without a value.
package com.tencent.imsdk;

/** Told on the main thread how a call ended. */
public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
