// Stand-in for the JPush Android SDK (cn.jpush.android), which Maven Central does not serve:
// alias calls succeed and do nothing else; there is no push service to tell. A push reaches the
// app by its receiver's onReceive, called with the intent the push service would send.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static String sAlias;

    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        sAlias = null;
    }
}
