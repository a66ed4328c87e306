// Stand-in for the Realtek Bluetooth SDK (not served here): finds the phone's Bluetooth adapter.
package com.realsil.sdk.core.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public final class BluetoothHelper {
    /** Verbose logging of the Bluetooth layer. */
    public static boolean enabled;

    private BluetoothHelper() {
    }

    public static void initialize(Context context) {
        getAdapter(context);
    }

    /** The adapter of this phone, or null where it has none. */
    public static BluetoothAdapter getAdapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : null;
    }
}
