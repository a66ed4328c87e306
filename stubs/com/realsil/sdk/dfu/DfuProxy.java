// Stand-in for the Realtek DFU SDK (not served here): runs the OTA procedure, sending the image to the device over GATT.
package com.realsil.sdk.dfu;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.RemoteException;

import com.realsil.sdk.core.logger.LogUtils;
import com.realsil.sdk.dfu.image.DfuImageParser;
import com.realsil.sdk.dfu.image.ImageHeader;
import com.realsil.sdk.dfu.image.ImageParseRequest;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.FirmwareImage;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The procedure checks the image file (dfuConfig.x, suffix dfuConfig.y), connects to dfuConfig.v
 * (ERROR_CONNECTION when it does not answer within DfuController.CONNECT_TIMEOUT_MS) and sends the
 * image through the device's OTA service: OTA_CONTROL gets START (OP_START, image size as 4 bytes
 * little-endian, the image header) and, after the image has gone to OTA_DATA in PACKET_SIZE
 * pieces, END (OP_END); the device answers each on OTA_CONTROL with the opcode and a status. A
 * device without the service gives ERROR_NOT_SUPPORTED, a refused START or END (an image for
 * another model, or an incomplete transfer) ERROR_INVALID_IMAGE. Success is PROCESS_SUCCESS; every
 * failure first moves the process state to PROCESS_ERROR, except a user abort.
 */
public final class DfuProxy {
    public static final UUID OTA_SERVICE = UUID.fromString("0000ffd0-0000-1000-8000-00805f9b34fb");
    public static final UUID OTA_CONTROL = UUID.fromString("0000ffd1-0000-1000-8000-00805f9b34fb");
    public static final UUID OTA_DATA = UUID.fromString("0000ffd2-0000-1000-8000-00805f9b34fb");
    public static final byte OP_START = 1, OP_END = 2, STATUS_OK = 0, STATUS_REFUSED = 1;
    public static final int HEADER_SIZE = ImageHeader.HEADER_SIZE, PACKET_SIZE = 20;
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final long ANSWER_TIMEOUT_MS = 5_000L;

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
        byte[] bytes;
        try {
            image = DfuImageParser.parse(new ImageParseRequest(controller.context, 0, config.w, config.x,
                    config.y, -1, controller.getOtaDeviceInfo(), false, false, false));
            bytes = Files.readAllBytes(new File(image.filePath).toPath());
        } catch (DfuException e) {
            fail(e.errCode);
            return;
        } catch (IOException e) {
            fail(DfuException.ERROR_INVALID_IMAGE);
            return;
        }
        DfuProgressInfo progress = new DfuProgressInfo();
        progress.u = 1;
        controller.notifyProgress(progress);
        controller.notifyProcessState(BaseDfuAdapter.PROCESS_CONNECTING);

        BluetoothDevice device = controller.getRemoteDevice(config.v);
        if (device == null) {
            fail(DfuException.ERROR_CONNECTION);
            return;
        }
        final CountDownLatch answered = new CountDownLatch(1);
        final int[] result = {-1};
        final BluetoothGatt[] link = new BluetoothGatt[1];
        final BlockingQueue<byte[]> answers = new LinkedBlockingQueue<>();
        BluetoothGattCallback callback = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    result[0] = DfuException.ERROR_CONNECTION | status;
                    answered.countDown();
                    answers.offer(new byte[0]);
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                link[0] = gatt;
                result[0] = status == BluetoothGatt.GATT_SUCCESS ? 0 : DfuException.ERROR_CONNECTION | status;
                answered.countDown();
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                if (OTA_CONTROL.equals(descriptor.getCharacteristic().getUuid())) {
                    answers.offer(new byte[]{0, (byte) status});
                }
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                if (OTA_CONTROL.equals(characteristic.getUuid()) && characteristic.getValue() != null) {
                    answers.offer(characteristic.getValue().clone());
                }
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
            BluetoothGatt gatt = link[0];
            BluetoothGattService ota = gatt.getService(OTA_SERVICE);
            BluetoothGattCharacteristic control = ota == null ? null : ota.getCharacteristic(OTA_CONTROL);
            BluetoothGattCharacteristic data = ota == null ? null : ota.getCharacteristic(OTA_DATA);
            BluetoothGattDescriptor config2902 = control == null ? null : control.getDescriptor(CLIENT_CONFIG);
            if (data == null || config2902 == null) {
                fail(DfuException.ERROR_NOT_SUPPORTED);
                return;
            }
            gatt.setCharacteristicNotification(control, true);
            config2902.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (!gatt.writeDescriptor(config2902) || !ok(answers, (byte) 0)) {
                fail(DfuException.ERROR_NOT_SUPPORTED);
                return;
            }
            byte[] start = ByteBuffer.allocate(5 + HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN)
                    .put(OP_START).putInt(bytes.length).put(bytes, 0, HEADER_SIZE).array();
            if (!write(gatt, control, start) || !ok(answers, OP_START)) {
                fail(DfuException.ERROR_INVALID_IMAGE);
                return;
            }
            controller.notifyProcessState(BaseDfuAdapter.PROCESS_UPLOADING);
            data.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            for (int sent = 0, percent = -1; sent < bytes.length; sent += PACKET_SIZE) {
                if (aborted) throw new InterruptedException();
                if (!write(gatt, data, Arrays.copyOfRange(bytes, sent, Math.min(bytes.length, sent + PACKET_SIZE)))) {
                    fail(DfuException.ERROR_CONNECTION);
                    return;
                }
                int now = (int) ((sent + PACKET_SIZE) * 100L / bytes.length);
                if (now / 10 != percent / 10) {
                    DfuProgressInfo step = new DfuProgressInfo();
                    step.u = 1;
                    step.t = percent = Math.min(100, now);
                    controller.notifyProgress(step);
                }
            }
            if (!write(gatt, control, new byte[]{OP_END}) || !ok(answers, OP_END)) {
                fail(DfuException.ERROR_INVALID_IMAGE);
                return;
            }
            controller.notifyProcessState(BaseDfuAdapter.PROCESS_SUCCESS);
        } catch (InterruptedException e) {
            fail(DfuException.ERROR_USER_ABORTED);
        } finally {
            controller.gattManager.removeCallback(config.v, callback);
        }
    }

    @SuppressWarnings("deprecation")
    private static boolean write(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        characteristic.setValue(value);
        try {
            return gatt.writeCharacteristic(characteristic);
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Waits for the device's answer to opcode op; true when it is STATUS_OK. */
    private static boolean ok(BlockingQueue<byte[]> answers, byte op) throws InterruptedException {
        byte[] answer = answers.poll(ANSWER_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        return answer != null && answer.length >= 2 && answer[0] == op && answer[1] == STATUS_OK;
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
