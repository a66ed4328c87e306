// Stand-in for FastBle (not served here): outcome of a connect, delivered on the main thread.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

public abstract class ConnectCallback {
    public abstract void onStartConnect();

    public abstract void onConnectFail(BleDevice bleDevice, BleException exception);

    /** The link is up and its services have been discovered. */
    public abstract void onConnectSuccess(BleDevice bleDevice);

    /** An established link went down; isActiveDisConnected tells whether the app asked for it. */
    public abstract void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice);
}
