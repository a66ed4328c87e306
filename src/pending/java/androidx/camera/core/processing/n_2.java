/*
 * One holder of three objects serves three callbacks, and each callback casts the fields to its
 * own types. apply runs SQL on an event database: it executes the statement in key, passes the
 * cursor for the query in extra to a row handler, and then deletes events with 16 or more
 * attempts. then saves a new messaging token with the app version and a timestamp in shared
 * preferences. For the default app, it also broadcasts the token when it differs from the earlier
 * record. onTransformationInfoUpdate forwards a surface output, two settable surfaces and the new
 * info to SurfaceProcessorNode.a.
 */
package androidx.camera.core.processing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.x_2;

import appcore.AppHandle;

import com.google.firebase.messaging.FirebaseMessaging;

import eventstore.EventDatabase;

import org.json.JSONException;
import org.json.JSONObject;

import tasks.AsyncResults;

public final class n_2 implements SurfaceRequest.TransformationInfoListener,
        EventDatabase.Operation, tasks.ResultStep {
    public final Object c;
    public final Object e;
    public final Object t;

    /**
     * Pass the types that the intended callback casts to; the other callbacks throw
     * ClassCastException on the same fields.
     */
    public n_2(Object subject, Object key, Object extra) {
        this.c = subject;
        this.e = key;
        this.t = extra;
    }

    @Override
    public final Object apply(Object value) {
        EventDatabase subject = (EventDatabase) this.c;
        String key = (String) this.e;
        String extra = (String) this.t;
        SQLiteDatabase database = (SQLiteDatabase) value;
        codes.CodeNames codeToName = EventDatabase.CODE_NAMES;
        // Only forces a NullPointerException when subject is null, before any SQL runs.
        subject.getClass();
        // The key statement runs first, so the query that follows reads the database after its
        // change.
        database.compileStatement(key).execute();
        EventDatabase.withCursor(database.rawQuery(extra, null), new x_2(subject, 3));
        // The delete runs after the cursor has been handled, so the handler still sees rows with
        // 16 or more attempts.
        database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
        return null;
    }

    @Override
    public final tasks.AsyncResult then(Object value) {
        FirebaseMessaging messaging = (FirebaseMessaging) this.c;
        String key = (String) this.e;
        com.google.firebase.messaging.a_2.a_3 extra =
                (com.google.firebase.messaging.a_2.a_3) this.t;
        String token = (String) value;
        Context context = messaging.d;
        com.google.firebase.messaging.a_2 store;
        // The shared store is created lazily under the class lock, so concurrent callers get a
        // single instance.
        synchronized (FirebaseMessaging.class) {
            if (FirebaseMessaging.m == null) {
                FirebaseMessaging.m = new com.google.firebase.messaging.a_2(context);
            }
            store = FirebaseMessaging.m;
        }
        AppHandle firebaseApp = messaging.a;
        firebaseApp.checkActive();
        // The default app gets an empty prefix and other apps use keyPrefix, which keeps their
        // stored entries apart.
        String senderId =
                "[DEFAULT]".equals(firebaseApp.name)
                        ? ""
                        : firebaseApp.keyPrefix();
        support.VersionInfo f = messaging.j;
        String appVersion;
        // The version is filled in on first use under f's lock and reused afterwards.
        synchronized (f) {
            if (f.version == null) {
                f.populate();
            }
            appVersion = f.version;
        }

        synchronized (store) {
            long currentTimeMillis = System.currentTimeMillis();
            int tokenVersion = com.google.firebase.messaging.a_2.a_3.e;
            String json = null;
            try {
                JSONObject object = new JSONObject();
                object.put("token", token);
                object.put("appVersion", appVersion);
                object.put("timestamp", currentTimeMillis);
                json = object.toString();
            } catch (JSONException exception) {
                exception.toString();
            }
            // If building the JSON throws, json stays null and nothing is stored, but the token is
            // still returned.
            if (json != null) {
                SharedPreferences.Editor editor =
                        store.a.edit();
                // For the default app and key "abc" the entry key becomes "|T|abc|*".
                editor.putString(senderId + "|T|" + key + "|*", json);
                // commit writes synchronously, so the store lock is held until the write finishes.
                editor.commit();
            }
        }

        // Broadcasting is considered only when there is no earlier record or its token differs, so
        // an unchanged token sends nothing.
        if ((extra == null || !token.equals(extra.a))) {
            AppHandle appInfo =
                    messaging.a;
            appInfo.checkActive();
            // Only the default app broadcasts; other apps just store the token.
            if ("[DEFAULT]".equals(appInfo.name)) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    appInfo.checkActive();
                }
                Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
                intent.putExtra("token", token);
                new support.BroadcastSender(messaging.d).send(intent);
            }
        }
        return AsyncResults.of(token);
    }

    @Override
    public final void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo info) {
        // The three fields are read here as one surface output followed by two settable surfaces.
        SurfaceProcessorNode.a(
                (SurfaceOutput) c,
                (SettableSurface) e,
                (SettableSurface) t,
                info);
    }
}
