// Stand-in for the Tencent IM SDK (in-process replacement): the message settings of a login.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMUserConfig;

/** A login config with the given one's listeners, to set with TIMManager.setUserConfig. */
public class TIMUserConfigMsgExt extends TIMUserConfig {

    public TIMUserConfigMsgExt(TIMUserConfig config) {
        super(config);
    }

    public TIMUserConfigMsgExt setMessageRevokedListener(TIMMessageRevokedListener listener) {
        mRevokedListener = listener;
        return this;
    }
}
