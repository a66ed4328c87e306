/*
 * Turns the connection events of one BLE device into app state: each event posts a
 * BleConnectionState to the shared AppContainer and is logged to analytics. A success records the
 * device as current, saves its MAC, broadcasts command 13 with a Device bean, removes the device
 * from pendingMacs and queues the first GATT requests on the service's bleHandler. A failure or
 * disconnection posts Disconnected and passes code 17 or 14 to broadcastCommand; those are the
 * codes on which SubsvrRtk's receiver clears its device. Every callback shares the service and the
 * MAC given at construction.
 */
package com.norlabex.mars.subservice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.clj.fastble.callback.ConnectCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.google.gson.Gson;
import com.norlabex.mars.Common;
import com.norlabex.mars.ble.GattUuids;
import com.norlabex.mars.beans.ConnectionInfo;
import com.norlabex.mars.beans.Device;
import com.norlabex.mars.beans.RealtekData;
import com.norlabex.mars.model.AnalyticsManager;
import container.AppContainer;
import com.norlabex.mars.fragments.BleConnectionState;
import com.norlabex.mars.fragments.ConnectionUiEvent;

import java.util.Map;
import java.util.UUID;

public final class DeviceConnectCallback extends ConnectCallback {

    public final SubsvrBle bleService;
    /**
     * The MAC passed in at construction. onStartConnect and the success analytics use it, while
     * the other steps use the MAC reported by the BleDevice.
     */
    public final String deviceMac;

    public DeviceConnectCallback(SubsvrBle bleService, String deviceMac) {
        this.bleService = bleService;
        this.deviceMac = deviceMac;
    }

    @Override
    public final void onStartConnect() {
        AppContainer.getInstance().connectionState.postValue(new BleConnectionState.Connecting(deviceMac));
    }

    @Override
    public final void onConnectFail(BleDevice bleDevice, BleException bleException) {
        bleDevice.getMac();
        // The failure is broadcast before the MAC leaves pendingMacs, whose keys are upper
        // case.
        bleService.broadcastCommand(17, bleDevice.getMac());
        String address = bleDevice.getMac().toUpperCase();
        if (bleService.pendingMacs.contains(address)) {
            bleService.pendingMacs.remove(address);
        }
        // Analytics gets the upper-cased address and the library's failure description.
        AnalyticsManager.INSTANCE.logBleEvent(address, "onConnectFail", bleException.getDescription());
        AppContainer.getInstance().connectionState.postValue(BleConnectionState.Disconnected.INSTANCE);
        // A failed attempt reaches observers of both streams: the state goes back to Disconnected
        // and uiEvents gets ConnectFailed.
        AppContainer.getInstance().uiEvents.postValue(ConnectionUiEvent.ConnectFailed.INSTANCE);
    }

    @Override
    public final void onConnectSuccess(BleDevice bleDevice) {
        bleDevice.getName();
        bleDevice.getMac();
        // currentMac stays set until onDisConnected puts it back to null.
        bleService.currentMac = bleDevice.getMac();
        AppContainer appContainer = AppContainer.getInstance();
        new Gson().toJson(bleDevice);
        bleDevice.getName();
        bleDevice.getMac();
        appContainer.connectedDevice.postValue(bleDevice);
        appContainer.connectionState.postValue(new BleConnectionState.Connected(bleDevice));

        String macAddress = bleDevice.getMac();
        // LAST_DEVICE_MAC is written only for a non-null MAC; onDisConnected keeps a separate
        // PREVIOUS_BLE_MAC in the same MARS_PREF file.
        if (macAddress != null) {
            bleService.getSharedPreferences("MARS_PREF", 0)
                    .edit()
                    .putString("LAST_DEVICE_MAC", macAddress)
                    .apply();
        }

        String deviceName = bleDevice.getName();
        // A device without a name is logged with "macAddress:" plus the constructor MAC, for
        // example "macAddress:AA:BB:CC:DD:EE:FF".
        if (deviceName == null) {
            AnalyticsManager.INSTANCE.logBleEvent(this.deviceMac, "onConnectSuccess",
                    "macAddress:" + this.deviceMac);
        } else {
            AnalyticsManager.INSTANCE.logBleEvent(this.deviceMac, "onConnectSuccess",
                    bleDevice.getName());
        }

        // SubsvrRtk reads this bean's name to pick the R1 or R2 firmware directory, and its MAC
        // for the command 18 reply.
        Device device = new Device();
        device.set_szName(bleDevice.getName());
        device.get_oDevDetails().set_szMac(bleDevice.getMac());
        device.set_oState(ConnectionInfo.STATE.CONNECTED);

        // The action string, trailing space included, must equal the one SubsvrRtk registers and
        // compares exactly. Command 13 with DEVICEINDEX 0 marks a new connection.
        Intent intent = new Intent("com.norlabex.mars.intent.action.ACTIVITYDATA ");
        Bundle bundle = new Bundle();
        bundle.putInt("COMMAND", 13);
        bundle.putInt("DEVICEINDEX", 0);
        bundle.putSerializable("DEVICE", device);
        intent.putExtra("DATA", bundle);
        // The device becomes connected for listeners before it is removed from pendingMacs.
        bleService.sendBroadcast(intent);

        String deviceAddress = bleDevice.getMac().toUpperCase();
        if (bleService.pendingMacs.contains(deviceAddress)) {
            bleService.pendingMacs.remove(deviceAddress);
        }

        // Queue the initial GATT operations: enable the custom service, read device info, query status
        if (bleService.bleHandler != null) {
            // The codes 1001, 1004 and 1003 used below match the msg codes that NotifyDataCallback
            // logs as 2A26, 2A27 and 2A25, which are the characteristics these three reads target.
            // All five messages are sent without delay, so bleHandler receives them in this order.
            SubsvrBle.PostAction postAction = new SubsvrBle.PostAction(3001, bleDevice, GattUuids.customServiceUuid.toString(),
                    GattUuids.ffa1CharacteristicUuid.toString(), null);
            bleService.bleHandler.sendMessage(Message.obtain(bleService.bleHandler, 3000, postAction));

            UUID deviceInfoServiceUuid = GattUuids.deviceInfoServiceUuid;
            SubsvrBle.PostAction postAction2 = new SubsvrBle.PostAction(1001, bleDevice, deviceInfoServiceUuid.toString(),
                    "00002a26-0000-1000-8000-00805f9b34fb", null);
            bleService.bleHandler.sendMessage(Message.obtain(bleService.bleHandler, 1000, postAction2));

            SubsvrBle.PostAction postAction3 = new SubsvrBle.PostAction(1004, bleDevice, deviceInfoServiceUuid.toString(),
                    "00002a27-0000-1000-8000-00805f9b34fb", null);
            bleService.bleHandler.sendMessage(Message.obtain(bleService.bleHandler, 1000, postAction3));

            SubsvrBle.PostAction postAction4 = new SubsvrBle.PostAction(1003, bleDevice, deviceInfoServiceUuid.toString(),
                    "00002a25-0000-1000-8000-00805f9b34fb", null);
            bleService.bleHandler.sendMessage(Message.obtain(bleService.bleHandler, 1000, postAction4));

            // The status command text goes through stringToHex and then hexToBytes to form the
            // write payload.
            String sendCmd = RealtekData.GTMARS.HSTATUS._sendcmd;
            SubsvrBle.PostAction postAction5 = new SubsvrBle.PostAction(2001, bleDevice, GattUuids.customServiceUuid.toString(),
                    GattUuids.ffa0ServiceUuid.toString(), Common.hexToBytes(Common.stringToHex(sendCmd)));
            bleService.bleHandler.sendMessage(Message.obtain(bleService.bleHandler, 2000, postAction5));
        }

        if (bleService.signalHandler != null) {
            // Each handler is checked on its own: when bleHandler is null the queued requests are
            // skipped, but signalHandler still gets what 1999 after 5000 ms.
            bleService.signalHandler.sendEmptyMessageDelayed(1999, 5000);
        }

    }

    @Override
    public final void onDisConnected(boolean sActiveDisConnectd, BleDevice bleDevice) {
        bleDevice.getMac();
        // The MAC is saved and the deviceCleanValueFromServer first-call flag is reset to false
        // only when the MAC is non-null.
        if (bleDevice.getMac() != null) {
            bleService.getSharedPreferences("MARS_PREF", 0).edit().putString("PREVIOUS_BLE_MAC",
                    bleDevice.getMac()).apply();
            Map<Common.Api, Boolean> apiFirstCall = Common.apiFirstCall;
            Common.Api api = Common.Api.deviceCleanValueFromServer;
            Boolean bool = Boolean.FALSE;
            apiFirstCall.put(api, bool);
        }
        // The device is dropped from AppContainer and currentMac is cleared before the
        // Disconnected state and code 14 go out.
        AppContainer.getInstance().removeDevice(bleDevice.getMac());
        bleService.currentMac = null;
        AppContainer.getInstance().connectionState.postValue(BleConnectionState.Disconnected.INSTANCE);
        bleService.broadcastCommand(14, bleDevice.getMac());
        String address = bleDevice.getMac();
        AnalyticsManager.INSTANCE.logBleEvent(address,
                "onDisConnected",
                String.format("isActiveDisConnected? %s", sActiveDisConnectd ? "true" : "false"));
    }
}
