/*
 * Parcelable record of one Bluetooth LE scan hit: a channel number, the BluetoothDevice and its
 * RSSI, all final. writeToParcel and the Parcel constructor handle the fields in the same order
 * (int, device, int), and CREATOR sends Android's unmarshalling to that constructor.
 */
package com.norlabex.mars.adapters;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

public class BleItem implements Parcelable {

    public final int channel;
    public final BluetoothDevice device;
    public final int rssi;

    public BleItem(int channel, BluetoothDevice device, int rssi) {
        this.channel = channel;
        this.device = device;
        this.rssi = rssi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.channel);
        dest.writeParcelable(this.device, 0);
        dest.writeInt(this.rssi);
    }

    public static final Creator<BleItem> CREATOR = new Creator<BleItem>() {
        @Override
        public BleItem createFromParcel(Parcel in) {
            return new BleItem(in);
        }

        @Override
        public BleItem[] newArray(int size) {
            return new BleItem[size];
        }
    };

    /**
     * Reads must mirror writeToParcel exactly. The device is read with the BluetoothDevice class
     * loader so the nested Parcelable can be rebuilt.
     */
    public BleItem(Parcel in) {
        this.channel = in.readInt();
        this.device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        this.rssi = in.readInt();
    }

}
