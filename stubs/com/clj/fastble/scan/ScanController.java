// Stand-in for FastBle (not served here): runs one BLE scan at a time through BluetoothLeScanner.
package com.clj.fastble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class ScanController {
    public static final class Holder {
        public static final ScanController instance = new ScanController();
    }

    public volatile BleScanState state = BleScanState.STATE_IDLE;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LinkedHashMap<String, BleDevice> found = new LinkedHashMap<>();
    private final Runnable timeout = this::stopScan;
    private BluetoothLeScanner scanner;
    private ScanCallback platformCallback;
    private BleScanCallback callback;
    private ScanConfig config;

    /** Starts a scan, first stopping one still running (whose owner then gets onScanFinished). */
    public synchronized void scan(BluetoothAdapter adapter, ScanConfig scanConfig, final BleScanCallback scanCallback) {
        stopScan();
        BluetoothLeScanner leScanner = null;
        if (adapter != null && adapter.isEnabled()) {
            leScanner = adapter.getBluetoothLeScanner();
        }
        if (leScanner == null) {
            mainHandler.post(() -> scanCallback.onScanFinished(new ArrayList<>()));
            return;
        }
        final ScanCallback platform = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                mainHandler.post(() -> onResult(this, result));
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                for (ScanResult result : results) {
                    onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                mainHandler.post(ScanController.this::stopScan);
            }
        };
        found.clear();
        config = scanConfig != null ? scanConfig : new ScanConfig();
        callback = scanCallback;
        scanner = leScanner;
        platformCallback = platform;
        try {
            leScanner.startScan(null, new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), platform);
        } catch (RuntimeException e) { // SecurityException without scan permission
            scanner = null;
            platformCallback = null;
            callback = null;
            mainHandler.post(() -> scanCallback.onScanFinished(new ArrayList<>()));
            return;
        }
        state = BleScanState.STATE_SCANNING;
        mainHandler.post(scanCallback::onScanStarted);
        if (config.scanTimeout > 0) {
            mainHandler.postDelayed(timeout, config.scanTimeout);
        }
    }

    /** Stops the running scan, if any, and hands its devices to onScanFinished. */
    public synchronized void stopScan() {
        if (state != BleScanState.STATE_SCANNING) {
            return;
        }
        state = BleScanState.STATE_IDLE;
        mainHandler.removeCallbacks(timeout);
        try {
            scanner.stopScan(platformCallback);
        } catch (RuntimeException ignored) {
            // the adapter may already be off
        }
        final BleScanCallback finished = callback;
        final ArrayList<BleDevice> list = new ArrayList<>(found.values());
        scanner = null;
        platformCallback = null;
        callback = null;
        mainHandler.post(() -> finished.onScanFinished(list));
    }

    private synchronized void onResult(ScanCallback source, ScanResult result) {
        if (state != BleScanState.STATE_SCANNING || source != platformCallback || result.getDevice() == null) {
            return;
        }
        ScanRecord record = result.getScanRecord();
        BleDevice device = new BleDevice(result.getDevice(), result.getRssi(),
                record == null ? null : record.getBytes(), result.getTimestampNanos());
        if (!matches(device, record)) {
            return;
        }
        boolean isNew = !found.containsKey(device.getMac());
        found.put(device.getMac(), device);
        if (isNew || !config.scanOnce) {
            callback.onDeviceFound(device);
        }
    }

    private boolean matches(BleDevice device, ScanRecord record) {
        if (config.deviceMac != null && !config.deviceMac.isEmpty()
                && !config.deviceMac.equalsIgnoreCase(device.getMac())) {
            return false;
        }
        if (config.deviceNames != null && config.deviceNames.length > 0) {
            String name = device.getName();
            if (name == null && record != null) {
                name = record.getDeviceName();
            }
            if (name == null) {
                return false;
            }
            String lower = name.toLowerCase(Locale.ROOT);
            boolean named = false;
            for (String wanted : config.deviceNames) {
                if (wanted != null && lower.contains(wanted.toLowerCase(Locale.ROOT))) {
                    named = true;
                    break;
                }
            }
            if (!named) {
                return false;
            }
        }
        if (config.serviceUuids != null && config.serviceUuids.length > 0) {
            List<ParcelUuid> advertised = record == null ? null : record.getServiceUuids();
            if (advertised == null) {
                return false;
            }
            for (UUID wanted : config.serviceUuids) {
                if (advertised.contains(new ParcelUuid(wanted))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
