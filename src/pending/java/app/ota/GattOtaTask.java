/*
 * Runs a Bluetooth LE firmware update as a background task. It connects to a device over GATT,
 * finds an OTA service and a DFU service, reads the device's version and capability data, then
 * streams image packets to the DFU data characteristic while steering the transfer through the
 * control point. run calls checkPrerequisites and then runOtaFlow, which repeats
 * prepareOtaEnvironment (connect, discover, read remote info) and performUpdate (negotiate
 * buffers, ask where to resume, send, validate) until no image is left, and then activates the
 * image. The one gattCallback hands results back to the task thread through shared flags and the
 * lock objects connectLock, readLock, writeLock, notificationLock and busyLock. Protocol failures
 * travel as DfuException codes up to runOtaFlow, which turns them into a notifyError call;
 * notifyError also sets aborted, so the abort checks in the loops stop any further work.
 */
package app.ota;

import app.util.ArrayUtils;
import app.util.CommonUtils;
import app.util.DfuFormat;
import app.util.MathUtils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.text.TextUtils;

import androidx.camera.camera2.internal.y0_2;

import uuids.BleGattConstants;
import uuids.OtaUuids;
import uuids.ServiceUuids;

import com.realsil.sdk.core.bluetooth.scanner.ScannerParams;
import com.realsil.sdk.core.bluetooth.scanner.compat.CompatScanFilter;
import com.realsil.sdk.dfu.DfuException;
import com.realsil.sdk.dfu.DfuService;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;

import dfu.ble.BleDfuTask;
import base.ByteUtils;
import connection.GattUuidUtils;
import gattprops.DeviceConstants;
import com.realsil.sdk.dfu.image.ImageHeader;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

/**
 * Extends BleDfuTask and shares its fields (aborted, errorState, connectionState, processState and
 * the locks) between the task thread and the Android GATT callback thread.
 */
public final class GattOtaTask extends BleDfuTask {

    /**
     * These start from the BleGattConstants and ServiceUuids values set in the constructor.
     * initialize and onServicesDiscovered replace them with the DfuConfig strings T, U, V and W
     * whenever those strings parse.
     */
    public UUID otaServiceUuid;
    public UUID dfuServiceUuid;
    public UUID dfuDataUuid;
    public UUID dfuControlPointUuid;

    /**
     * onServicesDiscovered fills these. Each one stays null when the device lacks that service or
     * characteristic, and readRemoteInfo skips any that are null.
     */
    public BluetoothGattService otaService;
    public BluetoothGattCharacteristic enterOtaModeCharacteristic;
    public BluetoothGattCharacteristic macAddrCharacteristic;
    public BluetoothGattCharacteristic patchVersionCharacteristic;
    public BluetoothGattCharacteristic appVersionCharacteristic;
    public BluetoothGattCharacteristic patchExtensionVersionCharacteristic;
    public BluetoothGattCharacteristic deviceInfoCharacteristic;

    /**
     * Raw list of the image version characteristics found, in UUID order from 0xffe0 upward;
     * readRemoteInfo casts it to a list of BluetoothGattCharacteristic.
     */
    public ArrayList imageVersionCharacteristics;

    /**
     * checkDfuCharacteristics needs all three of these to be non-null before a transfer. The data
     * characteristic is only looked up when the control point exists.
     */
    public BluetoothGattService dfuService;
    public BluetoothGattCharacteristic controlPointCharacteristic;
    public BluetoothGattCharacteristic dataCharacteristic;

    /**
     * The callbacks store their outcome in shared fields and wake the lock that the task thread
     * waits on. Any path that returns without waking leaves the waiter to run until its timeout.
     */
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            synchronized (this) {
                // Only notifications of at least two bytes are parsed. Byte 0 must be 0x10 and
                // byte 1 picks the handler: {0x10, 0x08, 0x01} marks the remote busy, while {0x10,
                // 0x06, 0x01, ...} is stored as the reply that readNotification returns. A
                // notification with any other first byte is dropped without waking anyone.
                if (value != null && value.length >= 2) {
                    byte operationCode = (byte)(value[0] & 255);
                    byte requestCode = (byte)(value[1] & 255);
                    boolean debug = debugEnabled;
                    StringBuilder sb = new StringBuilder("responseType = %02X , requestOpCode = %02X");
                    Object[] obj = new Object[]{operationCode, requestCode};
                    CommonUtils.logVerbose(String.format(sb.toString(), obj), debug);
                    if (operationCode == 0x10) {
                        if (requestCode == 0x7) {
                            // Request code 0x07 is still handed to the waiter, so the connection
                            // parameter update in performUpdate gets its readResponse reply
                            // instead of running to the timeout.
                            synchronized (GattOtaTask.this.notificationLock) {
                                CommonUtils.logInfo("ignore connection parameters notification");
                                GattOtaTask.this.readValue = value;
                                GattOtaTask.this.operationDone = true;
                                GattOtaTask.this.notificationLock.notifyAll();
                            }
                        } else if (requestCode == 0x8) {
                            boolean remoteBusy;
                            // A busy notification shorter than three bytes counts as mode 0 and
                            // clears remoteBusy; only mode 1 sets it.
                            byte busyMode = value.length >= 3 ? value[2] : (byte)0;
                            CommonUtils.logWarn("remote state changed, busyMode=" + ((int)busyMode));
                            synchronized (GattOtaTask.this.busyLock) {
                                remoteBusy = false;
                                if (busyMode == 1) {
                                    remoteBusy = true;
                                }
                                GattOtaTask.this.remoteBusy = remoteBusy;
                                GattOtaTask.this.busyLock.notifyAll();
                            }
                        } else {
                            synchronized (GattOtaTask.this.notificationLock) {
                                GattOtaTask.this.readValue = value;
                                GattOtaTask.this.operationDone = true;
                                GattOtaTask.this.notificationLock.notifyAll();
                            }
                        }
                    }
                } else {
                    CommonUtils.logDebug("notification data invalid");
                }
            }
        }

        @Override
        public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // On status 0 the value is kept in lastReadValue. Otherwise the status is combined
            // with bit 0x400, so status 5 becomes 0x405. readCompleted is set and readLock woken
            // in both cases, so a failed read releases its waiter at once.
            if (status == 0) {
                lastReadValue = characteristic.getValue();
            } else {
                errorState = status | 0x400;
                CommonUtils.logError(String.format(Locale.US, "read Characteristic error:0x%04X", errorState));
            }
            synchronized (readLock) {
                readCompleted = true;
                readLock.notifyAll();
            }
        }

        @Override
        public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value;
            UUID uuid;
            value = characteristic.getValue();
            // Only writes to the DFU data characteristic advance progress. The written length is
            // added through a(value.length), and then onPacketWritten runs.
            if (status == 0) {
                writeRetry = false;
                uuid = dfuDataUuid;
                if (uuid != null && uuid.equals(characteristic.getUuid())) {
                    if (value != null) {
                        DfuProgressInfo progressInfo = getProgressInfo();
                        progressInfo.a(value.length);
                        onPacketWritten();
                    } else {
                        CommonUtils.logDebug("characteristic'value is null, exception");
                    }
                }
            } else if (status == 257 || status == 143) {
                UUID uuid2 = dfuDataUuid;
                if (uuid2 != null && uuid2.equals(characteristic.getUuid())) {
                    if (status == 0x8F) {
                        writeRetry = false;
                        if (value != null) {
                            DfuProgressInfo progressInfo = getProgressInfo();
                            progressInfo.a(value.length);
                            onPacketWritten();
                        } else {
                            CommonUtils.logDebug("characteristic'value is null, exception");
                        }
                    } else {
                        writeRetry = true;
                        CommonUtils.logInfo("write image packet error, status=" + status + ", please retry.", debugEnabled);
                    }
                }
            } else {
                // Any other failed status is stored combined with 0x400; for example, status 3
                // becomes 0x403.
                errorState = status | 0x400;
                CommonUtils.logDebug(String.format("Characteristic write error: 0x%04X", errorState));
            }
            // writeLock is woken on every outcome, so a thread waiting on it is released whether
            // the write passed or failed.
            synchronized (writeLock) {
                writeCompleted = true;
                writeLock.notifyAll();
            }
        }

        @Override
        public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // newState 2 and 0 are the connected and disconnected values of BluetoothProfile, and
            // status 0 is GATT_SUCCESS.
            if (status == 0) {
                if (newState == 2) {
                    // Returning here skips the connectLock notify, so a connect attempt waiting on
                    // that lock runs to its 32 s limit.
                    if (aborted) {
                        CommonUtils.logDebug("task already aborted, ignore");
                        return;
                    }
                    // The first connected event sets state 513 and starts discovery. When
                    // mainHandler exists it posts bondCheckTask after 1600 ms; otherwise it calls
                    // startServiceDiscovery at once. It returns without waking connectLock because
                    // onServicesDiscovered does that. A repeated connected event while already in
                    // 513 falls through and wakes the waiter.
                    if (connectionState != 513) {
                        setConnectionState(513);
                        Handler handler = mainHandler;
                        if (handler != null) {
                            CommonUtils.logWarn("delay to discover service for : 1600");
                            handler.postDelayed(bondCheckTask, 1600L);
                        } else {
                            startServiceDiscovery();
                        }
                        return;
                    }
                } else if (newState == 0) {
                    // A clean disconnect while processState is 521, which performUpdate sets
                    // before its transfer, stores error 2048. A disconnect in any other state only
                    // clears connectionState.
                    if (processState == 521) {
                        errorState = status | 2048;
                        CommonUtils.logInfo("disconnect in OTA process, mErrorState: " + errorState, debugEnabled);
                    }
                    setConnectionState(0);
                }
            } else {
                // Any non-zero status is an error combined with 2048. For example, 133 becomes
                // 2181 (0x885), and connectWithRetry recognizes it by masking that bit off again.
                if (newState == 0) {
                    setConnectionState(0);
                }
                errorState = status | 2048;
            }
            synchronized (connectLock) {
                callbackReceived = true;
                connectLock.notifyAll();
            }
        }

        @Override
        public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // A successful write to the client characteristic configuration descriptor sets
            // notificationReceived, and a failure stores status | 0x400. notifyOperation runs in
            // both cases.
            if (status == 0) {
                if (BleGattConstants.CLIENT_CHARACTERISTIC_CONFIG.equals(descriptor.getUuid())) {
                    notificationReceived = true;
                }
            } else {
                errorState = status | 0x400;
            }
            notifyOperation();
        }

        @Override
        public final void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            // When config flag J is set, the packet size follows the new MTU minus the 3-byte ATT
            // header, so MTU 247 gives 244-byte packets. Otherwise maxPacketSize keeps its value.
            // mtuReceived and notifyOperation are set even when status is non-zero.
            if (status == 0) {
                CommonUtils.logVerbose(""+mtu);
                if (getDfuConfig().J) {
                    maxPacketSize = mtu - 3;
                    if (debugEnabled) {
                        android.support.v4.media.a_2.e(new StringBuilder("onMtuChanged MAX_PACKET_SIZE: "), maxPacketSize);
                    }
                }
            }
            mtuReceived = true;
            notifyOperation();
        }

        @Override
        public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // As with the connected event, an aborted task returns without waking connectLock.
            if (aborted) {
                CommonUtils.logDebug("task already aborted, ignore");
                return;
            }
            if(status == BluetoothGatt.GATT_SUCCESS) {
                // The UUIDs are read from the config here as well as in initialize.
                // UUID.fromString throws on a null or malformed string. Because the fields are
                // assigned in order, a failure on V leaves T and U updated and keeps the earlier V
                // and W values.
                try {
                    otaServiceUuid = UUID.fromString(getDfuConfig().T);
                    dfuServiceUuid = UUID.fromString(getDfuConfig().U);
                    dfuDataUuid = UUID.fromString(getDfuConfig().V);
                    dfuControlPointUuid = UUID.fromString(getDfuConfig().W);
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.logError(e.toString());
                }
                otaService = gatt.getService(otaServiceUuid);
                if (otaService != null) {
                    android.support.v4.media.b_2.g(otaServiceUuid, new StringBuilder("find OTA_SERVICE: "), debugEnabled);
                    enterOtaModeCharacteristic = otaService.getCharacteristic(OtaUuids.OTA_CONTROL_ENTER_OTA_MODE_CHARACTERISTIC);
                    // Without the enter-OTA-mode characteristic the code only logs, and only in
                    // work mode 0. prepareOtaEnvironment turns its absence into error 263 on the
                    // path that writes it.
                    if (enterOtaModeCharacteristic == null && otaWorkMode == 0) {
                        CommonUtils.logDebug("OTA_CONTROL_ENTER_OTA_MODE_CHARACTERISTIC not found: " + OtaUuids.OTA_CONTROL_ENTER_OTA_MODE_CHARACTERISTIC);
                    } else if (debugEnabled && enterOtaModeCharacteristic != null) {
                        CommonUtils.logWarn("find OTA_CONTROL_ENTER_OTA_MODE_CHARACTERISTIC = " + OtaUuids.OTA_CONTROL_ENTER_OTA_MODE_CHARACTERISTIC);
                        CommonUtils.logWarn(DeviceConstants.propertiesToString(enterOtaModeCharacteristic.getProperties()));
                    }
                    if (enterOtaModeCharacteristic != null) {
                        // Write type 1 is WRITE_TYPE_NO_RESPONSE.
                        enterOtaModeCharacteristic.setWriteType(1);
                    }
                    macAddrCharacteristic = otaService.getCharacteristic(OtaUuids.OTA_MAC_ADDR_CHARACTERISTIC_UUID);
                    if (macAddrCharacteristic == null) {
                        CommonUtils.logDebug("OTA_MAC_ADDR_CHARACTERISTIC_UUID not found:" + OtaUuids.OTA_MAC_ADDR_CHARACTERISTIC_UUID);
                    } else if (debugEnabled) {
                        CommonUtils.logWarn("find OTA_MAC_ADDR_CHARACTERISTIC_UUID = " + OtaUuids.OTA_MAC_ADDR_CHARACTERISTIC_UUID);
                        CommonUtils.logWarn(DeviceConstants.propertiesToString(macAddrCharacteristic.getProperties()));
                    }
                    patchVersionCharacteristic = otaService.getCharacteristic(OtaUuids.OTA_READ_PATCH_CHARACTERISTIC_UUID);
                    if (patchVersionCharacteristic == null) {
                        CommonUtils.logDebug("OTA_READ_PATCH_CHARACTERISTIC_UUID not found:" + OtaUuids.OTA_READ_PATCH_CHARACTERISTIC_UUID);
                    } else if (debugEnabled) {
                        CommonUtils.logWarn("find OTA_PATCH_VERSION_CHARACTERISTIC_UUID: "+ OtaUuids.OTA_READ_PATCH_CHARACTERISTIC_UUID.toString());
                        CommonUtils.logWarn(DeviceConstants.propertiesToString(patchVersionCharacteristic.getProperties()));
                    }
                    appVersionCharacteristic = otaService.getCharacteristic(OtaUuids.OTA_READ_APP_CHARACTERISTIC_UUID);
                    if (appVersionCharacteristic == null) {
                        CommonUtils.logDebug("OTA_READ_APP_CHARACTERISTIC_UUID not found: "+ OtaUuids.OTA_READ_APP_CHARACTERISTIC_UUID);
                    } else if (debugEnabled) {
                        CommonUtils.logWarn("find OTA_APP_VERSION_CHARACTERISTIC_UUID: " + OtaUuids.OTA_READ_APP_CHARACTERISTIC_UUID.toString());
                        CommonUtils.logWarn(DeviceConstants.propertiesToString(appVersionCharacteristic.getProperties()));
                    }
                    patchExtensionVersionCharacteristic = otaService.getCharacteristic(OtaUuids.OTA_PATCH_EXTENSION_VERSION_CHARACTERISTIC_UUID);
                    if (patchExtensionVersionCharacteristic == null) {
                        CommonUtils.logDebug("OTA_PATCH_EXTENSION_VERSION_CHARACTERISTIC_UUID not found:" + OtaUuids.OTA_PATCH_EXTENSION_VERSION_CHARACTERISTIC_UUID);
                    } else if (debugEnabled) {
                        CommonUtils.logWarn("find OTA_PATCH_EXTENSION_VERSION_CHARACTERISTIC_UUID: "+ OtaUuids.OTA_PATCH_EXTENSION_VERSION_CHARACTERISTIC_UUID.toString());
                        CommonUtils.logWarn(DeviceConstants.propertiesToString(patchExtensionVersionCharacteristic.getProperties()));
                    }
                    deviceInfoCharacteristic = otaService.getCharacteristic(OtaUuids.OTA_DEVICE_INFO_CHARACTERISTIC_UUID);
                    if (deviceInfoCharacteristic == null) {
                        CommonUtils.logDebug("OTA_DEVICE_INFO_CHARACTERISTIC_UUID not found:" + OtaUuids.OTA_DEVICE_INFO_CHARACTERISTIC_UUID);
                    } else if (debugEnabled) {
                        CommonUtils.logWarn("find OTA_DEVICE_INFO_CHARACTERISTIC_UUID: " + OtaUuids.OTA_DEVICE_INFO_CHARACTERISTIC_UUID.toString());
                        CommonUtils.logWarn(DeviceConstants.propertiesToString(deviceInfoCharacteristic.getProperties()));
                    }
                    imageVersionCharacteristics = new ArrayList();
                    // Probes short UUIDs 0xffe0 to 0xffee in order and stops at the first gap, so
                    // at most 15 are collected. If ffe0 and ffe1 exist and ffe2 does not, the list
                    // holds two entries even when ffe3 exists.
                    for (int i=0xffe0;i<=0xffee;i++) { // ffe0~ffee: image version characteristics
                        UUID uuid = GattUuidUtils.fromShortUuid(i);
                        BluetoothGattCharacteristic characteristic = otaService.getCharacteristic(uuid);
                        if (characteristic == null) {
                            CommonUtils.logDebug("not found image version characteristic:" + uuid.toString(), debugEnabled);
                            break;
                        }
                        android.support.v4.media.b_2.g(uuid, new StringBuilder("find image version characteristic: "), debugEnabled);
                        imageVersionCharacteristics.add(characteristic);
                    }
                } else {
                    // When the OTA service is absent, its characteristic fields keep whatever they
                    // held before, and imageVersionCharacteristics is not rebuilt.
                    CommonUtils.logDebug("OTA_SERVICE not found: " + otaServiceUuid.toString());
                }

                dfuService = gatt.getService(dfuServiceUuid);
                if(dfuService != null) {
                    android.support.v4.media.b_2.g(dfuServiceUuid, new StringBuilder("find DFU_SERVICE: "), debugEnabled);
                    controlPointCharacteristic = dfuService.getCharacteristic(dfuControlPointUuid);
                    if(controlPointCharacteristic == null) {
                        CommonUtils.logDebug("not found DFU_CONTROL_POINT_UUID: " + dfuControlPointUuid.toString());
                    } else {
                        android.support.v4.media.b_2.g(dfuControlPointUuid, new StringBuilder("find DFU_CONTROL_POINT_UUID: "), debugEnabled);
                        // The control point uses WRITE_TYPE_DEFAULT (2), a write with response.
                        // The data characteristic below uses WRITE_TYPE_NO_RESPONSE (1).
                        controlPointCharacteristic.setWriteType(2);
                        CommonUtils.logWarn(DeviceConstants.propertiesToString(controlPointCharacteristic.getProperties()));
                        dataCharacteristic = dfuService.getCharacteristic(dfuDataUuid);
                        if(dataCharacteristic == null) {
                            CommonUtils.logDebug("not found DFU_DATA_UUID: " + dfuDataUuid.toString());
                        } else {
                            android.support.v4.media.b_2.g(dfuDataUuid, new StringBuilder("find DFU_DATA_UUID: "), debugEnabled);
                            dataCharacteristic.setWriteType(1);
                            CommonUtils.logWarn(DeviceConstants.propertiesToString(dataCharacteristic.getProperties()));
                        }
                    }
                } else {
                    CommonUtils.logDebug("DFU_SERVICE not found:" + dfuServiceUuid);
                }
                // try to discover device information characteristics
                BluetoothGattService deviceInformationService = gatt.getService(BleGattConstants.DisUuids.DEVICE_INFORMATION_SERVICE);
                if (deviceInformationService == null) {
                    CommonUtils.logDebug("DEVICE_INFORMATION_SERVICE not found:" + BleGattConstants.DisUuids.DEVICE_INFORMATION_SERVICE);
                } else {
                    android.support.v4.media.b_2.g(BleGattConstants.DisUuids.DEVICE_INFORMATION_SERVICE, new StringBuilder("find DEVICE_INFORMATION_SERVICE: "), debugEnabled);
                    BluetoothGattCharacteristic pnpIdCharacteristic = deviceInformationService.getCharacteristic(BleGattConstants.DisUuids.DIS_PNP_ID_CHARACTERISTIC);
                    if (pnpIdCharacteristic == null) {
                        CommonUtils.logDebug("DIS_PNP_ID_CHARACTERISTIC not found:" + BleGattConstants.DisUuids.DIS_PNP_ID_CHARACTERISTIC);
                    } else {
                        android.support.v4.media.b_2.g(BleGattConstants.DisUuids.DIS_PNP_ID_CHARACTERISTIC, new StringBuilder("find DIS_PNP_ID_CHARACTERISTIC: "), debugEnabled);
                    }
                }
                // State 514 is set whenever discovery succeeds, even if neither the OTA nor the
                // DFU service was found. connectWithRetry accepts a connection only in this state,
                // and absent services are caught later by checkDfuCharacteristics or
                // prepareOtaEnvironment.
                setConnectionState(514);

            } else {
                // A failed discovery stores status | 2048 and leaves the state at 513, so
                // connectWithRetry returns that code.
                errorState = status | 2048;
            }
            synchronized (connectLock) {
                callbackReceived = true;
                connectLock.notifyAll();
            }
        }
    };

    /**
     * Starts from built-in UUID constants, so the task has service and characteristic UUIDs before
     * initialize reads the config.
     */
    public GattOtaTask(DfuService dfuService, DfuConfig dfuConfig, DfuService.c callback) {
        super(dfuService, dfuConfig, callback);
        otaServiceUuid= BleGattConstants.OTA_SERVICE;
        dfuServiceUuid= ServiceUuids.DFU_SERVICE;
        dfuDataUuid= ServiceUuids.DFU_DATA;
        dfuControlPointUuid= ServiceUuids.DFU_CONTROL_POINT;
    }


    /**
     * Returns 0 only when the DFU service, control point and data characteristic were all
     * discovered. It returns 262 when the service is absent and 263 when either characteristic is
     * absent; callers wrap any non-zero code in a DfuException.
     */
    public final int checkDfuCharacteristics() {
        if (dfuService == null) {
            CommonUtils.logDebug("DFU_SERVICE not found:" + dfuServiceUuid.toString());
            return 262;
        } else if (controlPointCharacteristic == null) {
            CommonUtils.logDebug("not found DFU_CONTROL_POINT_UUID : " + dfuControlPointUuid.toString());
            return 263;
        } else {
            android.support.v4.media.b_2.g(dfuControlPointUuid, new StringBuilder("find DFU_CONTROL_POINT_UUID: "), debugEnabled);
            if (dataCharacteristic == null) {
                CommonUtils.logDebug("not found DFU_DATA_UUID :" + dfuDataUuid.toString());
                return 263;
            } else {
                android.support.v4.media.b_2.g(dfuDataUuid, new StringBuilder("find DFU_DATA_UUID: "), debugEnabled);
                return 0;
            }
        }
    }

    /**
     * Gets a connection on which the DFU characteristics can be used and the remote info is
     * loaded. It returns false after notifyError(4097) when currentImage is still null after the
     * info step. In work mode 0, inOtaMode picks one of two paths: connect directly (scanning
     * first when no address is known), or connect to the device, write the enter-OTA-mode command,
     * drop the link and reconnect. Every other work mode connects once and reads its info from the
     * DFU service.
     */
    public final boolean prepareOtaEnvironment() throws DfuException {
        if (otaWorkMode == 0) {
            if (inOtaMode) {
                // With no address, a scan filtered by manufacturer id S finds the device. For z
                // values 4 to 9 the filter data is N from the remote info; otherwise it is
                // manufacturerDataString decoded from hex. A negative S throws
                // IllegalArgumentException, on the z path only when N is non-null.
                if (TextUtils.isEmpty(deviceAddress)) {
                    ArrayList<CompatScanFilter> scanFilters = new ArrayList<>();
                    if (getRemoteDeviceInfo().z == 5 || getRemoteDeviceInfo().z == 9 || getRemoteDeviceInfo().z == 4 || getRemoteDeviceInfo().z == 6 || getRemoteDeviceInfo().z == 7 || getRemoteDeviceInfo().z == 8) {
                        int manufactureId = getDfuConfig().S;
                        byte[] manufactureData = getRemoteDeviceInfo().N;
                        if (manufactureData != null && manufactureId < 0) {
                            throw new IllegalArgumentException("invalid manufacture id");
                        } else {
                            scanFilters.add(new CompatScanFilter(null, null, null, null, null
                                    , null, null, manufactureId, manufactureData, null));
                        }
                    } else {
                        int manufactureId = getDfuConfig().S;
                        byte[] manufactureData = ByteUtils.hexToBytes(manufacturerDataString);
                        if (manufactureId < 0) {
                            throw new IllegalArgumentException("invalid manufacture id");
                        } else {
                            scanFilters.add(new CompatScanFilter(null, null, null, null, null
                                    , null, null, manufactureId, manufactureData, null));
                        }
                    }
                    ScannerParams scanParams = getScannerParams();
                    scanParams.D = scanFilters;
                    startScan(scanParams);
                }

                connectOta(deviceAddress);
                // A later pass can reuse earlier info through restoreEnvironment. readRemoteInfo
                // clears environmentPrepared at its start and sets it only at its end, so a read
                // that fails forces a full read next time.
                if (environmentPrepared) {
                    restoreEnvironment();
                } else {
                    readRemoteInfo();
                }

                if (currentImage == null) {
                    notifyError(4097, false);
                    return false;
                }

            } else {
                // Connects to the device in its normal mode. The OTA service and the
                // enter-OTA-mode characteristic must both exist, or 262 or 263 is thrown.
                connectDfu(deviceAddress);

                int result = 0;
                if (otaService == null) {
                    CommonUtils.logDebug("OTA SERVICE not found:" + otaServiceUuid.toString());
                    result = 262;
                } else if (enterOtaModeCharacteristic == null) {
                    CommonUtils.logDebug("not found OTA_CONTROL_ENTER_OTA_MODE_CHARACTERISTIC : " + OtaUuids.OTA_CONTROL_ENTER_OTA_MODE_CHARACTERISTIC.toString());
                    result = 263;
                }

                if (result != 0) {
                    throw new DfuException("load ota service failed", result);
                }

                if (environmentPrepared) {
                    restoreEnvironment();
                } else {
                    readRemoteInfo();
                }

                if (currentImage == null) {
                    notifyError(4097, false);
                    return false;
                }

                if (aborted) {
                    throw new DfuException("user aborted", 4128);
                } else {
                    boolean gotConnectionLost = false;
                    // The boolean result of the enter-OTA-mode write sets gotConnectionLost. On an
                    // exception, any error code other than 267 also counts as lost, and errorState
                    // is cleared so the next wait does not see the stale error. A false result, or
                    // a 267 failure, ends with error 280 and no reconnect.
                    if (enterOtaModeCharacteristic != null) {
                        setProcessState(518);
                        CommonUtils.logWarn("<< OPCODE_ENTER_OTA_MODE(0x01), enable device to enter OTA mode");
                        try {
                            gotConnectionLost = writeCharacteristic(enterOtaModeCharacteristic, OtaUuids.OPCODE_ENTER_OTA_MODE, false);
                        } catch (DfuException e) {
                            gotConnectionLost = e.errCode != 267;
                            CommonUtils.logError("<< OPCODE_ENTER_OTA_MODE(0x01) failed, ignore it :" + e.getMessage());
                            errorState = 0;
                        }

                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ie) {
                            ie.printStackTrace();
                        }
                        // After a 1 s pause the old link is reset and its GATT object closed
                        // before the device is searched for again.
                        resetConnection();
                        closeGatt(bluetoothGatt);
                    }

                    if (!gotConnectionLost) {
                        notifyError(280, false);
                        return false;
                    } else {
                        // The device is found again with the same manufacturer filter as above,
                        // then connectOta connects to deviceAddress.
                        ArrayList<CompatScanFilter> scanFilters = new ArrayList<>();
                        if (getRemoteDeviceInfo().z == 5 || getRemoteDeviceInfo().z == 9 || getRemoteDeviceInfo().z == 4 || getRemoteDeviceInfo().z == 6 || getRemoteDeviceInfo().z == 7 || getRemoteDeviceInfo().z == 8) {
                            int manufactureId = getDfuConfig().S;
                            byte[] manufactureData = getRemoteDeviceInfo().N;
                            if (manufactureData != null && manufactureId < 0) {
                                throw new IllegalArgumentException("invalid manufacture id");
                            } else {
                                scanFilters.add(new CompatScanFilter(null, null, null, null, null
                                        , null, null, manufactureId, manufactureData, null));
                            }
                        } else {
                            int manufactureId = getDfuConfig().S;
                            byte[] manufactureData = ByteUtils.hexToBytes(manufacturerDataString);
                            if (manufactureId < 0) {
                                throw new IllegalArgumentException("invalid manufacture id");
                            } else {
                                scanFilters.add(new CompatScanFilter(null, null, null, null, null
                                        , null, null, manufactureId, manufactureData, null));
                            }
                        }

                        ScannerParams scanParams = getScannerParams();
                        scanParams.D = scanFilters;
                        startScan(scanParams);
                        connectOta(deviceAddress);
                    }
                }
            }

            // Both work mode 0 paths end here. The DFU characteristics must exist on the final
            // connection, and inOtaMode is set so later passes connect directly unless runOtaFlow
            // resets it.
            int result = checkDfuCharacteristics();
            if (result != 0) {
                throw new DfuException("load dfu service failed", result);
            }

            inOtaMode = true;
        } else {
            // Other work modes talk to the DFU service directly: connect, check the
            // characteristics first, then read or restore the remote info.
            connectDfu(deviceAddress);

            int result = checkDfuCharacteristics();
            if (result != 0) {
                throw new DfuException("load dfu service failed", result);
            }

            if (environmentPrepared) {
                restoreEnvironment();
            } else {
                readRemoteInfo();
            }

            if (currentImage == null) {
                notifyError(4097, false);
                return false;
            }
        }

        return true;
    }

    /**
     * Drives a whole update. Each pass prepares the environment and sends one image through
     * performUpdate, and the loop ends when progress shows no image left or at the first failure.
     * deviceAddress starts from manufacturerDataString, and inOtaMode starts true in every work
     * mode except 0. The method returns true only through the finished branch; each failure path
     * calls notifyError and returns false.
     */
    public final boolean runOtaFlow() {
        setProcessState(514);
        deviceAddress = manufacturerDataString;
        inOtaMode = otaWorkMode != 0;
        boolean isFinished = false;
        do {
            if (aborted) {
                notifyError(4128, true);
                return false;
            }

            try {
                if (!prepareOtaEnvironment()) {
                    return false;
                }

                if (!performUpdate()) {
                    return false;
                }

                // bytesSentBuffer adds up the bytes sent across passes. It is reset to 0 each time
                // the device is told to activate and the task restarts.
                bytesSentBuffer += getProgressInfo().e;
                DfuProgressInfo progressInfo = getProgressInfo();
                // When progress x has reached u, the log reports no pending image. The total goes
                // into B, and the task then either stops in state 523 or, with autoActiveEnabled,
                // sends activation opcode 4 and moves to state 258.
                if (progressInfo.x >= progressInfo.u) {
                    CommonUtils.logWarn("no pendding image file to upload.");
                    getProgressInfo().B = bytesSentBuffer;
                    if (!autoActiveEnabled) {
                        setProcessState(523);
                    } else {
                        byte[] operation = {4};
                        activateImage(operation);
                        setProcessState(258);
                    }
                    isFinished = true;
                } else {
                    CommonUtils.logWarn("has pendding image file to upload");
                    // When Y is 1, each image is activated and the task restarts before the next
                    // one. Work mode 18 also forces the remote info to be read again.
                    if (getRemoteDeviceInfo().Y == 1) {
                        deviceAddress = manufacturerDataString;
                        inOtaMode = otaWorkMode != 0;
                        bytesSentBuffer = 0;
                        if (otaWorkMode == 18) {
                            environmentPrepared = false;
                        }

                        byte[] operation = {4};
                        activateImage(operation);
                        restartTask();
                    } else if (getRemoteDeviceInfo().Y == 3 && nextImage != null) {
                        CommonUtils.logVerbose(String.format(Locale.US, "nextBinSize=%d, mBytesSentBuffer=%d, otaTempBufferSize=%d",
                                nextImage.remaining(), bytesSentBuffer, getRemoteDeviceInfo().M * 4096));
                        if (nextImage.remaining() + bytesSentBuffer > getRemoteDeviceInfo().M * 4096) {
                            CommonUtils.logInfo("make device to enter the ota advertiser mode, and let the app continue update image");
                            if (otaWorkMode == 0) {
                                deviceAddress = null;
                            }

                            inOtaMode = true;
                            bytesSentBuffer = 0;
                            if (otaWorkMode == 18) {
                                environmentPrepared = false;
                            }

                            byte[] operation = {};
                            activateImage(operation);
                            restartTask();
                        }
                    }
                }
            } catch (DfuException e) {
                // An abort (4128) is reported with the reset flag. Codes 4097 and 265 are reported
                // as they are. Any other code first sends the reset command and, in work mode 0,
                // resets the connection.
                CommonUtils.logError(DfuFormat.processStateName(processState) + ", " + e.toString());
                int errCode = e.errCode;
                if (errCode == 4128) {
                    notifyError(errCode, true);
                    return false;
                } else if (errCode != 4097 && errCode != 265) {
                    resetImageAfterError();
                    if (otaWorkMode == 0) {
                        resetConnection();
                    }
                    notifyError(errCode, false);
                    return false;
                } else {
                    notifyError(errCode, false);
                    return false;
                }
            }
            // Passes are spaced 1 s apart before the next prepareOtaEnvironment.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
        } while (!isFinished);

        return isFinished;
    }

    /**
     * Loads the device's capabilities and versions into getRemoteDeviceInfo after a 1.5 s pause,
     * then reports a new OtaDeviceInfo(0, 0) to progressListener. The device info is handed to g
     * first, before z and A are tested below.
     */
    public final void readRemoteInfo() throws DfuException {
        environmentPrepared = false;
        setProcessState(517);

        try {
            Thread.sleep(1500);
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }
        otaDeviceInfo = new OtaDeviceInfo(0, 0);
        // Work mode 18 asks through the control point with opcode 13 and needs byte 2 of the reply
        // to be 1, or it throws 270. Other modes read the device info characteristic when it
        // exists. Without that characteristic they skip the step and leave the remote info
        // unchanged.
        if (otaWorkMode == 18) {
            if (aborted) {
                throw new DfuException("user aborted", 4128);
            } else {
                CommonUtils.logWarn(String.format(Locale.US, "<< OPCODE_DFU_DEVICE_INFO (0x%02X)", Byte.valueOf((byte) 13)));
                writeCharacteristic(controlPointCharacteristic, new byte[]{13}, false);
                CommonUtils.logInfo("... waiting OPCODE_DFU_DEVICE_INFO response", debugEnabled);
                byte[] response = readResponse();
                if (response[2] != 1) {
                    CommonUtils.logError("Get dev info failed");
                    throw new DfuException("get remote dev info failed", 270);
                } else {
                    getRemoteDeviceInfo().g(3, response);
                }
            }
        } else {
            if (deviceInfoCharacteristic != null) {
                CommonUtils.logVerbose("start to read remote dev info", debugEnabled);
                byte[] value = readCharacteristic(deviceInfoCharacteristic);
                if (value == null) {
                    CommonUtils.logError("Get dev info failed");
                    throw new DfuException("get remote dev info failed", 270);
                } else {
                    getRemoteDeviceInfo().g(0, value);
                }
                // setMaxBufferSize takes L only on this characteristic path, after the value has
                // been passed to g.
                setMaxBufferSize(getRemoteDeviceInfo().L);
            }
        }


        // For z values 4 to 9, the first six bytes of the MAC characteristic become N, the filter
        // data used when scanning. A value under six bytes throws 277; a characteristic the device
        // lacks is skipped.
        if (getRemoteDeviceInfo().z == 5 ||
                getRemoteDeviceInfo().z == 9 ||
                getRemoteDeviceInfo().z == 4 ||
                getRemoteDeviceInfo().z == 6 ||
                getRemoteDeviceInfo().z == 7 ||
                getRemoteDeviceInfo().z == 8) {
            if (macAddrCharacteristic != null) {
                CommonUtils.logVerbose("start to read remote dev Mac Addr info", debugEnabled);
                byte[] value = readCharacteristic(macAddrCharacteristic);
                if (value == null || value.length < 6) {
                    CommonUtils.logError("Get remote dev Mac Addr info failed, do nothing.");
                    throw new DfuException("remote dev Mac Addr info error", 277);
                } else {
                    byte[] macAddr = new byte[6];
                    System.arraycopy(value, 0, macAddr, 0, 6);
                    getRemoteDeviceInfo().N = macAddr;
                }
            }
        }

        // When A is 0, the versions come from three separate characteristics, each read
        // little-endian. For z up to 3, and for values other than 5 and 9, the first two bytes
        // give an unsigned 16-bit version, so {0x34, 0x12} gives 4660. z 5 or 9 reads a 32-bit int
        // from four bytes. A parse error is logged and leaves that field unchanged.
        if (getRemoteDeviceInfo().A == 0) {
            int patchVersion;
            int appVersion;
            if (patchVersionCharacteristic != null) {
                CommonUtils.logVerbose("read patch version");
                byte[] patchVerValue = readCharacteristic(patchVersionCharacteristic);
                if (patchVerValue != null) {
                    try {
                        ByteBuffer patchVersionBuffer = ByteBuffer.wrap(patchVerValue);
                        patchVersionBuffer.order(ByteOrder.LITTLE_ENDIAN);
                        if (getRemoteDeviceInfo().z <= 3) {
                            patchVersion = patchVersionBuffer.getShort(0) & 0xffff;
                        } else if (getRemoteDeviceInfo().z == 5 || getRemoteDeviceInfo().z == 9) {
                            patchVersion = patchVersionBuffer.getInt(0);
                        } else {
                            patchVersion = patchVersionBuffer.getShort(0) & 0xffff;
                        }
                        getRemoteDeviceInfo().P = patchVersion;
                    } catch (Exception e) {
                        CommonUtils.logError(e.toString());
                    }
                }
            }

            if (appVersionCharacteristic != null) {
                CommonUtils.logVerbose("read app version");
                byte[] appVerValue = readCharacteristic(appVersionCharacteristic);
                if (appVerValue != null){
                    try {
                        ByteBuffer appVersionBuffer = ByteBuffer.wrap(appVerValue);
                        appVersionBuffer.order(ByteOrder.LITTLE_ENDIAN);
                        if (getRemoteDeviceInfo().z <= 3) {
                            appVersion = appVersionBuffer.getShort(0) & 0xffff;
                        } else if (getRemoteDeviceInfo().z == 5 || getRemoteDeviceInfo().z == 9) {
                            appVersion = appVersionBuffer.getInt(0);
                        } else {
                            appVersion = appVersionBuffer.getShort(0) & 0xffff;
                        }
                        getRemoteDeviceInfo().Q = appVersion;
                    } catch (Exception e) {
                        CommonUtils.logError(e.toString());
                    }
                }
            }

            if (patchExtensionVersionCharacteristic != null) {
                CommonUtils.logVerbose("read patch extension version");
                byte[] patchExtVerValue = readCharacteristic(patchExtensionVersionCharacteristic);
                if (patchExtVerValue != null) {
                    int ext_patch_version = 0;
                    ByteBuffer patchExtVersionBuffer = ByteBuffer.wrap(patchExtVerValue);
                    patchExtVersionBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    ext_patch_version = patchExtVersionBuffer.getShort(0) & 0xffff;
                    getRemoteDeviceInfo().R = ext_patch_version;
                }
            }
        } else {
            // Otherwise the image version values are joined in discovery order, skipping null
            // reads, and the result goes to i; values of 4 and 8 bytes give one 12-byte array.
            // With no characteristics, or when every read returned null, i receives null.
            if (imageVersionCharacteristics != null && imageVersionCharacteristics.size() > 0) {
                byte[] imageVersion = null;
                for (BluetoothGattCharacteristic imageVersionCharacteristic : (ArrayList<BluetoothGattCharacteristic>) imageVersionCharacteristics) {
                    if (debugEnabled) {
                        CommonUtils.logVerbose("read image version : " + imageVersionCharacteristic.getUuid().toString());
                    } else {
                        CommonUtils.logVerbose("read image version");
                    }

                    byte[] value = readCharacteristic(imageVersionCharacteristic);
                    if (value != null) {
                        if (imageVersion == null) {
                            imageVersion = value;
                        } else {
                            byte[] tmp = new byte[imageVersion.length + value.length];
                            System.arraycopy(imageVersion, 0, tmp, 0, imageVersion.length);
                            System.arraycopy(value, 0, tmp, imageVersion.length, value.length);
                            imageVersion = tmp;
                        }
                    }
                }
                getRemoteDeviceInfo().i(imageVersion);
            } else {
                getRemoteDeviceInfo().i(null);
                CommonUtils.logDebug("no ImageVersionCharacteristics to read");
            }
        }

        CommonUtils.logInfo(getRemoteDeviceInfo().toString(), debugEnabled);
        if (progressListener != null) {
            progressListener.f(otaDeviceInfo);
        }

        // environmentPrepared becomes true only after every step above has passed, so an exception
        // anywhere leaves it false for the next pass.
        resetImageStream();
        if (imageHeaders != null && imageHeaders.size() > 0) {
            for (ImageHeader imageHeader : (ArrayList<ImageHeader>) imageHeaders) {
            }
        }

        environmentPrepared = true;
        CommonUtils.logWarn("Ota Environment prepared.");
    }

    /**
     * Control-point replies are awaited for up to 10 s. Where a reply is optional,
     * readNotification is called directly with 1600 ms.
     */
    public final byte[] readResponse() throws DfuException {
        return readNotification(10000);
    }

    /**
     * Writes the reset command the log names, with the boolean flag true. Any failure is logged
     * and errorState cleared, so it never stops the error path that called it.
     */
    public final void resetImageAfterError() {
        try {
            CommonUtils.logWarn("<< OPCODE_DFU_RESET_SYSTEM (0x05)");
            byte[] resetSystemBytes = new byte[0];
            writeCharacteristic(controlPointCharacteristic, resetSystemBytes, true);
        } catch (DfuException err) {
            CommonUtils.logError("Send OPCODE_DFU_RESET_SYSTEM failed, ignore it, errorcode= " + err.errCode);
            errorState = 0;
        }
    }

    /**
     * Sends one image. After the abort and encryption checks it enables control-point
     * notifications and requests an MTU. It then settles whether buffer check mode is used, asks
     * where to resume, starts the transfer on a fresh start, streams the image with the sender
     * that fits z and remoteOtaFunctionInfo, and asks the device to validate it. It returns true
     * only on validation status 1. The early false returns have already called notifyError, and
     * protocol failures throw DfuException.
     */
    public final boolean performUpdate() throws DfuException {
        if (aborted) {
            notifyError(4128, true);
            return false;
        } else if (getRemoteDeviceInfo().G && !checkEncryptionReady()) {
            notifyError(4113, false);
            return false;
        } else {
            setProcessState(521);

            int maxBufferSize;
            int maxBufferCheckSize;
            CommonUtils.logWarn(String.format("mOtaWorkMode=%s, ICType=%s", DfuFormat.workModeName(otaWorkMode), DfuFormat.icTypeName(getRemoteDeviceInfo().z)));
            if (debugEnabled) {
                CommonUtils.logVerbose(getProgressInfo().toString());
            }

            enableNotification(bluetoothGatt, controlPointCharacteristic);
            requestMtu(bluetoothGatt);
            // For z up to 3, support for buffer checks is probed with a 1600 ms wait. A timeout or
            // a status other than 1 leaves remoteOtaFunctionInfo at 0, which selects plain packet
            // streaming.
            if (getRemoteDeviceInfo().z <= 3) {
                if (controlPointCharacteristic == null) {
                    CommonUtils.logDebug("no mControlPointCharacteristic found");
                    remoteOtaFunctionInfo = 0;
                } else if (aborted) {
                    throw new DfuException("user aborted", 4128);
                } else {
                    CommonUtils.logWarn("<< OPCODE_DFU_REPORT_OTA_FUNCTION_VERSION(0x09)");
                    byte[] operation = {};
                    writeCharacteristic(controlPointCharacteristic, operation, false);

                    try {
                        CommonUtils.logInfo("Reading OPCODE_DFU_REPORT_OTA_FUNCTION_VERSION notification", debugEnabled);
                        byte[] reportOtaFunctionVersionVal = readNotification(1600);
                        byte status = reportOtaFunctionVersionVal[2];
                        if (status == 1) {
                            ByteBuffer reportOtaFunctionVersionBuffer = ByteBuffer.wrap(reportOtaFunctionVersionVal);
                            reportOtaFunctionVersionBuffer.order(ByteOrder.LITTLE_ENDIAN);
                            remoteOtaFunctionInfo = 1;
                        } else {
                            CommonUtils.logDebug("reportOtaFunctionVersion failed, status: " + status);
                            remoteOtaFunctionInfo = 0;
                        }
                    } catch (DfuException e) {
                        CommonUtils.logError("Reading OPCODE_DFU_REPORT_OTA_FUNCTION_VERSION notification failed, just think remote is normal function.");
                        errorState = 0;
                        remoteOtaFunctionInfo = 0;
                    }
                }

                CommonUtils.logVerbose("mRemoteOtaFunctionInfo=" + remoteOtaFunctionInfo, debugEnabled);
                // Once support is confirmed, the buffer size is required. A reply status other
                // than 1 throws status | 512. Bytes 3 to 6 give the size little-endian, so 00 10
                // 00 00 gives 4096.
                if (remoteOtaFunctionInfo == 1) {
                    if (aborted) {
                        throw new DfuException("user aborted", 4128);
                    }

                    CommonUtils.logWarn("<<  OPCODE_DFU_REPORT_CURRENT_BUFFER_SIZE(0x0A)");
                    byte[] operation = {};
                    writeCharacteristic(controlPointCharacteristic, operation, false);

                    CommonUtils.logInfo("... Reading OPCODE_DFU_REPORT_CURRENT_BUFFER_SIZE notification", debugEnabled);
                    byte[] maxBufferSizeResp = readResponse();

                    byte status = maxBufferSizeResp[2];
                    if (status != 1) {
                        CommonUtils.logError("Get remote buffer size info failed, status: " + status);
                        throw new DfuException("Get remote buffer size info failed", status | 512);
                    }

                    ByteBuffer respBuffer = ByteBuffer.wrap(maxBufferSizeResp);
                    respBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    maxBufferSize = respBuffer.getInt(3);
                    CommonUtils.logWarn(String.format(Locale.US, "maxBufferCheckSize=(0x%04X, %d)", maxBufferSize, maxBufferSize));
                    setMaxBufferSize(maxBufferSize);
                }
            } else {
                // For higher z, check mode is tried only when flag F is set. The reply holds two
                // 16-bit little-endian sizes: bytes 3–4 for the buffer and 5–6 for the check
                // packet size, so 00 10 F4 00 gives 4096 and 244. A timeout counts as no support
                // and clears errorState.
                CommonUtils.logWarn("isBufferCheckEnabled=" + getRemoteDeviceInfo().F);
                if (!getRemoteDeviceInfo().F) {
                    remoteOtaFunctionInfo = 0;
                } else {
                    if (controlPointCharacteristic == null) {
                        CommonUtils.logDebug("no mControlPointCharacteristic found");
                        remoteOtaFunctionInfo = 0;
                    } else if (aborted) {
                        throw new DfuException("user aborted", 4128);
                    } else {
                        CommonUtils.logWarn("<< OPCODE_DFU_ENABLE_BUFFER_CHECK_MODE(0x09)");
                        writeCharacteristic(controlPointCharacteristic, new byte[]{9}, false);
                        try {
                            CommonUtils.logInfo("... Reading OPCODE_DFU_ENABLE_BUFFER_CHECK_MODE notification", debugEnabled);
                            byte[] value = readNotification(1600);
                            if (value[2] == 1) {
                                ByteBuffer respBuffer = ByteBuffer.wrap(value);
                                respBuffer.order(ByteOrder.LITTLE_ENDIAN);
                                maxBufferSize = 0;
                                int high = (short) (respBuffer.get(4) & 255) << 8;
                                maxBufferSize = high | (short) (respBuffer.get(3) & 255);
                                maxBufferCheckSize = 0;
                                high = (short) (respBuffer.get(6) & 255) << 8;
                                maxBufferCheckSize = high | (short) (respBuffer.get(5) & 255);
                                CommonUtils.logVerbose("maxBufferSize=" + maxBufferSize + ", bufferCheckMtuSize=" + maxBufferCheckSize, debugEnabled);
                                setMaxBufferSize(maxBufferSize);
                                updateBufferSize(maxBufferCheckSize);
                                remoteOtaFunctionInfo = 1;
                            } else {
                                remoteOtaFunctionInfo = 0;
                            }
                        } catch (DfuException e) {
                            CommonUtils.logError("Read DFU_REPORT_OTA_FUNCTION_VERSION failed, just think remote is normal function.");
                            errorState = 0;
                            remoteOtaFunctionInfo = 0;
                        }
                    }
                }

                CommonUtils.logVerbose("mRemoteOtaFunctionInfo=" + remoteOtaFunctionInfo, debugEnabled);
            }


            // Work mode 0 also sends a connection parameter update and waits for the reply, which
            // onCharacteristicChanged passes on under request code 0x07. A failed or absent reply
            // is ignored.
            if (otaWorkMode == 0) {
                if (aborted) {
                    throw new DfuException("user aborted", 4128);
                }
                CommonUtils.logWarn("<< OPCODE_DFU_CONNECTION_PARAMETER_UPDATE(0x07)");
                writeCharacteristic(controlPointCharacteristic, new byte[]{}, false);
                try {
                    CommonUtils.logInfo("... waiting OPCODE_DFU_CONNECTION_PARAMETER_UPDATE(0x07) response", debugEnabled);
                    readResponse();
                } catch (DfuException e) {
                    CommonUtils.logDebug("ignore connection parameters update exception: " + e.getMessage());
                    errorState = 0;
                }
            }

            // y is read after e() is called on the progress info. It is sent as two little-endian
            // bytes after opcode 6 here, and after opcode 3 later, so 0x0102 goes out as 02 01.
            getProgressInfo().e();
            int otaUpdateMethod = getProgressInfo().y;
            if (aborted) {
                throw new DfuException("user aborted", 4128);
            }


            CommonUtils.logInfo("<< OPCODE_DFU_REPORT_TARGET_IMAGE_INFO(0x06)", debugEnabled);
            writeCharacteristic(controlPointCharacteristic, new byte[]{6, (byte) (otaUpdateMethod & 0xff), (byte) ((otaUpdateMethod >> 8) & 0xff)}, false);
            CommonUtils.logInfo("... Reading OPCODE_DFU_REPORT_TARGET_IMAGE_INFO(0x06) notification", debugEnabled);
            byte[] response;

            response = readResponse();

            // A null or short reply gives status -2 and so error 766, with no index failure.
            // Replies of 11 or more bytes hold the version at bytes 3–4 and the resume offset at
            // 7–10. Replies of 9 or 10 bytes hold the offset at 5–8. Shorter successful replies
            // keep the previous values.
            int length;
            {
                if(response != null)
                    length= response.length;
                else
                    length= 0;
            }
            byte status = ((byte) (length > 2? response[2]:-2));
            if(status != 1) {
                CommonUtils.logError(String.format("0x%02X, Get target image info failed", Integer.valueOf(766)));
                throw new DfuException("Get target image info failed", 766);
            } else {
                ByteBuffer bb2 = ByteBuffer.wrap(response);
                bb2.order(ByteOrder.LITTLE_ENDIAN);
                if (length >= 11) {
                    originalFwVersion = bb2.getShort(3) & 0xffff;
                    imageUpdateOffset = bb2.getInt(7);
                }else if (length >= 9) {
                    originalFwVersion = bb2.getShort(3) & 0xffff;
                    imageUpdateOffset = bb2.getInt(5);
                }
                CommonUtils.logWarn(String.format(Locale.US, "mOriginalFwVersion=%d, mImageUpdateOffset=0x%08X(%d)", originalFwVersion, imageUpdateOffset, imageUpdateOffset));

                // With config flag D cleared, the device's offset is ignored and the image always
                // starts from 0.
                if (!getDfuConfig().D) {
                    this.imageUpdateOffset = 0;
                    CommonUtils.logWarn(String.format(Locale.US, "BreakpointResume disable: mImageUpdateOffset=0x%08X(%d)", 0, this.imageUpdateOffset));
                }

                // Offset 0 means a fresh start. Opcode 1 is followed by 16 bytes: the first 12 are
                // the image header and the last 4 are zero, passed through encryptor as one block
                // when G is set, 17 bytes in all. A reply status other than 1 throws 766.
                if (imageUpdateOffset == 0) {
                    if (aborted) {
                        throw new DfuException("user aborted", 4128);
                    }

                    CommonUtils.logVerbose("<< OPCODE_DFU_START_DFU(0x01)");
                    byte[] binInfoBytes = new byte[16];
                    System.arraycopy(currentImage.header, 0, binInfoBytes, 0, 12);
                    byte[] startDfuVal = new byte[17];
                    startDfuVal[0] = 1;
                    if (getRemoteDeviceInfo().G) {
                        System.arraycopy(encryptor.encrypt(0, binInfoBytes), 0, startDfuVal, 1, 16);
                    } else {
                        System.arraycopy(binInfoBytes, 0, startDfuVal, 1, 16);
                    }
                    writeCharacteristic(controlPointCharacteristic, startDfuVal, false);
                    CommonUtils.logVerbose("... Reading OPCODE_DFU_START_DFU(0x01) notification", debugEnabled);

                    response = readResponse();
                    status = response[2];
                    if (status != 1) {
                        CommonUtils.logError(String.format("0x%02X(not supported), start dfu failed", Byte.valueOf(status)));
                        throw new DfuException("start dfu failed", 766);
                    }
                }

                // Work mode 16 on z up to 3 with config flag R pauses 10 s before sending,
                // whenever progress v is above 0.
                if (otaWorkMode == 16 && getRemoteDeviceInfo().z <= 3 && getDfuConfig().R && getProgressInfo().v > 0) {
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                }

                // If the resume offset minus the 12 header bytes already reaches c, nothing is
                // sent and the flow goes straight to validation. For example, offset 4108 with c =
                // 4096 skips sending.
                if (imageUpdateOffset - 12 >= getProgressInfo().c) {
                    CommonUtils.logWarn("Last send reach the bottom");
                } else if (getRemoteDeviceInfo().z <= 3) {
                    // Work mode 17 sends the receive command and reopens the stream at the offset
                    // when e disagrees with it. When e is non-zero it counts 12 extra bytes, and
                    // it grows c by the 12 header bytes that this mode's first packet carries.
                    if (otaWorkMode == 17) {
                        sendReceiveImageCommand(getProgressInfo().y, imageUpdateOffset);
                        if (getProgressInfo().e != imageUpdateOffset) {
                            CommonUtils.logWarn("mBytesSent != mImageUpdateOffset, reload image bin file");
                            resetImageStream();
                            openImageStream(imageUpdateOffset, false);
                        }

                        if (getProgressInfo().e != 0) {
                            getProgressInfo().a(12);
                        }

                        getProgressInfo().c += 12;
                        CommonUtils.logWarn(getProgressInfo().toString());
                    } else {
                        int imageUpdateMethod = getProgressInfo().y;
                        if (imageUpdateOffset == 0) {
                            sendReceiveImageCommand(imageUpdateMethod, 12);
                        } else {
                            sendReceiveImageCommand(imageUpdateMethod, imageUpdateOffset);
                        }

                        if (getProgressInfo().e != imageUpdateOffset) {
                            CommonUtils.logWarn("mBytesSent != mImageUpdateOffset, reload image bin file");
                            resetImageStream();
                            openImageStream(imageUpdateOffset, false);
                        }
                        CommonUtils.logVerbose(getProgressInfo().toString());
                    }

                    // remoteOtaFunctionInfo 1 picks CRC-checked chunk sending; 0 streams packets
                    // without checks.
                    if (remoteOtaFunctionInfo == 1) {
                        updateImageWithCheckBufferForBee1(bluetoothGatt, dataCharacteristic, currentImage);
                    } else {
                        updateImageForBee(bluetoothGatt, dataCharacteristic, currentImage);
                    }
                } else {
                    // Both z groups make the same calls: sendImageOffset, then the checked or
                    // unchecked BeeUpdate sender.
                    if (getRemoteDeviceInfo().z != 4 && getRemoteDeviceInfo().z != 6 && getRemoteDeviceInfo().z != 7 && getRemoteDeviceInfo().z != 8 && getRemoteDeviceInfo().z != 5 && getRemoteDeviceInfo().z != 9) {
                        if (remoteOtaFunctionInfo == 1) {
                            sendImageOffset(getProgressInfo().y);
                            updateImageWithCheckBufferForBeeUpdate(bluetoothGatt, dataCharacteristic);
                        } else {
                            sendImageOffset(getProgressInfo().y);
                            updateImageForBeeUpdate(bluetoothGatt, dataCharacteristic, currentImage);
                        }
                    } else if (remoteOtaFunctionInfo == 1) {
                        sendImageOffset(getProgressInfo().y);
                        updateImageWithCheckBufferForBeeUpdate(bluetoothGatt, dataCharacteristic);
                    } else {
                        sendImageOffset(getProgressInfo().y);
                        updateImageForBeeUpdate(bluetoothGatt, dataCharacteristic, currentImage);
                    }
                }

                // Work mode 18 records the image size at index v of imageSizeTable.
                if (otaWorkMode == 18) {
                    this.imageSizeTable[getProgressInfo().v] = currentImage.imageSize;
                }

                // c() is called on the progress info before validation, and work mode 17 adds a 30
                // ms pause.
                getProgressInfo().c();
                if (otaWorkMode == 17) {
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                }

                otaUpdateMethod = getProgressInfo().y;
                if (aborted) {
                    throw new DfuException("user aborted", 4128);
                } else {
                    // Validation status 1 returns true, 5 becomes error 517, and every other
                    // status becomes 766.
                    byte[] requestCodes = {3, (byte) (otaUpdateMethod & 0xff), (byte) ((otaUpdateMethod >> 8) & 0xff)};
                    CommonUtils.logWarn("<< OPCODE_DFU_VALIDATE_FW_IMAGE (0x03)");
                    writeCharacteristic(controlPointCharacteristic, requestCodes, false);
                    CommonUtils.logInfo("... waiting DFU_VALIDATE_FW_IMAGE response",debugEnabled);
                    response = readResponse();
                    status = response[2];
                    if (status == 1) {
                        return true;
                    } else if (status == 5) {
                        CommonUtils.logError(String.format("0x%02X, Validate FW failed", Byte.valueOf(status)));
                        throw new DfuException("Validate FW failed", 517);
                    } else {
                        CommonUtils.logError(String.format("0x%02X(not supported), Validate FW failed", Byte.valueOf(status)));
                        throw new DfuException("Validate FW failed", 766);
                    }
                }
            }
        }
    }

    /**
     * Sends the image in chunks of currentMaxBufferSize, each split into maxPacketSize packets,
     * then confirms each chunk by CRC. The local CRC goes out with opcode 11 and the device
     * answers with its own in bytes 3–4. Opcode 12 then tells the device to keep the chunk (second
     * byte 0) or drop it (1). A chunk is resent until the CRCs match, and three failed checks
     * throw 275. The loop runs until uploadFinished becomes true; this method only clears it.
     */
    private void updateImageWithCheckBufferForBee1(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, ImageHeader inputStream) throws DfuException {
        CommonUtils.logInfo(String.format(Locale.US, "updateImageWithCheckBufferForBee1, packetSize=%d, mCurrentMaxBufferSize=%d", maxPacketSize, currentMaxBufferSize), debugEnabled);
        errorState = 0;
        uploadFinished = false;
        int packetSize = maxPacketSize;
        byte[] buffer = new byte[packetSize];
        int deviceBufferFreeSize = currentMaxBufferSize;
        byte[] inBuffer = new byte[deviceBufferFreeSize];

        while (!uploadFinished) {
            if (aborted) {
                throw new DfuException("user aborted", 4128);
            }

            if (otaWorkMode != 17) {
                selectImage(inputStream);
            }

            CommonUtils.logVerbose(getProgressInfo().toString(), debugEnabled);

            int checkImageBufferSize;
            try {
                // The read size is capped by c − e: with c 10000 and e 9000, a 2048-byte read is
                // cut to 1000. Any IOException becomes error 257.
                checkImageBufferSize = inputStream.read(deviceBufferFreeSize, inBuffer);
                DfuProgressInfo progressInfo = getProgressInfo();
                if (progressInfo.c - progressInfo.e < checkImageBufferSize) {
                    progressInfo = getProgressInfo();
                    checkImageBufferSize = progressInfo.c - progressInfo.e;
                    CommonUtils.logWarn("Reach the bottom of the image,  checkImageBufferSize: " + checkImageBufferSize, debugEnabled);
                }
            } catch (IOException e) {
                throw new DfuException("Error while reading file", 257);
            }

            // The retry loop resends the same inBuffer bytes that were read once. sendedBuffer
            // keeps a copy of what went out.
            byte[] sendedBuffer = new byte[currentMaxBufferSize];
            boolean checkSendedOk;
            int checkRetransTimes = 0;
            int pos;

            do {
                pos = 0;
                while (pos < checkImageBufferSize) {
                    int bufferSize = Math.min(packetSize, checkImageBufferSize - pos);
                    System.arraycopy(inBuffer, pos, buffer, 0, bufferSize);
                    // With G set and a full 16-byte block, only the first 16 bytes of each packet
                    // are encrypted. A packet size of zero or less throws 257.
                    if (getRemoteDeviceInfo().G && bufferSize >= 16) {
                        System.arraycopy(encryptor.encrypt(0, buffer), 0, buffer, 0, 16);
                    } else if (bufferSize <= 0) {
                        CommonUtils.logError("Error while reading file with bufferSize= " + bufferSize);
                        throw new DfuException("Error while reading file", 257);
                    }

                    System.arraycopy(buffer, 0, sendedBuffer, pos, bufferSize);
                    pos += bufferSize;
                    writePacket(gatt, characteristic, buffer, bufferSize, false);
                    waitForWriteCompletion();
                }

                CommonUtils.logVerbose("pos: " + pos + ", checkImageBufferSize: " + checkImageBufferSize, debugEnabled);
                // The CRC covers the plain inBuffer bytes, not the encrypted ones. Both halves
                // start at 255. Each byte XORed with the low half indexes the two tables; the new
                // low half is the old high half XORed with the low-table entry, and the high half
                // becomes the high-table entry. The result is low | high << 8.
                int crcH = 255;
                int crcL = 255;

                for (int i = 0; i < checkImageBufferSize; ++i) {
                    int index = (crcL ^ inBuffer[i + 0]) & 255;
                    crcL = crcH ^ MathUtils.CRC_TABLE_LOW[index];
                    crcH = MathUtils.CRC_TABLE_HIGH[index];
                }

                int crc = (crcL & 255 | (crcH & 255) << 8) & '\uffff';

                if (aborted) {
                    throw new DfuException("user aborted", 4128);
                } else {
                    CommonUtils.logWarn(String.format("<< OPCODE_DFU_CHECK_CURRENT_BUFFER(0x0B) , crc=0x%04X", crc));
                    writeCharacteristic(controlPointCharacteristic, new byte[]{11, (byte) (crc & 0xff), (byte) ((crc >> 8) & 0xff)}, false);
                    CommonUtils.logInfo("... waiting CHECK_CURRENT_BUFFER response", debugEnabled);
                    byte[] response = readResponse();
                    checkSendedOk = false;
                    byte status = response[2];
                    if (status == 1) {
                        // The device's CRC is read little-endian from bytes 3 and 4. Any status
                        // other than 1 also counts as a failed check.
                        int remoteCrc = response[3] & 255 | (response[4] << 8) & '\uff00';
                        if (remoteCrc == crc) {
                            checkSendedOk = true;
                        } else {
                            CommonUtils.logDebug("CRC check error, local: " + crc + ", remote : " + remoteCrc);
                        }
                    } else {
                        CommonUtils.logDebug("check current buffer failed, status: " + status);
                    }

                    if (!checkSendedOk) {
                        // A failed check takes the chunk's bytes back off the progress count
                        // before the resend adds them again.
                        getProgressInfo().a(0 - checkImageBufferSize);
                        ++checkRetransTimes;
                        CommonUtils.logDebug("check failed, retransBufferCheckTimes: " + checkRetransTimes);
                    }

                    if (aborted) {
                        throw new DfuException("user aborted", 4128);
                    } else {
                        CommonUtils.logWarn("<< OPCODE_DFU_ENSURE_CURRENT_BUFFER(0x0C)");
                        int ensureSuccess = 0;
                        if (checkSendedOk) {
                            ensureSuccess = 1;
                        }

                        // ensureSuccess ^ 1 sends 0 when the check passed and 1 when it failed.
                        // The ensure command goes out before the retry limit is tested, so the
                        // device hears about the third failure too.
                        response = new byte[]{12, (byte) (ensureSuccess ^ 1)};
                        writeCharacteristic(controlPointCharacteristic, response, false);
                        if (checkRetransTimes >= 3) {
                            CommonUtils.logError("Error while buffer check, reach max try times: " + checkRetransTimes + ", MAX_BUFFER_CHECK_RETRANS_TIME: 3");
                            throw new DfuException("Error while buffer check", 275);
                        }
                    }
                }
            } while (!checkSendedOk);
        }
    }

    /**
     * Streams the image packet by packet without buffer checks. Each pass reads up to
     * maxPacketSize bytes, trims to what c − e leaves, optionally encrypts, writes, waits for the
     * write and calls onPacketSent. A read of zero or fewer bytes ends the loop only when b() on
     * the progress info is true; otherwise it throws 257.
     */
    private void updateImageForBee(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, ImageHeader inputStream) throws DfuException {
        CommonUtils.logWarn(String.format(Locale.US, "uploadFirmwareImage: %s", DfuFormat.workModeName(otaWorkMode)));
        prepareUpload();
        errorState = 0;
        uploadFinished = false;
        int packetSize = maxPacketSize;
        byte[] buffer = new byte[packetSize];

        while (!uploadFinished) {
            if (aborted) {
                throw new DfuException("user aborted", 4128);
            }

            if (otaWorkMode != 17) {
                selectImage(inputStream);
            }

            CommonUtils.logVerbose(getProgressInfo().toString(), debugEnabled);
            prepareNextPacket();

            int bufferSize;
            try {
                // Work mode 17 sizes packets by the bytes already sent (e). The first packet is
                // the 12-byte header plus maxPacketSize − 12 image bytes. Where e mod 256 is
                // exactly 240, as at 240 or 496, only 16 bytes are read. Elsewhere, including
                // multiples of 256, readBlockSize bytes are read.
                if (otaWorkMode == 17) {
                    int curSendBin = getProgressInfo().e;
                    if (curSendBin == 0) {
                        byte[] tempImagebuffer = new byte[maxPacketSize - 12];
                        inputStream.read(tempImagebuffer.length, tempImagebuffer);
                        System.arraycopy(inputStream.header, 0, buffer, 0, 12);
                        System.arraycopy(tempImagebuffer, 0, buffer, 12, maxPacketSize - 12);
                        bufferSize = maxPacketSize;
                    } else if (curSendBin % 256 != 0) {
                        if (curSendBin % 256 % 240 == 0) {
                            bufferSize = 16;
                            bufferSize = inputStream.read(bufferSize, buffer);
                        } else {
                            bufferSize = inputStream.readBlockSize;
                            bufferSize = inputStream.read(bufferSize, buffer);
                        }
                    } else {
                        bufferSize = inputStream.readBlockSize;
                        bufferSize = inputStream.read(bufferSize, buffer);
                    }
                } else {
                    bufferSize = inputStream.read(packetSize, buffer);
                }
                DfuProgressInfo progressInfo = getProgressInfo();
                // Whenever fewer than maxPacketSize bytes remain by c − e, the size becomes
                // exactly that remainder, overriding the read count.
                if (progressInfo.c - progressInfo.e < maxPacketSize) {
                    CommonUtils.logVerbose("reach the end of the file, only read some", debugEnabled);
                    progressInfo = getProgressInfo();
                    bufferSize = progressInfo.c - progressInfo.e;
                }

                if (bufferSize <= 0) {
                    if (!getProgressInfo().b()) {
                        CommonUtils.logError("Error while reading file with size: " + bufferSize);
                        throw new DfuException("Error while reading file", 257);
                    }

                    CommonUtils.logInfo("image file has already been send over");
                    break;
                }

                // Encryption covers consecutive whole 16-byte blocks from offset 0, or only the
                // first block when H is 0. A trailing partial block stays plain, so 40 bytes
                // encrypt offsets 0 and 16 and leave the last 8.
                if (getRemoteDeviceInfo().G) {
                    for (int remaining = bufferSize; remaining > 0; remaining -= 16) {
                        if (remaining >= 16) {
                            int offset = bufferSize - remaining;
                            System.arraycopy(encryptor.encrypt(offset, buffer), 0, buffer, offset, 16);
                            if (getRemoteDeviceInfo().H == 0) {
                                break;
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new DfuException("Error while reading file", 257);
            }

            writePacket(gatt, characteristic, buffer, bufferSize, false);
            waitForWriteCompletion();
            onPacketSent();
        }
    }

    /**
     * Makes up to three connection attempts and returns 0 on success, 4128 when aborted, or the
     * last errorState. Each attempt connects with gattCallback, through gattManager when present
     * or else through BluetoothDevice.connectGatt without auto-connect. It then waits up to 32 s
     * on connectLock. Success needs a callback, a GATT object and connection state 514: no
     * callback at all gives error 260, and a link whose discovery did not finish gives 264.
     */
    public final int connectWithRetry(String address) {
        int result = 0;
        int tryConnectTime = 0;
        do {
            if (aborted) {
                result = 4128;
                break;
            }

            setConnectionState(256);

            errorState = 0;
            callbackReceived = false;
            CommonUtils.logInfo("Connecting to device..." + address, debugEnabled);
            BluetoothGatt gatt = null;
            BluetoothDevice device = null;
            try {
                // getRemoteDevice throws IllegalArgumentException for an address it cannot parse.
                // That is only logged, and without gattManager the attempt then fails on the null
                // device.
                device = bluetoothAdapter.getRemoteDevice(address);
            } catch (Exception e) {
                CommonUtils.logError(e.toString());
            }

            if (gattManager != null) {
                gattManager.addCallback(address, gattCallback);
                gattManager.connect(address, gattCallback);
                gatt = gattManager.gattMap.get(address);
                bluetoothGatt = gatt;
                try {
                    synchronized (connectLock) {
                        // The wait is skipped when the callback or an error arrived before the
                        // lock was taken, so a notify that came first is not waited for in vain.
                        if (!callbackReceived && errorState == 0) {
                            CommonUtils.logInfo("wait for connect gatt for 32000 ms", debugEnabled);
                            connectLock.wait(32000L);
                        }
                    }
                } catch (InterruptedException e) {
                    CommonUtils.logError("Sleeping interrupted : " + e.toString());
                    errorState = 259;
                }
            } else if (device != null) {
                gatt = device.connectGatt(context, false, gattCallback);
                bluetoothGatt = gatt;
                try {
                    synchronized (connectLock) {
                        if (!callbackReceived && errorState == 0) {
                            CommonUtils.logInfo("wait for connect gatt for 32000 ms", debugEnabled);
                            connectLock.wait(32000L);
                        }
                    }
                } catch (InterruptedException e) {
                    CommonUtils.logError("Sleeping interrupted : " + e.toString());
                    errorState = 259;
                }
            } else {
                CommonUtils.logDebug("device is null");
                bluetoothGatt = null;
            }
            if (errorState == 0) {
                if (!callbackReceived) {
                    CommonUtils.logDebug("wait for connect, but can not connect with no callback");
                    errorState = 260;
                } else if (gatt == null || connectionState != 514) {
                    CommonUtils.logDebug("connect with some error, please check. mConnectionState=" + connectionState );
                    errorState = 264;
                }
            }

            if (errorState == 0) {
                CommonUtils.logVerbose("connected the device which going to upgrade", debugEnabled);
            }
            result = errorState;
            if (result == 0) {
                break;
            }
            // -2049 clears bit 2048, which the callbacks add to connection failures. A result of
            // 2048 | 133 (2181) therefore matches GATT_ERROR 133 and skips disconnectGatt.
            // closeGatt still runs after each failed attempt, before the 1.6 s pause.
            if ((result & -2049) != 133) {
                disconnectGatt(bluetoothGatt);
            } else {
                CommonUtils.logDebug("connect fail with GATT_ERROR, do not need disconnect");
            }

            closeGatt(bluetoothGatt);
            try {
                Thread.sleep(1600);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
            ++tryConnectTime;
            CommonUtils.logWarn("tryConnectTime=" + tryConnectTime);
        } while (tryConnectTime < 3);

        return result;
    }

    /**
     * Throws 4128 when aborted; otherwise writes to the control point without waiting for a
     * notification.
     */
    public final void sendReceiveImageCommand(int imgId, int patchId) throws DfuException {
        if (aborted) {
            throw new DfuException("user aborted", 4128);
        } else {
            byte[] operation = {};
            CommonUtils.logWarn("<< OPCODE_DFU_RECEIVE_FW_IMAGE (0x02)");
            writeCharacteristic(controlPointCharacteristic, operation, false);
        }
    }

    /**
     * Sends the given activation bytes after moving to state 524. A write failure other than an
     * abort is fatal only when config flag E is set; otherwise it is logged and counted as sent.
     * When nothing counts as sent, the DfuException carries errCode, which is still 4128 if the
     * failure was an abort. When sent, reportResult gets the current errorState and the image is
     * released.
     */
    public final void activateImage(byte[] operation) throws DfuException {
        setProcessState(524);
        int errCode = 4128;
        if (aborted) {
            throw new DfuException("user aborted", 4128);
        } else {
            boolean sended = false;
            try {
                CommonUtils.logWarn("<< OPCODE_DFU_ACTIVE_IMAGE_RESET(0x04)");
                sended = writeCharacteristic(controlPointCharacteristic, operation, false);
                errCode = 0;
            } catch (DfuException e) {
                if (e.errCode != 4128) {
                    if (getDfuConfig().E) {
                        CommonUtils.logDebug("getDfuConfig().isWaitActiveCmdAckEnabled is true, notify error");
                        errCode = e.errCode;
                    } else {
                        android.support.v4.media.a_2.e(new StringBuilder("Send the last command have some error, ignore it, "), e.errCode);
                        sended = true;
                        errCode = 0;
                    }
                }
            }

            if (!sended) {
                throw new DfuException(errCode);
            } else {
                CommonUtils.logInfo("image active success");
                reportResult(errorState);
                releaseImage(currentImage);
            }
        }
    }

    /**
     * Sends the image in chunks of currentMaxBufferSize, each split into bufferPacketSize packets,
     * and reports each chunk's CRC with opcode 10. The device replies with a status and, in bytes
     * 3–6, the offset to continue from, which drives the next chunk. Statuses 5, 6 and 7 mean
     * resend. Status 8 throws 0x208, and any other status but 1 throws 766. Three failed checks in
     * a row throw 275.
     */
    public final void updateImageWithCheckBufferForBeeUpdate(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) throws DfuException {
        CommonUtils.logVerbose("updateImageWithCheckBufferForBeeUpdate");
        errorState = 0;

        uploadFinished = false;
        int checkRetransTimes = 0;

        while (!uploadFinished) {
            if (aborted) {
                throw new DfuException("user aborted", 4128);
            }

            int maxBufferSize = this.currentMaxBufferSize;
            byte[] updateImagebuffer = new byte[maxBufferSize];
            boolean checkSendedOk;
            do {
                CommonUtils.logVerbose(String.format(Locale.US, "mCurrentMaxBufferSize=%d, mImageUpdateOffset=0x%08X(%d)", currentMaxBufferSize, imageUpdateOffset, imageUpdateOffset), debugEnabled);
                int checkImageBufferSize;
                try {
                    // On a first try the stream is reopened only when imageUpdateOffset is not -1
                    // and differs from e + 12. Every retry reopens it at the offset the device
                    // last reported.
                    if (checkRetransTimes <= 0) {
                        if (imageUpdateOffset != -1 && imageUpdateOffset != getProgressInfo().e + 12) {
                            CommonUtils.logWarn("the last sent to remote may not alignment, reinstall input stream");
                            resetImageStream();
                            openImageStream(imageUpdateOffset, true);
                        }
                    } else {
                        CommonUtils.logWarn("the last sent to remote may not alignment, reinstall input stream");
                        resetImageStream();
                        openImageStream(imageUpdateOffset, true);
                    }

                    // The chunk's content depends on the offset. At 0 it starts with the 12 header
                    // bytes and c grows by 12; with a 4096 buffer that is 4084 image bytes plus
                    // the header. At 12, up to size − 12 bytes are read. Otherwise it reads up to
                    // the smaller of the buffer size and what remains. d(0) on the progress info
                    // is called in the first two cases.
                    if (imageUpdateOffset == 0) {
                        System.arraycopy(currentImage.header, 0, updateImagebuffer, 0, 12);
                        byte[] imagebuffer = new byte[maxBufferSize - 12];
                        checkImageBufferSize = currentImage.read(imagebuffer.length, imagebuffer);
                        if (checkImageBufferSize > 0) {
                            System.arraycopy(imagebuffer, 0, updateImagebuffer, 12, checkImageBufferSize);
                            checkImageBufferSize += 12;
                        } else {
                            checkImageBufferSize = 12;
                        }

                        getProgressInfo().c += 12;
                        getProgressInfo().d(0);
                    } else if (imageUpdateOffset == 12) {
                        checkImageBufferSize = currentImage.read(maxBufferSize - 12, updateImagebuffer);
                        getProgressInfo().d(0);
                    } else {
                        checkImageBufferSize = Math.min(currentMaxBufferSize, currentImage.remaining());
                        checkImageBufferSize = currentImage.read(checkImageBufferSize, updateImagebuffer);
                    }

                    CommonUtils.logInfo(String.format(Locale.US, "checkImageBufferSize=%d", checkImageBufferSize), debugEnabled);

                    DfuProgressInfo progressInfo = getProgressInfo();
                    if (progressInfo.c - progressInfo.e < checkImageBufferSize) {
                        progressInfo = getProgressInfo();
                        checkImageBufferSize = progressInfo.c - progressInfo.e;
                        CommonUtils.logVerbose("reach bottom, only read some,  checkImageBufferSize: " + checkImageBufferSize, debugEnabled);
                    }
                } catch (IOException e) {
                    throw new DfuException("Error while reading file", 257);
                }

                CommonUtils.logWarn(getProgressInfo().toString());
                // A chunk of zero or fewer bytes is accepted only when b() on the progress info is
                // true. The break then leaves only the retry loop, not the outer one.
                if (checkImageBufferSize <= 0) {
                    if (!getProgressInfo().b()) {
                        CommonUtils.logError("Error while reading file with size: " + checkImageBufferSize);
                        throw new DfuException("Error while reading file", 257);
                    }

                    CommonUtils.logInfo("image file has already been send over");
                    break;
                }

                int sendedBufferSize = this.currentMaxBufferSize;
                byte[] sendedbuffer = new byte[sendedBufferSize];
                int packetSizeLimit = bufferPacketSize;
                byte[] buffer = new byte[packetSizeLimit];

                int pos = 0;
                while (pos < checkImageBufferSize) {
                    int packetSize = Math.min(packetSizeLimit, checkImageBufferSize - pos);
                    System.arraycopy(updateImagebuffer, pos, buffer, 0, packetSize);
                    // Encryption walks whole 16-byte blocks from the start of the packet. It stops
                    // after the first block when H is 0 and leaves any block under 16 bytes plain.
                    if (getRemoteDeviceInfo().G) {
                        int offset = 0;
                        do {
                            if (offset >= packetSize) {
                                break;
                            }
                            int encryptSize = Math.min(packetSize - offset, 16);
                            if (encryptSize < 16) {
                                CommonUtils.logWarn("encryptSize < 16, no need to encrypt:" + encryptSize);
                                break;
                            }

                            System.arraycopy(encryptor.encrypt(offset, buffer), 0, buffer, offset, 16);
                            offset += 16;
                        } while (getRemoteDeviceInfo().H != 0);
                    }

                    writePacket(gatt, characteristic, buffer, packetSize, false);
                    System.arraycopy(buffer, 0, sendedbuffer, pos, packetSize);
                    pos += packetSize;
                    waitForWriteCompletion();
                }

                if (aborted) {
                    throw new DfuException("user aborted", 4128);
                }

                if (debugEnabled) {
                    CommonUtils.logVerbose(String.format(Locale.US, "bufferCheck (%d) >> (%d) %s", checkImageBufferSize, sendedBufferSize, ArrayUtils.toHexString(sendedbuffer)));
                }

                // Unlike the Bee1 sender, the CRC covers the bytes as sent, encrypted or not,
                // through ByteUtils.crc16. It goes out little-endian after opcode 10.
                short crc = ByteUtils.crc16(checkImageBufferSize, sendedbuffer);
                CommonUtils.logInfo("<< OPCODE_DFU_REPORT_BUFFER_CRC(0x0A)", debugEnabled);
                byte[] checkRequestBuffer = new byte[]{10, (byte) (crc & 0xff), (byte) ((crc >> 8) & 0xff)};
                writeCharacteristic(controlPointCharacteristic, checkRequestBuffer, false);
                CommonUtils.logInfo("... waiting OPCODE_DFU_REPORT_BUFFER_CRC(0x0A) response", debugEnabled);
                checkRequestBuffer = readResponse();
                checkSendedOk = false;
                byte status = checkRequestBuffer[2];
                ByteBuffer bb2 = ByteBuffer.wrap(checkRequestBuffer);
                bb2.order(ByteOrder.LITTLE_ENDIAN);
                // The offset in bytes 3–6 is taken from every reply, failed ones included, so a
                // resend starts where the device says.
                imageUpdateOffset = bb2.getInt(3);
                CommonUtils.logInfo(String.format(Locale.US, "status:0x%04X, mImageUpdateOffset=0x%08X(%d)", status, imageUpdateOffset, imageUpdateOffset ), debugEnabled);
                if (status == 1) {
                    checkSendedOk = true;
                } else if (status != 5 && status != 6 && status != 7) {
                    if (status != 8) {
                        throw new DfuException("ERROR_OPCODE_RESPONSE_NOT_SUPPORTED", 766);
                    }
                    throw new DfuException("DFU_STATUS_FLASH_ERASE_ERROR", status | 0x200);
                }

                if (!checkSendedOk) {
                    DfuProgressInfo progressInfo = getProgressInfo();
                    progressInfo.a(0 - checkImageBufferSize);
                    ++checkRetransTimes;
                    CommonUtils.logDebug("check failed, retransTimes: " + checkRetransTimes);
                } else {
                    // A passing chunk resets the failure count, so the limit of three applies to
                    // consecutive failures of one chunk.
                    checkRetransTimes = 0;
                }

                if (checkRetransTimes >= 3) {
                    CommonUtils.logError("Error while buffer check, reach max try times: " + checkRetransTimes + ", MAX_BUFFER_CHECK_RETRANS_TIME: 3");
                    throw new DfuException("Error while buffer check", 275);
                }
            } while (!checkSendedOk);
        }
    }

    /**
     * Reports a failure once and shuts the task down.
     */
    public final void notifyError(int error, boolean isStopSelf) {
        // An abort overrides whatever code was passed. State 260 is set only for non-abort errors.
        if (aborted) {
            error = 4128;
        }

        if (error != 4128) {
            setProcessState(260);
        }


        CommonUtils.logWarn(String.format("error = 0x%04X, needReset=%b", new Object[]{error, isStopSelf}));
        // With isStopSelf true, the reset command goes to the device before the image is released.
        if (isStopSelf) {
            resetImageAfterError();
        }

        taskState.setActive(false);
        releaseImage(currentImage);
        // reportResult runs only when both bits 0x100 and 0x01 of config G are set, that is when G
        // & 257 equals 257.
        if ((getDfuConfig().G & 257) == 257) {
            reportResult(error);
        }

        if (progressListener != null) {
            progressListener.g(error);
        }
        // aborted is set last, so each later abort check in the loops throws or returns, and any
        // later notifyError reports 4128.
        aborted = true;
    }

    /**
     * Streams without buffer checks like updateImageForBee, but never calls selectImage. Outside
     * work mode 17, an imageUpdateOffset of 0 builds the packet from the 12-byte header plus
     * maxPacketSize − 12 image bytes; performUpdate calls sendImageOffset first, which turns 0
     * into 12.
     */
    public final void updateImageForBeeUpdate(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, ImageHeader inputStream) throws DfuException {
        CommonUtils.logWarn(String.format(Locale.US, "uploadFirmwareImageForBeeUpdate: %s", DfuFormat.workModeName(otaWorkMode)));
        prepareUpload();
        errorState = 0;
        uploadFinished = false;
        int packetSize = maxPacketSize;
        byte[] buffer = new byte[packetSize];

        while (!uploadFinished) {
            if (aborted) {
                throw new DfuException("user aborted", 4128);
            }

            prepareNextPacket();
            if (debugEnabled) {
                CommonUtils.logVerbose(getProgressInfo().toString());
            }

            int bufferSize;
            try {
                if (otaWorkMode == 17) {
                    int curSendBin = getProgressInfo().e;
                    if (curSendBin == 0) {
                        byte[] tempImagebuffer = new byte [maxPacketSize - 12];
                        inputStream.read(tempImagebuffer.length, tempImagebuffer);
                        System.arraycopy(inputStream.header, 0, buffer, 0, 12);
                        System.arraycopy(tempImagebuffer, 0, buffer, 12, maxPacketSize - 12);
                        bufferSize = maxPacketSize;
                    } else if (curSendBin % 256 != 0) {
                        if (curSendBin % 256 % 240 == 0) {
                            bufferSize = 16;
                            bufferSize = inputStream.read(bufferSize, buffer);
                        } else {
                            bufferSize = inputStream.readBlockSize;
                            bufferSize = inputStream.read(bufferSize, buffer);
                        }
                    } else {
                        bufferSize = inputStream.readBlockSize;
                        bufferSize = inputStream.read(bufferSize, buffer);
                    }
                } else if (imageUpdateOffset == 0) {
                    byte[] tempImagebuffer = new byte[maxPacketSize - 12];
                    inputStream.read(tempImagebuffer.length, tempImagebuffer);
                    System.arraycopy(inputStream.header, 0, buffer, 0, 12);
                    System.arraycopy(tempImagebuffer, 0, buffer, 12, maxPacketSize - 12);
                    bufferSize = maxPacketSize;
                } else {
                    bufferSize = inputStream.read(packetSize, buffer);
                }

                DfuProgressInfo progressInfo = getProgressInfo();
                if (progressInfo.c - progressInfo.e < maxPacketSize) {
                    CommonUtils.logVerbose("reach the end of the file, only read some");
                    progressInfo = getProgressInfo();
                    bufferSize = progressInfo.c - progressInfo.e;
                }

                if (bufferSize <= 0) {
                    if (!getProgressInfo().b()) {
                        CommonUtils.logError("Error while reading file with size: " + bufferSize);
                        throw new DfuException("Error while reading file", 257);
                    }

                    CommonUtils.logInfo("image file has already been send over");
                    break;
                }

                if (getRemoteDeviceInfo().G) {
                    for (int remaining = bufferSize; remaining > 0; remaining -= 16) {
                        if (remaining >= 16) {
                            int offset = bufferSize - remaining;
                            System.arraycopy(encryptor.encrypt(offset, buffer), 0, buffer, offset, 16);
                            if (getRemoteDeviceInfo().H == 0) {
                                break;
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new DfuException("Error while reading file", 257);
            }

            writePacket(gatt, characteristic, buffer, bufferSize, false);
            waitForWriteCompletion();
            onPacketSent();
        }

    }

    /**
     * Connects in state 520 and maps any failure to a DfuException carrying the connectWithRetry
     * code: 4128 for an abort, otherwise the connect error.
     */
    public final void connectOta(String address) throws DfuException {
        if (aborted) {
            throw new DfuException("user aborted", 4128);
        } else {
            setProcessState(520);
            int result = connectWithRetry(address);
            if (result == 0) {
                return;
            } else if (result == 4128) {
                throw new DfuException("aborted, connectRemoteDevice failed", result);
            } else {
                throw new DfuException("connectOtaRemoteDevice failed", result);
            }
        }
    }

    /**
     * Connects in state 516. If that fails for any reason except an abort, it scans with a filter
     * on the address and makes one more round of up to three attempts before throwing. A non-null
     * address that BluetoothAdapter.checkBluetoothAddress rejects throws IllegalArgumentException
     * first.
     */
    public final void connectDfu(String address) throws DfuException {
        if (aborted) {
            throw new DfuException("user aborted", 4128);
        } else {
            setProcessState(516);
            int result = connectWithRetry(address);
            if (result != 0) {
                if (result == 4128) {
                    throw new DfuException("aborted, connectRemoteDevice failed", result);
                }

                ArrayList<CompatScanFilter> filters = new ArrayList<>();
                if (address != null && !BluetoothAdapter.checkBluetoothAddress(address)) {
                    throw new IllegalArgumentException("invalid device address " + address);
                }

                CompatScanFilter filter = new CompatScanFilter(null, address, null, null, null, null, null, -1, null, null);
                filters.add(filter);
                ScannerParams scanParams = getScannerParams();
                scanParams.D = filters;
                scanParams.v = address;

                startScanForAddress(scanParams);
                result = connectWithRetry(address);
                if (result != 0) {
                    if (result == 4128) {
                        throw new DfuException("aborted, connectRemoteDevice failed", result);
                    } else {
                        throw new DfuException("connectRemoteDevice failed", result);
                    }
                }
            }
        }
    }

    /**
     * Waits up to timeoutMs on notificationLock for a control-point reply and returns readValue.
     * errorState is cleared and operationDone set true first; operationDone is cleared only when a
     * wait starts. So no wait happens when readValue is already non-null or the state is not 514,
     * and then readValue is returned as it is. A wait that ends without the callback setting
     * operationDone becomes error 767; an interrupt becomes 259.
     */
    public final byte[] readNotification(int timeoutMs) throws DfuException {
        errorState = 0;
        operationDone = true;

        try {
            synchronized (notificationLock) {
                if (errorState == 0 && readValue == null && connectionState == 514) {
                    operationDone = false;
                    CommonUtils.logVerbose("wait for notification, wait for " + timeoutMs + "", debugEnabled);
                    notificationLock.wait(timeoutMs);
                }

                if (errorState == 0 && !operationDone) {
                    CommonUtils.logError("wait for notification, but not come");
                    errorState = 767;
                }
            }
        } catch (InterruptedException ie) {
            CommonUtils.logError("readNotificationResponse interrupted, " + ie.toString());
            errorState = 259;
        }

        if (errorState != 0) {
            throw new DfuException("Unable to receive notification", errorState);
        }
        return readValue;
    }

    /**
     * After the base class agrees, this reconnects when the state is not 514. With isStopSelf it
     * then sends activation opcode 4 and moves to state 258. Otherwise it sends the reset command,
     * resets the connection outside work mode 16 and reports error 274. It returns false only when
     * the base check or the reconnect fails; an activation failure goes to notifyError and still
     * returns true.
     */
    @Override
    public final boolean confirmActiveImage(boolean isStopSelf) {
        if (!super.confirmActiveImage(isStopSelf)) {
            return false;
        }

        if (connectionState != 514) {
            CommonUtils.logInfo("start to re-connect the RCU which going to active image, current state is: "+connectionState, debugEnabled);

            int result = connectWithRetry(deviceAddress);

            if (result != 0) {
                CommonUtils.logError(y0_2.a("Something error in OTA process, errorCode: ", result, "mProcessState").append(processState).toString());
                notifyError(result, true);
                return false;
            }
        }

        if (isStopSelf) {
            try {
                byte[] operation = {4};
                activateImage(operation);
                setProcessState(258);
            } catch (DfuException err) {
                err.printStackTrace();
                notifyError(err.errCode, false);
            }
        } else {
            resetImageAfterError();
            boolean shouldResetConnection = otaWorkMode != 16;
            if (shouldResetConnection) {
                resetConnection();
            }
            notifyError(274, false);
        }

        return true;
    }

    /**
     * Offset 0 becomes 12, so the transfer always begins after the 12-byte header. After the
     * receive command, the stream is reopened at the offset when e differs from it, unless the
     * offset is -1.
     */
    public final void sendImageOffset(int imageUpdateMethod) throws DfuException {
        int offset = imageUpdateOffset;
        if (offset == 0) {
            imageUpdateOffset = 12;
            CommonUtils.logInfo(String.format(Locale.US, "Fisrt Packet, mImageUpdateOffset=0x%08X(%d)", 12, imageUpdateOffset), debugEnabled);
        } else {
            CommonUtils.logInfo(String.format(Locale.US, "mImageUpdateOffset=0x%08X(%d)", offset, imageUpdateOffset), debugEnabled);
        }

        sendReceiveImageCommand(imageUpdateMethod, imageUpdateOffset);
        int mBytesSent = getProgressInfo().e;

        if (mBytesSent != imageUpdateOffset && imageUpdateOffset != -1) {
            CommonUtils.logWarn("mBytesSent != mImageUpdateOffset, reload image bin file");
            resetImageStream();
            openImageStream(imageUpdateOffset, false);
        }
    }

    /**
     * Names the thread and stops with notifyError when checkPrerequisites returns non-zero;
     * otherwise it runs the flow and releases the image. Any exception that escapes is reported as
     * error 0. A task that ends in state 525 is moved to 259.
     */
    @Override
    public final void run() {
        super.run();
        try {
            setName("GattDfuTaskX0000");
            CommonUtils.logInfo("GattDfuTaskX0000 running.");
            int prerequisitesCode = checkPrerequisites();
            if(prerequisitesCode != 0) {
                notifyError(prerequisitesCode, false);
                return;
            }
            runOtaFlow();
            releaseImage(currentImage);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.logError(e.toString());
            notifyError(0, false);
        }
        CommonUtils.logInfo("GattDfuTaskX0000 stopped", debugEnabled);
        if(processState == 525) {
            setProcessState(259);
        }
    }

    /**
     * Replaces the constructor's default UUIDs with the config strings T to W. A null or malformed
     * string is logged, and that field and every later one keep their defaults. initialized is set
     * either way.
     */
    @Override
    public final void initialize() {
        super.initialize();

        try {
            otaServiceUuid = UUID.fromString(getDfuConfig().T);
            dfuServiceUuid = UUID.fromString(getDfuConfig().U);
            dfuDataUuid = UUID.fromString(getDfuConfig().V);
            dfuControlPointUuid = UUID.fromString(getDfuConfig().W);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.logError(e.toString());
        }
        initialized =true;
    }

}
