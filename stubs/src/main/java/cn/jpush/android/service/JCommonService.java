/*
 * Stand-in for the push SDK's JCommonService (cn.jpush.android.service), the service an app
 * extends so the SDK can keep its connection to the push servers. Here a message arrives by
 * starting the app's subclass with an intent as the push server would send it:
 *     action cn.jpush.android.intent.MESSAGE_RECEIVED       a custom message, extras
 *            cn.jpush.android.MESSAGE, cn.jpush.android.EXTRA (JSON);
 *     action cn.jpush.android.intent.NOTIFICATION_RECEIVED  a notification, extras
 *            cn.jpush.android.NOTIFICATION_CONTENT_TITLE, cn.jpush.android.ALERT,
 *            cn.jpush.android.EXTRA (JSON).
 * The service hands it over as the SDK does: the same intent is broadcast to the app's package
 * (category: the package name). A notification is also shown in the status bar; tapping it
 * broadcasts cn.jpush.android.intent.NOTIFICATION_OPENED with the same extras. Nothing is handed
 * over after JPushInterface.stopPush.
 */
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import java.util.concurrent.atomic.AtomicInteger;

import cn.jpush.android.api.JPushInterface;

public class JCommonService extends Service {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    private static final String CHANNEL_ID = "jpush";
    private static final AtomicInteger notificationIds = new AtomicInteger();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && !JPushInterface.isPushStopped(this)) {
            if (ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                JPushInterface.sendToApp(this, new Intent(ACTION_MESSAGE_RECEIVED).putExtras(intent));
            } else if (ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                int id = notificationIds.incrementAndGet();
                Intent received = new Intent(ACTION_NOTIFICATION_RECEIVED).putExtras(intent)
                        .putExtra(EXTRA_NOTIFICATION_ID, id);
                showNotification(id, received);
                JPushInterface.sendToApp(this, received);
            }
        }
        return START_NOT_STICKY;
    }

    private void showNotification(int id, Intent received) {
        Intent opened = new Intent(ACTION_NOTIFICATION_OPENED).putExtras(received)
                .addCategory(getPackageName()).setPackage(getPackageName());
        int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent contentIntent = PendingIntent.getBroadcast(this, id, opened, pendingFlags);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        int icon = getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        builder.setSmallIcon(icon)
                .setContentTitle(received.getStringExtra(EXTRA_TITLE))
                .setContentText(received.getStringExtra(EXTRA_ALERT))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }
}
