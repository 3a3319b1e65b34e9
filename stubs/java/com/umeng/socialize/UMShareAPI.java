// Stand-in for the umeng share SDK (com.umeng.socialize), which no registry serves:
// every platform counts as installed. A share completes at once (see ShareAction), so no
// activity result is awaited.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    /** The platform's answer comes back here; the stand-in's shares answer by themselves. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
