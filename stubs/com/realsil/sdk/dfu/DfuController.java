// Stand-in for the Realtek DFU SDK (not served here): connects to the roaster over GATT and reports it to the app's listener.
package com.realsil.sdk.dfu;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.realsil.sdk.core.bluetooth.BluetoothHelper;
import com.realsil.sdk.core.bluetooth.GattClientManager;
import com.realsil.sdk.core.logger.LogUtils;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;

/**
 * One per process. connectDevice opens the GATT link; once the device answers (its services are
 * discovered) STATE_CONNECTED follows. A device that does not answer within CONNECT_TIMEOUT_MS,
 * or drops the link while connecting, gives an error and STATE_CONNECT_FAILED after retryTimes
 * attempts. The OTA procedure itself runs in dfuProxy.
 */
public final class DfuController extends BaseDfuAdapter {
    public static final long CONNECT_TIMEOUT_MS = 30_000L;

    private static DfuController instance;

    public final Context context;
    public BluetoothAdapter bluetoothAdapter;
    public GattClientManager gattManager = GattClientManager.shared;
    public DfuProxy dfuProxy;
    public ConnectParams connectParams;
    /** Bank layout of the device; the stand-in reads none, so it stays null. */
    public OtaTarget otaTarget;
    public String deviceAddress;
    public BluetoothDevice device;
    public int bondState = BluetoothDevice.BOND_NONE;
    /** Connection attempts before a failure is reported. */
    public int retryTimes = 1;
    public boolean debugEnabled = DfuInitializer.debugEnabled;

    private volatile OtaDeviceInfo otaDeviceInfo;
    private int attempts;
    private boolean connecting;

    private final Runnable connectTimeout = () -> connectFailed(0);

    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState != BluetoothProfile.STATE_DISCONNECTED) {
                return;
            }
            mainHandler.post(() -> {
                if (otaDeviceInfo != null) {
                    otaDeviceInfo = null;
                    notifyState(STATE_DISCONNECTED);
                } else {
                    connectFailed(status);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mainHandler.post(() -> {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    connectFailed(status);
                    return;
                }
                mainHandler.removeCallbacks(connectTimeout);
                connecting = false;
                OtaDeviceInfo info = new OtaDeviceInfo();
                otaDeviceInfo = info;
                LogUtils.debugIf("device answered: " + gatt.getDevice().getAddress(), debugEnabled);
                notifyDeviceInfo(info);
                notifyState(STATE_CONNECTED);
            });
        }
    };

    private DfuController(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.bluetoothAdapter = BluetoothHelper.getAdapter(this.context);
        this.dfuProxy = new DfuProxy(this);
        // The listener is attached after getInstance returns, so "ready" is posted.
        notifyState(STATE_READY);
    }

    public static synchronized DfuController getInstance(Context context) {
        if (instance == null) {
            instance = new DfuController(context);
        }
        return instance;
    }

    /** Device info of the connected device, or null while none answered. */
    public OtaDeviceInfo getOtaDeviceInfo() {
        return otaDeviceInfo;
    }

    public BluetoothDevice getRemoteDevice(String address) {
        if (bluetoothAdapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return null;
        }
        return bluetoothAdapter.getRemoteDevice(address);
    }

    /** Starts connecting; false when Bluetooth is off, the address is invalid or the phone refuses. */
    public boolean connectDevice(String address) {
        attempts = 0;
        otaDeviceInfo = null;
        return connectOnce(address);
    }

    private boolean connectOnce(String address) {
        BluetoothDevice remote = getRemoteDevice(address);
        if (remote == null || !bluetoothAdapter.isEnabled()) {
            LogUtils.warn("bluetooth off or invalid address: " + address);
            return false;
        }
        attempts++;
        deviceAddress = address;
        mainHandler.removeCallbacks(connectTimeout);
        if (!gattManager.connect(context, remote, gattCallback)) {
            return false;
        }
        connecting = true;
        mainHandler.postDelayed(connectTimeout, CONNECT_TIMEOUT_MS);
        return true;
    }

    /** On the main thread: retries, or reports that the device did not answer. */
    private void connectFailed(int status) {
        mainHandler.removeCallbacks(connectTimeout);
        String address = deviceAddress;
        if (!connecting || address == null) {
            return;
        }
        connecting = false;
        gattManager.closeGatt(address);
        if (attempts < retryTimes && connectOnce(address)) {
            return;
        }
        LogUtils.warn(String.format("no answer from %s, status=0x%04X", address, status));
        notifyError(ERROR_TYPE_CONNECTION, DfuException.ERROR_CONNECTION | status);
        notifyState(STATE_CONNECT_FAILED);
    }

    public void handleNotReady() {
        notifyError(DfuException.ERROR_NOT_READY);
    }

    /** Drops the link to the device and stops waiting for it. */
    public void cleanup() {
        mainHandler.removeCallbacks(connectTimeout);
        connecting = false;
        if (deviceAddress != null) {
            gattManager.removeCallback(deviceAddress, gattCallback);
            gattManager.closeGatt(deviceAddress);
        }
        otaDeviceInfo = null;
    }

    /** Ends this controller; getInstance makes a new one afterwards. */
    public void destroy() {
        cleanup();
        if (dfuProxy != null) {
            dfuProxy.close();
            dfuProxy = null;
        }
        listener = null;
        synchronized (DfuController.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
