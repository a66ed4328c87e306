// Stand-in for FastBle (not served here): the process-wide BLE entry point (settings, scan, connect, connection pool).
package com.clj.fastble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.bluetooth.BleBluetooth;
import com.clj.fastble.bluetooth.BleConnectionPool;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.ConnectCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.OtherException;
import com.clj.fastble.scan.ScanConfig;
import com.clj.fastble.scan.ScanController;

import java.util.ArrayList;
import java.util.List;

/** The app fills context, the platform objects and the settings once, then shares the instance. */
public class BleClient {
    public static final class Holder {
        public static final BleClient instance = new BleClient();
    }

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    public Context context;
    public BluetoothManager bluetoothManager;
    public BluetoothAdapter bluetoothAdapter;
    public BleConnectionPool connectionController;
    public ScanConfig scanConfig = new ScanConfig();

    /** Extra connect attempts after a failed one, reconnectInterval ms apart. */
    public int reconnectCount = 0;
    public long reconnectInterval = 5000L;
    /** Writes longer than this are sent in chunks of this size. */
    public int splitWriteSize = 20;
    public long connectTimeout = 10000L;
    /** Timeout in ms of each read, write, notification set-up and RSSI read. */
    public int operateTimeout = 5000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BluetoothAdapter adapter() {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        }
        return bluetoothAdapter;
    }

    public synchronized BleConnectionPool pool() {
        if (connectionController == null) {
            connectionController = new BleConnectionPool();
        }
        return connectionController;
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    public List<BleDevice> getConnectedDevices() {
        BleConnectionPool pool = connectionController;
        return pool == null ? new ArrayList<>() : pool.getDeviceList();
    }

    /** STATE_CONNECTED (2), STATE_CONNECTING (1) or STATE_DISCONNECTED (0). */
    public int getConnectState(BleDevice device) {
        BleConnectionPool pool = connectionController;
        if (pool == null || device == null) {
            return STATE_DISCONNECTED;
        }
        if (pool.getBluetooth(device) != null) {
            return STATE_CONNECTED;
        }
        return pool.isConnecting(device) ? STATE_CONNECTING : STATE_DISCONNECTED;
    }

    /** Scans with scanConfig; see ScanController. */
    public void scan(BleScanCallback callback) {
        ScanController.Holder.instance.scan(adapter(), scanConfig, callback);
    }

    /** Connects and discovers services; the outcome reaches callback on the main thread. */
    public synchronized BluetoothGatt connect(final BleDevice device, final ConnectCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("ConnectCallback can not be Null!");
        }
        if (!isBluetoothEnabled()) {
            mainHandler.post(() -> callback.onConnectFail(device, new OtherException("Bluetooth not enable!")));
            return null;
        }
        if (context == null || device == null || device.getDevice() == null) {
            mainHandler.post(() -> callback.onConnectFail(device, new OtherException("Not Found Device Exception Occurred!")));
            return null;
        }
        BleConnectionPool pool = pool();
        BleBluetooth existing = pool.getBluetooth(device);
        if (existing != null) {
            mainHandler.post(() -> callback.onConnectSuccess(existing.getDevice()));
            return existing.getGatt();
        }
        BleBluetooth bluetooth = new BleBluetooth(this, device);
        pool.addConnecting(bluetooth);
        ScanConfig config = scanConfig;
        return bluetooth.connect(config != null && config.autoConnect, callback);
    }
}
