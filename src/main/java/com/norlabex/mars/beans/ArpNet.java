/*
 * Parcelable pair of an IP address string and a MAC address string, both changeable through the
 * getters and setters.
 */
package com.norlabex.mars.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ArpNet implements Parcelable {
    private String _ip;
    private String _mac;

    public ArpNet(String ip, String mac) {
        _ip = ip;
        _mac = mac;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ip then mac. The Parcel constructor reads them back in the same order, so the two
     * must change together; either string may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_ip);
        dest.writeString(_mac);

    }

    public static final Creator<ArpNet> CREATOR = new Creator<ArpNet>() {
        @Override
        public ArpNet createFromParcel(Parcel in) {
            return new ArpNet(in);
        }

        @Override
        public ArpNet[] newArray(int size) {
            return new ArpNet[size];
        }
    };

    public ArpNet(Parcel in) {
        _ip = in.readString();
        _mac = in.readString();
    }

    public String get_ip() {
        return _ip;
    }

    public void set_ip(String _ip) {
        this._ip = _ip;
    }

    public String get_mac() {
        return _mac;
    }

    public void set_mac(String _mac) {
        this._mac = _mac;
    }
}
