// Stand-in for the Tencent IM SDK (in-process replacement): the refresh listener.
package com.tencent.imsdk;

/** Told after each login that the conversations are ready to be read again. */
public interface TIMRefreshListener {
    void onRefresh();
}
