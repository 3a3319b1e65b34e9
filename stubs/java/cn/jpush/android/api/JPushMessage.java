// Stand-in for the JPush Android SDK (cn.jpush.android), which Maven Central does not serve:
// the result of an alias operation.
package cn.jpush.android.api;

public class JPushMessage {

    private final int mErrorCode;

    public JPushMessage(int errorCode) {
        mErrorCode = errorCode;
    }

    /** 0: done. */
    public int getErrorCode() {
        return mErrorCode;
    }
}
