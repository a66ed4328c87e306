// Stand-in for FastBle (not served here): one GATT connection; routes the platform's GATT callbacks to the app's callbacks on the main thread.
package com.clj.fastble.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.clj.fastble.BleClient;
import com.clj.fastble.callback.BleDataCallback;
import com.clj.fastble.callback.BleRssiCallback;
import com.clj.fastble.callback.ConnectCallback;
import com.clj.fastble.callback.DataCallback;
import com.clj.fastble.callback.WriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.exception.GattException;
import com.clj.fastble.exception.OtherException;
import com.clj.fastble.exception.TimeoutException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A request is pending while its timeout message (obj = its callback) is queued on handler; the
 * GATT result and the timeout both run on the main thread, so each request is answered once.
 * The callback maps are keyed by characteristic UUID and guarded by this object's lock.
 */
public class BleBluetooth {
    public static final int MSG_CONNECT_TIMEOUT = 1;
    public static final int MSG_RECONNECT = 2;
    public static final int MSG_NOTIFY_TIMEOUT = 17;
    public static final int MSG_WRITE_TIMEOUT = 49;
    public static final int MSG_READ_TIMEOUT = 65;
    public static final int MSG_RSSI_TIMEOUT = 81;

    static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final int IDLE = 0, CONNECTING = 1, CONNECTED = 2, DISCONNECTED = 3, FAILED = 4;

    public final HashMap<String, DataCallback> bleReadCallbackHashMap = new HashMap<>();
    public final HashMap<String, BleDataCallback> bleNotifyCallbackHashMap = new HashMap<>();
    public final HashMap<String, WriteCallback> bleWriteCallbackHashMap = new HashMap<>();
    public BleRssiCallback bleRssiCallback;
    /** Set when the app itself asks for the disconnect; reported with onDisConnected. */
    public boolean isActiveDisconnect;

    public final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);

    private final BleClient client;
    private final BleDevice bleDevice;
    private BluetoothGatt gatt;
    private ConnectCallback connectCallback;
    private boolean autoConnect;
    private int state = IDLE;
    private int retries;

    public BleBluetooth(BleClient client, BleDevice bleDevice) {
        this.client = client;
        this.bleDevice = bleDevice;
    }

    public BleDevice getDevice() { return bleDevice; }

    public synchronized BluetoothGatt getGatt() { return gatt; }

    public synchronized boolean isConnected() { return state == CONNECTED; }

    /** Starts connecting; retries client.reconnectCount times, client.reconnectInterval ms apart. */
    public synchronized BluetoothGatt connect(boolean autoConnect, final ConnectCallback callback) {
        this.autoConnect = autoConnect;
        this.connectCallback = callback;
        this.isActiveDisconnect = false;
        this.retries = 0;
        this.state = CONNECTING;
        handler.post(callback::onStartConnect);
        openGatt();
        return gatt;
    }

    /** Drops the link; onDisConnected follows once the platform reports it. */
    public synchronized void disconnectGatt() {
        isActiveDisconnect = true;
        if (state == CONNECTING) {
            handler.removeMessages(MSG_CONNECT_TIMEOUT);
            handler.removeMessages(MSG_RECONNECT);
            closeGatt();
            connectFailed(new OtherException("connect cancelled"), false);
        } else if (gatt != null) {
            try {
                gatt.disconnect();
            } catch (SecurityException e) {
                closeGatt();
            }
        }
    }

    /**
     * Closes the link at once with no connect or disconnect callback. A request still in flight
     * is answered by its timeout.
     */
    public synchronized void destroy() {
        state = IDLE;
        handler.removeMessages(MSG_CONNECT_TIMEOUT);
        handler.removeMessages(MSG_RECONNECT);
        closeGatt();
        bleReadCallbackHashMap.clear();
        bleNotifyCallbackHashMap.clear();
        bleWriteCallbackHashMap.clear();
        bleRssiCallback = null;
    }

    private void openGatt() {
        BluetoothDevice device = bleDevice.getDevice();
        try {
            gatt = device.connectGatt(client.context, autoConnect, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } catch (SecurityException e) {
            gatt = null;
        }
        if (gatt == null) {
            connectFailed(new OtherException("connectGatt failed"), true);
        } else {
            handler.sendEmptyMessageDelayed(MSG_CONNECT_TIMEOUT, client.connectTimeout);
        }
    }

    private void closeGatt() {
        if (gatt != null) {
            try {
                gatt.disconnect();
                gatt.close();
            } catch (SecurityException ignored) {
                // nothing more can be done with it
            }
            gatt = null;
        }
    }

    private void connectFailed(BleException exception, boolean mayRetry) {
        if (mayRetry && !isActiveDisconnect && retries < client.reconnectCount) {
            retries++;
            handler.sendEmptyMessageDelayed(MSG_RECONNECT, client.reconnectInterval);
            return;
        }
        state = FAILED;
        client.pool().removeConnecting(this);
        final ConnectCallback callback = connectCallback;
        handler.post(() -> callback.onConnectFail(bleDevice, exception));
    }

    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CONNECT_TIMEOUT:
                synchronized (this) {
                    if (state == CONNECTING) {
                        closeGatt();
                        connectFailed(new TimeoutException(), true);
                    }
                }
                return true;
            case MSG_RECONNECT:
                synchronized (this) {
                    if (state == CONNECTING) {
                        openGatt();
                    }
                }
                return true;
            case MSG_READ_TIMEOUT: {
                DataCallback callback = (DataCallback) msg.obj;
                synchronized (this) {
                    removeValue(bleReadCallbackHashMap, callback);
                }
                callback.onFailure(new TimeoutException());
                return true;
            }
            case MSG_WRITE_TIMEOUT: {
                WriteCallback callback = (WriteCallback) msg.obj;
                synchronized (this) {
                    removeValue(bleWriteCallbackHashMap, callback);
                }
                callback.onWriteFailure(new TimeoutException());
                return true;
            }
            case MSG_NOTIFY_TIMEOUT: {
                BleDataCallback callback = (BleDataCallback) msg.obj;
                synchronized (this) {
                    removeValue(bleNotifyCallbackHashMap, callback);
                }
                callback.onNotifyFailure();
                return true;
            }
            case MSG_RSSI_TIMEOUT: {
                BleRssiCallback callback = (BleRssiCallback) msg.obj;
                synchronized (this) {
                    if (bleRssiCallback == callback) {
                        bleRssiCallback = null;
                    }
                }
                callback.onRssiFailure();
                return true;
            }
            default:
                return false;
        }
    }

    private static <V> void removeValue(Map<String, V> map, V value) {
        map.values().removeIf(v -> v == value);
    }

    private static <V> String findKey(Map<String, V> map, UUID uuid) {
        String wanted = uuid.toString();
        for (String key : map.keySet()) {
            if (key != null && key.equalsIgnoreCase(wanted)) {
                return key;
            }
        }
        return null;
    }

    // ---- results, always handled on the main thread ----

    private synchronized void onStateChange(BluetoothGatt source, int status, int newState) {
        if (source != gatt) {
            return; // a GATT already closed
        }
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            if (state == CONNECTING) {
                handler.removeMessages(MSG_CONNECT_TIMEOUT);
                handler.sendEmptyMessageDelayed(MSG_CONNECT_TIMEOUT, client.connectTimeout);
                boolean started;
                try {
                    started = gatt.discoverServices();
                } catch (SecurityException e) {
                    started = false;
                }
                if (!started) {
                    handler.removeMessages(MSG_CONNECT_TIMEOUT);
                    closeGatt();
                    connectFailed(new OtherException("discoverServices fail"), true);
                }
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            handler.removeMessages(MSG_CONNECT_TIMEOUT);
            closeGatt();
            if (state == CONNECTED) {
                state = DISCONNECTED;
                client.pool().removeConnected(this);
                bleReadCallbackHashMap.clear();
                bleNotifyCallbackHashMap.clear();
                bleWriteCallbackHashMap.clear();
                bleRssiCallback = null;
                final boolean active = isActiveDisconnect;
                final ConnectCallback callback = connectCallback;
                handler.post(() -> callback.onDisConnected(active, bleDevice));
            } else if (state == CONNECTING) {
                connectFailed(new GattException(status), true);
            }
        }
    }

    private synchronized void onServicesFound(BluetoothGatt source, int status) {
        if (source != gatt || state != CONNECTING) {
            return;
        }
        handler.removeMessages(MSG_CONNECT_TIMEOUT);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            state = CONNECTED;
            client.pool().addConnected(this);
            final ConnectCallback callback = connectCallback;
            handler.post(() -> callback.onConnectSuccess(bleDevice));
        } else {
            closeGatt();
            connectFailed(new GattException(status), true);
        }
    }

    private void onRead(UUID uuid, byte[] value, int status) {
        DataCallback callback;
        synchronized (this) {
            String key = findKey(bleReadCallbackHashMap, uuid);
            callback = key == null ? null : bleReadCallbackHashMap.get(key);
            if (callback == null || !handler.hasMessages(MSG_READ_TIMEOUT, callback)) {
                return;
            }
            bleReadCallbackHashMap.remove(key);
        }
        handler.removeMessages(MSG_READ_TIMEOUT, callback);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            callback.onSuccess(value);
        } else {
            callback.onFailure(new GattException(status));
        }
    }

    private void onWrite(UUID uuid, byte[] value, int status) {
        WriteCallback callback;
        synchronized (this) {
            String key = findKey(bleWriteCallbackHashMap, uuid);
            callback = key == null ? null : bleWriteCallbackHashMap.get(key);
            if (callback == null || !handler.hasMessages(MSG_WRITE_TIMEOUT, callback)) {
                return;
            }
            bleWriteCallbackHashMap.remove(key);
        }
        handler.removeMessages(MSG_WRITE_TIMEOUT, callback);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            callback.onWriteSuccess(value);
        } else {
            callback.onWriteFailure(new GattException(status));
        }
    }

    private void onNotifyEnabled(UUID uuid, int status) {
        BleDataCallback callback;
        synchronized (this) {
            String key = findKey(bleNotifyCallbackHashMap, uuid);
            callback = key == null ? null : bleNotifyCallbackHashMap.get(key);
            if (callback == null || !handler.hasMessages(MSG_NOTIFY_TIMEOUT, callback)) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                bleNotifyCallbackHashMap.remove(key);
            }
        }
        handler.removeMessages(MSG_NOTIFY_TIMEOUT, callback);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            callback.onNotifySuccess();
        } else {
            callback.onNotifyFailure();
        }
    }

    private void onNotification(UUID uuid, byte[] value) {
        BleDataCallback callback;
        synchronized (this) {
            String key = findKey(bleNotifyCallbackHashMap, uuid);
            callback = key == null ? null : bleNotifyCallbackHashMap.get(key);
        }
        if (callback != null) {
            callback.onDataReceived(value);
        }
    }

    private void onRssi(int rssi, int status) {
        BleRssiCallback callback;
        synchronized (this) {
            callback = bleRssiCallback;
            if (callback == null || !handler.hasMessages(MSG_RSSI_TIMEOUT, callback)) {
                return;
            }
            bleRssiCallback = null;
        }
        handler.removeMessages(MSG_RSSI_TIMEOUT, callback);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            callback.onRssiSuccess(rssi);
        } else {
            callback.onRssiFailure();
        }
    }

    private static byte[] copy(byte[] value) {
        return value == null ? null : value.clone();
    }

    /** Runs on a binder thread: copies what is needed and hands it to the main thread. */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> onStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> onServicesFound(g, status));
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = copy(c.getValue());
            handler.post(() -> onRead(c.getUuid(), value, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            byte[] data = copy(value);
            handler.post(() -> onRead(c.getUuid(), data, status));
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = copy(c.getValue());
            handler.post(() -> onWrite(c.getUuid(), value, status));
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            byte[] value = copy(c.getValue());
            handler.post(() -> onNotification(c.getUuid(), value));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            byte[] data = copy(value);
            handler.post(() -> onNotification(c.getUuid(), data));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (CLIENT_CHARACTERISTIC_CONFIG.equals(d.getUuid()) && d.getCharacteristic() != null) {
                UUID uuid = d.getCharacteristic().getUuid();
                handler.post(() -> onNotifyEnabled(uuid, status));
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            handler.post(() -> onRssi(rssi, status));
        }
    };
}
