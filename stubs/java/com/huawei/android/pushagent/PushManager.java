// Stand-in for the Huawei push agent (com.huawei.android.pushagent), which no registry serves:
// the token request succeeds and does nothing else; there is no push service to ask.
package com.huawei.android.pushagent;

import android.content.Context;

public class PushManager {

    private static boolean sTokenRequested;

    public static void requestToken(Context context) {
        sTokenRequested = true;
    }
}
