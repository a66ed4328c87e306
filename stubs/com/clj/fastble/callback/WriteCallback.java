// Stand-in for FastBle (not served here): result of one characteristic write, on the main thread.
package com.clj.fastble.callback;

import android.os.Handler;

import com.clj.fastble.exception.BleException;

public abstract class WriteCallback {
    /** Characteristic UUID this callback is registered under. */
    public String key;
    /** Handler of the connection that times the write out. */
    public Handler handler;

    /** For a split write, called once after the last chunk with all bytes written. */
    public abstract void onWriteSuccess(byte[] data);

    public abstract void onWriteFailure(BleException exception);
}
