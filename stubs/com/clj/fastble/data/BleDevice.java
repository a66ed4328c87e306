// Stand-in for FastBle (not served here): one BLE peripheral as found by a scan or named by its MAC.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

public class BleDevice implements Parcelable {
    // transient: Gson (used by the app for logging) writes mac and rssi, not the platform object.
    private final transient BluetoothDevice device;
    private final String mac;
    private int rssi;
    private final byte[] scanRecord;
    private final long timestampNanos;

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestampNanos) {
        this.device = device;
        this.mac = device == null ? null : device.getAddress();
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.timestampNanos = timestampNanos;
    }

    protected BleDevice(Parcel in) {
        this(in.readParcelable(BluetoothDevice.class.getClassLoader()), in.readInt(), in.createByteArray(), in.readLong());
    }

    public BluetoothDevice getDevice() { return device; }

    /** The advertised name, or null when unknown or not permitted. */
    public String getName() {
        if (device == null) return null;
        try {
            return device.getName();
        } catch (SecurityException e) {
            return null;
        }
    }

    public String getMac() { return mac; }

    /** Key under which a connection to this device is kept. */
    public String getKey() { return mac; }

    public int getRssi() { return rssi; }

    public void setRssi(int rssi) { this.rssi = rssi; }

    public byte[] getScanRecord() { return scanRecord; }

    public long getTimestampNanos() { return timestampNanos; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeInt(rssi);
        dest.writeByteArray(scanRecord);
        dest.writeLong(timestampNanos);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) { return new BleDevice(in); }

        @Override
        public BleDevice[] newArray(int size) { return new BleDevice[size]; }
    };

    @Override
    public String toString() {
        return "BleDevice{mac=" + mac + ", rssi=" + rssi + "}";
    }
}
