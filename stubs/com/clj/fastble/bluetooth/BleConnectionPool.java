// Stand-in for FastBle (not served here): the connections being made and those established, keyed by BleDevice.getKey().
package com.clj.fastble.bluetooth;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Callers that touch the maps directly hold the pool's lock. */
public class BleConnectionPool {
    /**
     * Plain maps with no size cap here; FastBle keeps its connected devices in an LRU map limited
     * by its max connect count and disconnects the eldest entry when that limit is passed.
     */
    public final HashMap<String, BleBluetooth> connectedDevices = new HashMap<>();
    public final HashMap<String, BleBluetooth> connectingDevices = new HashMap<>();

    public synchronized void addConnecting(BleBluetooth bluetooth) {
        connectingDevices.put(bluetooth.getDevice().getKey(), bluetooth);
    }

    public synchronized void removeConnecting(BleBluetooth bluetooth) {
        String key = bluetooth.getDevice().getKey();
        if (connectingDevices.get(key) == bluetooth) {
            connectingDevices.remove(key);
        }
    }

    public synchronized void addConnected(BleBluetooth bluetooth) {
        String key = bluetooth.getDevice().getKey();
        if (connectingDevices.get(key) == bluetooth) {
            connectingDevices.remove(key);
        }
        connectedDevices.put(key, bluetooth);
    }

    public synchronized void removeConnected(BleBluetooth bluetooth) {
        String key = bluetooth.getDevice().getKey();
        if (connectedDevices.get(key) == bluetooth) {
            connectedDevices.remove(key);
        }
    }

    /** The established connection to this device, or null. */
    public synchronized BleBluetooth getBluetooth(BleDevice device) {
        return device == null ? null : connectedDevices.get(device.getKey());
    }

    public synchronized boolean isConnecting(BleDevice device) {
        return device != null && connectingDevices.containsKey(device.getKey());
    }

    public synchronized List<BleDevice> getDeviceList() {
        List<BleDevice> devices = new ArrayList<>();
        for (BleBluetooth bluetooth : connectedDevices.values()) {
            devices.add(bluetooth.getDevice());
        }
        return devices;
    }
}
