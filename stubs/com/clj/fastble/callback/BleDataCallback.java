// Stand-in for FastBle (not served here): notification set-up result and incoming notification data, on the main thread.
package com.clj.fastble.callback;

import android.os.Handler;

public abstract class BleDataCallback {
    /** Characteristic UUID this callback is registered under. */
    public String key;
    /** Handler of the connection that times the set-up out. */
    public Handler handler;

    /** The client configuration descriptor was written: notifications are on. */
    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure();

    /** One notification value. */
    public abstract void onDataReceived(byte[] data);
}
