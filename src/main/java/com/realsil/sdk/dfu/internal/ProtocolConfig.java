/*
 * Holds three boolean flags and carries them across Android Parcels as one byte per flag, in a
 * fixed order.
 */
package com.realsil.sdk.dfu.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class ProtocolConfig
        implements Parcelable {
    /**
     * Field initializers run before the Parcel constructor's body, so this true default is always
     * overwritten there.
     */
    public boolean singleFileEnabled = true;

    public boolean singlePackFileEnabled = true;

    public boolean multiPackFileEnabled = true;


    /**
     * Any nonzero byte reads as true. The three reads must stay in the same order as
     * writeToParcel.
     */
    public ProtocolConfig(Parcel in) {
        singleFileEnabled = in.readByte() != 0;
        singlePackFileEnabled = in.readByte() != 0;
        multiPackFileEnabled = in.readByte() != 0;
    }


    public static final Creator<ProtocolConfig> CREATOR = new Creator<ProtocolConfig>() {
        @Override
        public ProtocolConfig createFromParcel(Parcel in) {
            return new ProtocolConfig(in);
        }

        @Override
        public ProtocolConfig[] newArray(int size) {
            return new ProtocolConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        // Each %b prints the literal true or false for its flag.
        builder.append(String.format("singleFileEnabled=%b", singleFileEnabled));
        builder.append(String.format(", singlePackFileEnabled=%b", singlePackFileEnabled));
        builder.append(String.format(", multiPackFileEnabled=%b", multiPackFileEnabled));

        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is written as byte 1 or 0, in the order the Parcel constructor reads them.
        dest.writeByte((byte) (singleFileEnabled ? 1 : 0));
        dest.writeByte((byte) (singlePackFileEnabled ? 1 : 0));
        dest.writeByte((byte) (multiPackFileEnabled ? 1 : 0));
    }
}
