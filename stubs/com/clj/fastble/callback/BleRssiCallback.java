// Stand-in for FastBle (not served here): result of one remote RSSI read, on the main thread.
package com.clj.fastble.callback;

import android.os.Handler;

public abstract class BleRssiCallback {
    /** Handler of the connection that times the read out. */
    public Handler handler;

    public abstract void onRssiSuccess(int rssi);

    public abstract void onRssiFailure();
}
