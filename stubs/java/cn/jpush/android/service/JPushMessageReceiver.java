// Stand-in for the JPush Android SDK (cn.jpush.android), which Maven Central does not serve:
// the receiver the push service tells of operation results. onReceive hands an alias result
// (the stand-in's action ACTION_ALIAS_RESULT, int extra "errorCode") to onAliasOperatorResult.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_ALIAS_RESULT = "cn.jpush.android.intent.ALIAS_RESULT";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_ALIAS_RESULT.equals(intent.getAction())) {
            onAliasOperatorResult(context, new JPushMessage(intent.getIntExtra("errorCode", 0)));
        }
    }

    /** Told how a setAlias or deleteAlias went; the app overrides it. */
    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }
}
