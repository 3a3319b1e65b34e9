// Stand-in for the Tencent IM SDK (in-process replacement): a callback with a value.
package com.tencent.imsdk;

/** Told on the main thread how a call ended, with its result. */
public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
