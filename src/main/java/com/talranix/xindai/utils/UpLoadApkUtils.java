/*
 * Runs an app upgrade check through UpgradeAgent when the network is usable. agentApk stores the
 * context and then checks with a listener attached. checkUpdate(false) passes no listener.
 */
package com.talranix.xindai.utils;

import android.content.Context;

import com.talranix.xindai.upgrade.UpgradeAgent;

/**
 * 检查APK升级
 */
public class UpLoadApkUtils {
    private String user_chek;
    private UpgradeAgent upgradeAgent;
    private Context mContext;

    public UpLoadApkUtils(String user_chek) {
        this.user_chek = user_chek;
    }

    public void agentApk(Context mContext) {
        this.mContext = mContext;
        if (CommonUtils.netUsable()) {
            checkUpdate(true);
        }
    }

    public void checkUpdate(boolean userManual) {
        // The agent is built only once, with the context held at that moment. A later agentApk
        // call with another context does not reach it.
        if (upgradeAgent == null) {
            upgradeAgent = new UpgradeAgent(mContext,
                    "talranix-release", user_chek);
        }
        if (userManual) {
            upgradeAgent
                    .checkUpdate(new UpgradeAgent.OnUpdateCheckListener() {
                        @Override
                        public void onChecked(boolean hasUpdate) {
                        }
                    });
        } else {
            upgradeAgent.checkUpdate(null);
        }
    }
}
