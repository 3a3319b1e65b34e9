/*
 * Posts a system notification for incoming IM messages while the app is not in the foreground, and
 * clears it on reset. The single instance registers itself as an observer of the message event
 * source when it is first created, so getInstance must be called once for notifications to start.
 * update passes each TIMMessage on to pushNotify. All notifications share one id, so each new
 * message replaces the one shown and only the count on it grows.
 */
package com.talranix.xindai.im.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.im.bean.Message;
import com.talranix.xindai.im.bean.MessageFactory;
import com.talranix.xindai.im.event.MessageEvent;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;

import java.util.Observable;
import java.util.Observer;

/**
 * 在通知栏显示收到的消息：应用不在前台时提醒，回到应用时清除
 */
public class PushUtil implements Observer {

    /**
     * One fixed id: a new message replaces the shown notification instead of adding another, and
     * reset cancels it by the same id.
     */
    private static final int pushId = 1;
    private static final String CHANNEL_ID = "im_message";

    private static volatile PushUtil instance;

    //未读的提醒条数
    private int pushNum = 0;

    private PushUtil() {
        MessageEvent.getInstance().addObserver(this);
    }

    /**
     * Double-checked locking on the volatile field creates the instance, and with it the observer
     * registration, at most once across threads.
     */
    public static PushUtil getInstance() {
        if (instance == null) {
            synchronized (PushUtil.class) {
                if (instance == null) {
                    instance = new PushUtil();
                }
            }
        }
        return instance;
    }

    private void pushNotify(TIMMessage msg) {
        //系统消息，自己发的消息，程序在前台的时候不通知
        if (msg == null || msg.isSelf() || Foreground.get().isForeground()) return;
        // Only group and one-to-one conversations notify; other conversation types are skipped.
        if (msg.getConversation().getType() != TIMConversationType.Group
                && msg.getConversation().getType() != TIMConversationType.C2C) return;
        Message message = MessageFactory.getMessage(msg);
        // Messages the factory cannot turn into a displayable message are skipped.
        if (message == null) return;
        Context context = BaseApplication.getInstance();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8.0 a notification must belong to a channel; creating a channel that
        // already exists does not duplicate it, so this runs for every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity forward instead of
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The count grows with each notified message and is shown as the notification number until
        // reset sets it back to zero.
        pushNum++;
        String sender = message.getSender();
        // The title falls back to the message's raw sender when the converted message has no
        // sender name.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.chat_notify_small)
                .setContentTitle(sender == null || sender.equals("") ? msg.getSender() : sender)
                .setContentText(message.getSummary())
                .setTicker(message.getSummary())
                .setNumber(pushNum)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_SOUND);
        manager.notify(pushId, builder.build());
    }

    /**
     * 清除通知栏的消息提醒
     */
    public void reset() {
        NotificationManager manager = (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(pushId);
        pushNum = 0;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof TIMMessage) {
            pushNotify((TIMMessage) data);
        }
    }
}
