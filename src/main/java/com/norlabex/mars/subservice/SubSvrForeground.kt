/*
 * Runs a started service that shows a notification on "roastChannel" and promotes itself to the
 * foreground each time it is started. onCreate creates the channel before any notification is
 * built, sets the companion's isRunning flag, and onDestroy clears it again. The nested
 * InnerService creates the same channel itself, enters the foreground with the data-sync and
 * location types, and then leaves the foreground and stops within that one call.
 */
package com.norlabex.mars.subservice

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.norlabex.mars.R

class SubSvrForeground : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // Set before the channel is created and left true until onDestroy, so it also covers the
        // time before any start command arrives.
        isRunning = true
        // Create the notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // onStartCommand builds its notification on "roastChannel", so the channel is created
            // here first; below API 26 channels do not exist and the id is ignored.
            val channel = NotificationChannel(
                "roastChannel",
                "Foreground Service Channel",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val manager = getSystemService(NotificationManager::class.java)
            manager?.createNotificationChannel(channel)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs on every start request; reusing notification id 1 updates the one ongoing
        // notification instead of adding another.
        val notification = NotificationCompat.Builder(this, "roastChannel")
            .setContentTitle("Service Title")
            .setContentText("Service is running in foreground")
            .setSmallIcon(R.drawable.ic_cut)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()
        startForeground(1, notification)
        // START_STICKY lets the system recreate the service after it is killed, and it may then
        // deliver a null intent, which is why intent is nullable and never read.
        return START_STICKY
    }


    // Enters the foreground briefly, then stops itself.
    class InnerService : Service(){

        override fun onBind(intent: Intent): IBinder? {
            return null
        }

        @RequiresApi(api = Build.VERSION_CODES.Q)
        override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
            // Enters the foreground with a minimal notification on "roastChannel" and both
            // service types, then leaves it and stops at once.
            val channel = NotificationChannel(
                "roastChannel",
                "Foreground Service Channel",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // InnerService does not go through the outer onCreate, so it creates the channel again
            // before building its notification.
            getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
            val notification = NotificationCompat.Builder(this, "roastChannel")
                .setSmallIcon(R.drawable.ic_cut)
                .build()
            startForeground(
                1,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC or ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
            // Passing true removes the notification as the service leaves the foreground, so it is
            // shown only for an instant before stopSelf.
            stopForeground(true)
            stopSelf()
            // Returns the superclass's default restart mode instead of START_STICKY.
            return super.onStartCommand(intent, flags, startId)
        }
    }

    companion object{
        /**
         * Lives in the companion so it can be checked without a reference to a service instance.
         */
        var isRunning: Boolean = false
    }
}
