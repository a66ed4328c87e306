// Stand-in for FastBle (not served here): result of one characteristic read, on the main thread.
package com.clj.fastble.callback;

import android.os.Handler;

import com.clj.fastble.exception.BleException;

public abstract class DataCallback {
    /** Characteristic UUID this callback is registered under. */
    public String key;
    /** Handler of the connection that times the read out. */
    public Handler handler;

    public abstract void onSuccess(byte[] data);

    public abstract void onFailure(BleException exception);
}
