/*
 * Handles the result of an RSSI read for one device. Success releases the service's busy state,
 * logs weak signals, broadcasts the value with COMMAND 2 and posts it to AppContainer's
 * rssiLiveData. Failure releases the busy state too and posts 999 instead.
 */
package com.norlabex.mars.subservice;

import android.content.Intent;
import android.os.Bundle;

import com.clj.fastble.callback.BleRssiCallback;
import container.AppContainer;

import com.norlabex.mars.model.AnalyticsManager;

public final class RssiCallback extends BleRssiCallback {
    public final SubsvrBle bleService;
    public final SubsvrBle.PostAction listener;

    public RssiCallback(SubsvrBle bleService, SubsvrBle.PostAction listener) {
        this.bleService = bleService;
        this.listener = listener;
    }

    @Override
    public final void onRssiSuccess(int rssi) {
        SubsvrBle.releaseBusy(bleService);
        // Only weak readings are logged: -75 is logged and -60 is not, with -70 itself included.
        if (rssi <= -70) {
            AnalyticsManager.INSTANCE.logBleEvent(listener.device.getMac(), "Rssi", String.format("%d", rssi));
        }
        String device = listener.device.getMac();
        Intent intent = new Intent("com.norlabex.mars.intent.action.ACTIVITYDATA ");
        Bundle bundle = new Bundle();
        bundle.putInt("COMMAND", 2);
        bundle.putInt("DEVICEINDEX", 0);
        bundle.putInt("VALUE", rssi);
        // Here the MAC goes under DEVICE, not DEVICEMAC as in the notification broadcast, so
        // receivers must read this key for COMMAND 2.
        bundle.putString("DEVICE", device);
        intent.putExtra("DATA", bundle);
        bleService.sendBroadcast(intent);
        // postValue lets this run from a BLE callback thread, and observers get the value later on
        // the main thread.
        AppContainer.getInstance().rssiLiveData.postValue(rssi);
    }

    @Override
    public final void onRssiFailure() {
        int state = listener.msg;
        SubsvrBle.releaseBusy(bleService);
        // 999 marks an unavailable RSSI reading
        AppContainer.getInstance().rssiLiveData.postValue(999);
    }
}
