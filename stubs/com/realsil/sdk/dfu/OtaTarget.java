// Stand-in for the Realtek DFU SDK (not served here): the device being updated and its flash banks.
package com.realsil.sdk.dfu;

import android.bluetooth.BluetoothGattCallback;

import com.realsil.sdk.dfu.model.ImageSection;

import java.util.ArrayList;
import java.util.List;

public class OtaTarget {
    public String address;
    /** The callback this target has registered with GattClientManager for address. */
    public BluetoothGattCallback callback;
    public List<ImageSection> bankSections = new ArrayList<>();
}
