/*
 * Each start of this service posts a minimum-priority notification through startForeground. The
 * service then leaves the foreground at once, removing that notification, and stops itself.
 * Binding is refused.
 */
package com.norlabex.mars;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Random;

public class FakeSrv extends Service {
    /**
     * Holds 9969 until the first start, then the id drawn on the most recent start.
     */
    public static int lastNotificationId = 9969;
    public final int minId = 600, maxId = 699;

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        final Notification notification = new Notification.Builder(FakeSrv.this)
                .setContentTitle(("Service Started"))
                .setTicker("MyService")
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_MIN)  // Indicates it's less urgent for the user
                .build();
        Random r = new Random();
        // nextInt(99) gives 0 to 98, so the id falls between 600 and 698 inclusive.
        int notificationId = r.nextInt(maxId - minId) + minId;
        lastNotificationId = notificationId;
        startForeground(notificationId, notification);
        stopForeground(true);
        stopSelf();
        // START_NOT_STICKY means the system does not recreate the service after it is killed.
        return Service.START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
