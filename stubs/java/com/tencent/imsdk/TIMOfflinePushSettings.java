// Stand-in for the Tencent IM SDK (in-process replacement): the offline push settings.
package com.tencent.imsdk;

/** Kept by TIMManager as set; nothing is pushed, as every user is in this process. */
public class TIMOfflinePushSettings {
    private boolean mEnabled;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
