// Stand-in for Firebase Cloud Messaging's service base class (not served here): without Google's
// push servers no message or token ever arrives, so the callbacks are simply never called.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    /** Called for each push message received; never called here. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called when the registration token changes; never called here. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
