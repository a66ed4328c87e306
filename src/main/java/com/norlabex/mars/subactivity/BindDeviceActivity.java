/*
 * Activity that talks to the SubsvrDevice service over Messenger IPC. onCreate binds with
 * auto-create, and the connection callback wraps the binder in serviceMessenger and sends two
 * requests. onDestroy sends message 1002 before unbinding. Every outgoing message carries
 * replyMessenger as replyTo, so the service's answers reach IncomingHandler, which unpacks device
 * data from a Bundle and reruns onResume while the activity is in the foreground.
 */
package com.norlabex.mars.subactivity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.norlabex.mars.Common;
import com.norlabex.mars.beans.Device;
import com.norlabex.mars.subservice.SubsvrDevice;

import java.util.List;

public class BindDeviceActivity extends AppCompatActivity {


    {
        new Device();
    }

    public Messenger serviceMessenger;
    public boolean bound = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(getApplicationContext(), SubsvrDevice.class);
        // BIND_AUTO_CREATE starts the service if it is not running and keeps it alive while this
        // binding exists.
        boolean bindSuccess = bindService(intent, connection, Context.BIND_AUTO_CREATE);
        bound = true;

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Message 1002 is sent while the binding still holds, before unbindService releases it. A
        // null serviceMessenger, as after a disconnect, skips the send but still unbinds.
        if (bound) {
            Messenger msgr = serviceMessenger;
            Message msg = Message.obtain(null, 1002);
            if (msgr != null && msg != null) {
                try {
                    msg.replyTo = replyMessenger;
                    msgr.send(msg);
                } catch (RemoteException e) {
                }
            }

            unbindService(connection);
            bound = false;
        }

    }

    /**
     * Callbacks run on the main thread. If the service process dies and restarts,
     * onServiceConnected fires again and both requests are repeated.
     */
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            serviceMessenger = new Messenger(binder);
            // Register as a client, then ask the service for its device list
            Messenger msgr = serviceMessenger;
            Message msg = Message.obtain(null,
                    1001);
            if (msg != null) {
                try {
                    msg.replyTo = replyMessenger;
                    msgr.send(msg);
                } catch (RemoteException e) {
                }
            }
            msgr = serviceMessenger;
            msg = Message.obtain(null,
                    1213);
            if (msgr != null && msg != null) {
                try {
                    msg.replyTo = replyMessenger;
                    msgr.send(msg);
                } catch (RemoteException e) {
                }
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the messenger after the service process dies makes the null checks in the
            // second send and in onDestroy skip it.
            serviceMessenger = null;
        }
    };

    /**
     * Built during field initialisation, so IncomingHandler binds to the Looper of the thread
     * constructing the activity, the main thread, and replies are handled there.
     */
    public final Messenger replyMessenger = new Messenger(new IncomingHandler());

    public final class IncomingHandler extends Handler {

        @Override
        public final void handleMessage(final Message msg) {

            // msg.what selects the reply kind, and each payload is a Bundle in msg.obj. Messages
            // of any other kind, or without a Bundle, fall through untouched.
            switch (msg.what) {
                case 1212: {

                    if (msg.obj != null && msg.obj instanceof Bundle) {
                        Bundle bundle = (Bundle) msg.obj;
                        // The list arrives as a Serializable and is cast unchecked; only its first
                        // entry is read.
                        List<Device> devices = (List<Device>) (bundle.getSerializable(Common.keyDeviceList));
                        if (devices.size() > 0) {
                            Device device = devices.get(0);

                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                // Calling onResume directly reruns the activity's resume logic,
                                // and the lifecycle check keeps it from running while paused or
                                // stopped.
                                BindDeviceActivity.this.onResume();
                            }
                        }
                    }
                }
                break;
                case 1213: {
                    if (msg.obj != null && msg.obj instanceof Bundle) {
                        Bundle bundle = (Bundle) msg.obj;

                        int deviceIndex = bundle.getInt(Common.keyDeviceIndex);
                        // A negative index is treated as no device, and the payload is then left
                        // alone.
                        if (deviceIndex >= 0) {
                            Device device = (Device) (bundle.getSerializable(Common.keyDevice));

                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                BindDeviceActivity.this.onResume();
                            }
                        }
                    }
                }
                break;
                case 1217: {
                    if (msg.obj != null && msg.obj instanceof Bundle) {
                        Bundle bundle = (Bundle) msg.obj;

                        Device device = (Device) (bundle.getSerializable(Common.keyDevice));
                        Device boundDevice = (Device) (bundle.getSerializable(Common.keyDevice));
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        }
                    }
                }
                break;
            }
        }

    }
}
