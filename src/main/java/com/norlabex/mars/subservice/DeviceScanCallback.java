/*
 * Collects scan results into the owning SubsvrBle's bleDevices list and broadcasts each found
 * device, as a Parcelable under DEVICE with COMMAND 12.
 */
package com.norlabex.mars.subservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.clj.fastble.callback.BleScanCallback;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;

public final class DeviceScanCallback implements BleScanCallback {
    public final SubsvrBle owner;
    public DeviceScanCallback(SubsvrBle owner) { this.owner = owner; }
    @Override public final void onScanStarted() {}
    @Override public final void onDeviceFound(BleDevice device) {
        device.getMac();
        owner.bleDevices.add(device);
        // The service itself is the Context, so the broadcast goes out through it.
        Context context = owner;
        Intent intent = new Intent("com.norlabex.mars.intent.action.ACTIVITYDATA ");
        Bundle bundle = new Bundle();
        bundle.putInt("COMMAND", 12);
        bundle.putParcelable("DEVICE", device);
        intent.putExtra("DATA", bundle);
        context.sendBroadcast(intent);
    }
    @Override public final void onScanFinished(ArrayList<BleDevice> scanResultList) {
        // When the scan ends, the finished result list replaces bleDevices, so it no longer refers
        // to the list filled in by onDeviceFound.
        owner.bleDevices = scanResultList;
        scanResultList.size();
    }
}
