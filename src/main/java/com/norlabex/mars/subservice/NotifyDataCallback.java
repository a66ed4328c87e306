/*
 * Handles the reply to one queued BLE data request described by a PostAction. Both outcomes first
 * call releaseBusy on the service, and only a non-empty reply is decoded as trimmed UTF-8 text.
 * That text is logged to analytics when the request code is one of the three device information
 * reads. It is then posted to the UI as an InfoResponse and handed to SubsvrBle.broadcastCommand
 * together with the PostAction.
 */
package com.norlabex.mars.subservice;

import com.clj.fastble.callback.DataCallback;
import com.clj.fastble.exception.BleException;
import com.norlabex.mars.fragments.ConnectionUiEvent;
import com.norlabex.mars.model.AnalyticsManager;

import container.AppContainer;

import java.io.UnsupportedEncodingException;

public final class NotifyDataCallback extends DataCallback {
    /**
     * The request this callback answers; its msg code picks the analytics label and its device
     * gives the MAC.
     */
    public final SubsvrBle.PostAction characteristicInfo;

    public final SubsvrBle bleService;

    public NotifyDataCallback(SubsvrBle bleService, SubsvrBle.PostAction characteristicInfo) {
        this.bleService = bleService;
        this.characteristicInfo = characteristicInfo;
    }

    @Override
    public final void onFailure(BleException bleException) {
        // A failure only releases the service, with no UI event or analytics entry.
        SubsvrBle.releaseBusy(bleService);
    }

    @Override
    public final void onSuccess(byte[] bArr) {
        SubsvrBle.releaseBusy(bleService);
        // A null or empty reply stops after the release, so no InfoResponse is posted for it.
        if (bArr != null && bArr.length > 0) {
            try {
                String command = new String(bArr, "UTF-8").trim();
                int requestType = characteristicInfo.msg;
                // Device information reads are reported to analytics by characteristic
                switch (requestType) {
                    case 1001:
                        AnalyticsManager.INSTANCE.logBleEvent(characteristicInfo.device.getMac(), "2A26", command);
                        break;
                    case 1003:
                        AnalyticsManager.INSTANCE.logBleEvent(characteristicInfo.device.getMac(), "2A25", command);
                        break;
                    case 1004:
                        AnalyticsManager.INSTANCE.logBleEvent(characteristicInfo.device.getMac(), "2A27", command);
                        break;
                }
                AppContainer.getInstance().uiEvents.postValue(new ConnectionUiEvent.InfoResponse(command));
                SubsvrBle.broadcastCommand(bleService, characteristicInfo.device.getMac(), characteristicInfo, command);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
