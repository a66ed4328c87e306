// Stand-in for FastBle (not served here): scan progress, delivered on the main thread.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;

public interface BleScanCallback {
    void onScanStarted();

    /** A device that passed the scan filters. */
    void onDeviceFound(BleDevice bleDevice);

    /** Every distinct device found, once the scan has ended or been stopped. */
    void onScanFinished(ArrayList<BleDevice> scanResultList);
}
