// Stand-in for the Tencent IM SDK (in-process replacement): the SDK's set-up.
package com.tencent.imsdk;

/** The app id the SDK is set up with; the in-process store serves every app id alike. */
public class TIMSdkConfig {
    public TIMSdkConfig(int sdkAppId) {
    }
}
