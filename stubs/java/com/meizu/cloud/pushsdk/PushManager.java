// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk), which no registry serves:
// registration succeeds and does nothing else; there is no push service to register with.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {

    private static String sAppId;

    public static void register(Context context, String appId, String appKey) {
        sAppId = appId;
    }
}
