// Stand-in for the Realtek DFU SDK (not served here): runs the OTA procedure; it has no image transfer, so it ends in an error.
package com.realsil.sdk.dfu;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.os.RemoteException;

import com.realsil.sdk.core.logger.LogUtils;
import com.realsil.sdk.dfu.image.DfuImageParser;
import com.realsil.sdk.dfu.image.ImageParseRequest;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.FirmwareImage;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The procedure checks the image file (dfuConfig.x, suffix dfuConfig.y), reports 0 of its images
 * sent, then connects to dfuConfig.v. A device that does not answer within
 * DfuController.CONNECT_TIMEOUT_MS gives ERROR_CONNECTION. The vendor's image transfer is not part
 * of the stand-in, so a device that answers gives ERROR_NOT_SUPPORTED. Every failure first moves
 * the process state to PROCESS_ERROR, except a user abort.
 */
public final class DfuProxy {

    /** The service side of the proxy. */
    public interface OtaService {
        /** Starts the procedure on its own thread; false while one is running. */
        boolean startOtaProcedure(String caller, DfuConfig dfuConfig) throws RemoteException;
    }

    public OtaService service;
    public BluetoothAdapter bluetoothAdapter;

    private final DfuController controller;
    private volatile Thread worker;
    private volatile boolean aborted;

    DfuProxy(DfuController controller) {
        this.controller = controller;
        this.bluetoothAdapter = controller.bluetoothAdapter;
        this.service = this::start;
    }

    private synchronized boolean start(String caller, DfuConfig config) {
        if (config == null || (worker != null && worker.isAlive())) {
            return false;
        }
        LogUtils.debugIf(caller + " starts OTA: " + config, controller.debugEnabled);
        aborted = false;
        worker = new Thread(() -> run(config), "DfuProxy");
        worker.start();
        return true;
    }

    private void run(DfuConfig config) {
        FirmwareImage image;
        try {
            image = DfuImageParser.parse(new ImageParseRequest(controller.context, 0, config.w, config.x,
                    config.y, -1, controller.getOtaDeviceInfo(), false, false, false));
        } catch (DfuException e) {
            fail(e.errCode);
            return;
        }
        DfuProgressInfo progress = new DfuProgressInfo();
        progress.u = Math.max(1, image.headers.size());
        controller.notifyProgress(progress);
        controller.notifyProcessState(BaseDfuAdapter.PROCESS_CONNECTING);

        BluetoothDevice device = controller.getRemoteDevice(config.v);
        if (device == null) {
            fail(DfuException.ERROR_CONNECTION);
            return;
        }
        final CountDownLatch answered = new CountDownLatch(1);
        final int[] result = {-1};
        BluetoothGattCallback callback = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    result[0] = DfuException.ERROR_CONNECTION | status;
                    answered.countDown();
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                result[0] = status == BluetoothGatt.GATT_SUCCESS ? 0 : DfuException.ERROR_CONNECTION | status;
                answered.countDown();
            }
        };
        try {
            if (!controller.gattManager.connect(controller.context, device, callback)) {
                fail(DfuException.ERROR_CONNECTION);
                return;
            }
            if (!answered.await(DfuController.CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                fail(DfuException.ERROR_CONNECTION);
                return;
            }
            if (result[0] != 0) {
                fail(result[0]);
                return;
            }
            controller.notifyProcessState(BaseDfuAdapter.PROCESS_READING_DEVICE_INFO);
            LogUtils.warn("image transfer is not available in this build");
            fail(DfuException.ERROR_NOT_SUPPORTED);
        } catch (InterruptedException e) {
            fail(DfuException.ERROR_USER_ABORTED);
        } finally {
            controller.gattManager.removeCallback(config.v, callback);
        }
    }

    private void fail(int code) {
        if (aborted) {
            code = DfuException.ERROR_USER_ABORTED;
        }
        if (code != DfuException.ERROR_USER_ABORTED) {
            controller.notifyProcessState(BaseDfuAdapter.PROCESS_ERROR);
        }
        controller.notifyError(code);
    }

    /** Aborts a running procedure and detaches from the service. */
    public synchronized void close() {
        aborted = true;
        Thread t = worker;
        if (t != null) {
            t.interrupt();
        }
        service = null;
    }
}
