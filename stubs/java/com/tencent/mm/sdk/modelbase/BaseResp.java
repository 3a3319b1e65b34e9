// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves:
// WeChat's answer to a request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /** 0: done, -2: cancelled by the user. */
    public int errCode;

    /** What kind of request this answers (5: pay). */
    public abstract int getType();
}
