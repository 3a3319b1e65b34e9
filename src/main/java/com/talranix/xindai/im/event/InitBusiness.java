/*
 * Starts the IM SDK by building a config from the class's app id and calling TIMManager's init.
 * Both start overloads take the same path through initImsdk, and the passed context is not the one
 * given to the SDK.
 */
package com.talranix.xindai.im.event;

import android.content.Context;

import com.talranix.xindai.BaseApplication;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;

/**
 * 初始化门面类
 */

public class InitBusiness {

    // IM SDK AppID placeholder
    private static final int SDK_APP_ID = 0;

    public static void start(Context context) {

        // imsdk初始化
        initImsdk(context);

    }

    public static void start(Context context, int accType) {

        // imsdk初始化
        initImsdk(context);

    }

    // imsdk初始化
    private static void initImsdk(Context context) {
        TIMSdkConfig config = new TIMSdkConfig(SDK_APP_ID);
        // Gives the SDK the application instance, not the caller's context, so it is not tied to
        // an activity's lifetime.
        TIMManager.getInstance().init(BaseApplication.getInstance(), config);
    }
}
