// Stand-in for FastBle (not served here): one GATT request on a connection, timed out through the connection's handler.
package com.clj.fastble.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;

import com.clj.fastble.BleClient;
import com.clj.fastble.callback.WriteCallback;
import com.clj.fastble.exception.OtherException;

import java.util.UUID;

/**
 * Reads, notification set-up and RSSI reads are started by the app itself with gatt and handler,
 * arming the timeouts BleBluetooth.MSG_READ_TIMEOUT (65), MSG_NOTIFY_TIMEOUT (17) and
 * MSG_RSSI_TIMEOUT (81) with the callback as obj.
 */
public class GattOperation {
    public final BleBluetooth bluetooth;
    public final BluetoothGatt gatt;
    public final Handler handler;
    public BluetoothGattService service;
    public BluetoothGattCharacteristic characteristic;

    public GattOperation(BleBluetooth bluetooth) {
        this.bluetooth = bluetooth;
        this.gatt = bluetooth.getGatt();
        this.handler = bluetooth.handler;
    }

    /** Looks up the service and characteristic; either stays null when absent or malformed. */
    public GattOperation setCharacteristic(String serviceUuid, String characteristicUuid) {
        service = null;
        characteristic = null;
        if (gatt == null || serviceUuid == null || serviceUuid.isEmpty()) {
            return this;
        }
        try {
            service = gatt.getService(UUID.fromString(serviceUuid));
            if (service != null && characteristicUuid != null && !characteristicUuid.isEmpty()) {
                characteristic = service.getCharacteristic(UUID.fromString(characteristicUuid));
            }
        } catch (IllegalArgumentException e) {
            // not a UUID: leave the lookup empty
        }
        return this;
    }

    public void removeNotifyTimeout() {
        handler.removeMessages(BleBluetooth.MSG_NOTIFY_TIMEOUT);
    }

    /** Writes data to the characteristic found by setCharacteristic; the result reaches callback. */
    public void writeCharacteristic(byte[] data, WriteCallback callback, String uuid) {
        BluetoothGattCharacteristic target = characteristic;
        if (data == null) {
            callback.onWriteFailure(new OtherException("data is Null!"));
            return;
        }
        if (gatt == null || target == null || (target.getProperties()
                & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            callback.onWriteFailure(new OtherException("this characteristic not support write!"));
            return;
        }
        callback.key = uuid;
        callback.handler = handler;
        synchronized (bluetooth) {
            bluetooth.bleWriteCallbackHashMap.put(uuid, callback);
        }
        handler.sendMessageDelayed(handler.obtainMessage(BleBluetooth.MSG_WRITE_TIMEOUT, callback),
                BleClient.Holder.instance.operateTimeout);
        target.setValue(data);
        boolean started;
        try {
            started = gatt.writeCharacteristic(target);
        } catch (SecurityException e) {
            started = false;
        }
        if (!started) {
            handler.removeMessages(BleBluetooth.MSG_WRITE_TIMEOUT, callback);
            synchronized (bluetooth) {
                bluetooth.bleWriteCallbackHashMap.remove(uuid);
            }
            callback.onWriteFailure(new OtherException("gatt writeCharacteristic fail"));
        }
    }
}
