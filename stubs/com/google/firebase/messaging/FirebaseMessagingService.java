// Stand-in for Firebase Cloud Messaging's service base class (not served here): a message arrives
// as the host delivers it, an intent with action com.google.android.c2dm.intent.RECEIVE whose
// extras hold the data and the gcm.notification.* fields; a message with a notification part is
// shown in the status bar (tap: its click_action, else the launcher, with the data as extras) and
// then handed to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Map;

public abstract class FirebaseMessagingService extends Service {
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String CHANNEL = "fcm_fallback_notification_channel";

    /** Called for each message delivered to this service. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called when the registration token changes; no token is handed out here. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_RECEIVE.equals(intent.getAction()) && intent.getExtras() != null) {
            RemoteMessage message = new RemoteMessage(intent.getExtras());
            if (message.getNotification() != null) showNotification(message);
            onMessageReceived(message);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void showNotification(RemoteMessage message) {
        RemoteMessage.Notification n = message.getNotification();
        Intent tap = n.getClickAction() != null
                ? new Intent(n.getClickAction()).setPackage(getPackageName())
                : getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (tap == null) return;
        for (Map.Entry<String, String> e : message.getData().entrySet()) tap.putExtra(e.getKey(), e.getValue());
        tap.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String id = message.getMessageId() != null ? message.getMessageId() : String.valueOf(System.currentTimeMillis());
        PendingIntent pending = PendingIntent.getActivity(this, id.hashCode(), tap,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Miscellaneous", NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(this, CHANNEL)
                .setSmallIcon(getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(n.getTitle())
                .setContentText(n.getBody())
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build();
        manager.notify("FCM-Notification:" + id, 0, notification);
    }
}
