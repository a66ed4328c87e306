// Stand-in for the Realtek Bluetooth SDK (not served here): one GATT link per address, shared by several callbacks.
package com.realsil.sdk.core.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps one BluetoothGatt per device address and hands its events to every callback registered
 * for that address. Services are discovered as soon as a link comes up, so a callback learns that
 * the device answers from onServicesDiscovered.
 */
public final class GattClientManager {
    public static final GattClientManager shared = new GattClientManager();

    private final Map<String, BluetoothGatt> gatts = new HashMap<>();
    private final Map<String, List<BluetoothGattCallback>> callbacks = new HashMap<>();
    private final Set<String> connected = new HashSet<>();

    private final BluetoothGattCallback dispatcher = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String address = gatt.getDevice().getAddress();
            synchronized (GattClientManager.this) {
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    connected.add(address);
                } else {
                    connected.remove(address);
                }
            }
            for (BluetoothGattCallback callback : callbacksOf(address)) {
                callback.onConnectionStateChange(gatt, status, newState);
            }
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            for (BluetoothGattCallback callback : callbacksOf(gatt.getDevice().getAddress())) {
                callback.onServicesDiscovered(gatt, status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            for (BluetoothGattCallback callback : callbacksOf(gatt.getDevice().getAddress())) {
                callback.onCharacteristicRead(gatt, characteristic, status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            for (BluetoothGattCallback callback : callbacksOf(gatt.getDevice().getAddress())) {
                callback.onCharacteristicWrite(gatt, characteristic, status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            for (BluetoothGattCallback callback : callbacksOf(gatt.getDevice().getAddress())) {
                callback.onCharacteristicChanged(gatt, characteristic);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            for (BluetoothGattCallback callback : callbacksOf(gatt.getDevice().getAddress())) {
                callback.onDescriptorWrite(gatt, descriptor, status);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            for (BluetoothGattCallback callback : callbacksOf(gatt.getDevice().getAddress())) {
                callback.onMtuChanged(gatt, mtu, status);
            }
        }
    };

    private synchronized List<BluetoothGattCallback> callbacksOf(String address) {
        List<BluetoothGattCallback> list = callbacks.get(address);
        return list != null ? new ArrayList<>(list) : new ArrayList<BluetoothGattCallback>();
    }

    /**
     * Registers callback for the device and opens (or reuses) its link. A link that is already up
     * discovers its services again, so the new callback hears from the device too. Returns false
     * when the phone refuses to start the connection.
     */
    public synchronized boolean connect(Context context, BluetoothDevice device, BluetoothGattCallback callback) {
        String address = device.getAddress();
        addCallback(address, callback);
        BluetoothGatt gatt = gatts.get(address);
        try {
            if (gatt != null) {
                return connected.contains(address) ? gatt.discoverServices() : gatt.connect();
            }
            gatt = device.connectGatt(context, false, dispatcher, BluetoothDevice.TRANSPORT_LE);
        } catch (SecurityException e) {
            // No Bluetooth permission granted.
            gatt = null;
        }
        if (gatt == null) {
            removeCallback(address, callback);
            return false;
        }
        gatts.put(address, gatt);
        return true;
    }

    public synchronized void addCallback(String address, BluetoothGattCallback callback) {
        if (address == null || callback == null) {
            return;
        }
        List<BluetoothGattCallback> list = callbacks.get(address);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            callbacks.put(address, list);
        }
        if (!list.contains(callback)) {
            list.add(callback);
        }
    }

    public synchronized void removeCallback(String address, BluetoothGattCallback callback) {
        List<BluetoothGattCallback> list = callbacks.get(address);
        if (list != null) {
            list.remove(callback);
        }
    }

    public synchronized boolean isConnected(String address) {
        return connected.contains(address);
    }

    /** Disconnects and closes the link to this address; its callbacks stay registered. */
    public synchronized void closeGatt(String address) {
        BluetoothGatt gatt = gatts.remove(address);
        connected.remove(address);
        if (gatt != null) {
            try {
                gatt.disconnect();
                gatt.close();
            } catch (SecurityException e) {
                // Permission withdrawn meanwhile: the system drops the link with the app.
            }
        }
    }
}
