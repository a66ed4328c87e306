// Stand-in for Firebase Cloud Messaging, which needs Google Play services and Google's servers:
// as with the service absent, a token is never handed out.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final TaskCompletionSource<String> token = new TaskCompletionSource<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return token.getTask();
    }
}
