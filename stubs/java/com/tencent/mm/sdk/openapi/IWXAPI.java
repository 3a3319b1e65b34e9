// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves:
// the app's handle on WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    void unregisterApp();

    /**
     * Sends a request (false before registerApp); WeChat answers by starting the app's
     * wxapi.WXPayEntryActivity.
     */
    boolean sendReq(BaseReq req);

    /** Hands an answer that WeChat put in {@code intent} to {@code handler}; false if none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
