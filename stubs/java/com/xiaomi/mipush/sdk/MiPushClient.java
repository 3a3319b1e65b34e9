// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no registry serves:
// registration succeeds and does nothing else; there is no push service to register with.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    private static String sAppId;

    public static void registerPush(Context context, String appId, String appKey) {
        sAppId = appId;
    }
}
