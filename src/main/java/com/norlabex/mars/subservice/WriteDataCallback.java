/*
 * Completes one queued BLE write described by a PostAction. Both outcomes call releaseBusy on the
 * service. A failure also sends the exception description to analytics, to the service logger
 * prefixed with the request's msg code, and to the UI as an Error event.
 */
package com.norlabex.mars.subservice;

import com.clj.fastble.callback.WriteCallback;
import com.clj.fastble.exception.BleException;
import com.norlabex.mars.fragments.ConnectionUiEvent;
import com.norlabex.mars.model.AnalyticsManager;

import container.AppContainer;

public final class WriteDataCallback extends WriteCallback {
    public final SubsvrBle.PostAction characteristicInfo;

    public final SubsvrBle bleService;

    public WriteDataCallback(SubsvrBle bleService, SubsvrBle.PostAction characteristicInfo) {
        this.bleService = bleService;
        this.characteristicInfo = characteristicInfo;
    }

    @Override
    public final void onWriteFailure(BleException bleException) {
        // Release comes before any reporting, so it has already happened even if a later reporting
        // step throws.
        SubsvrBle.releaseBusy(bleService);
        AnalyticsManager.INSTANCE.logBleEvent(characteristicInfo.device.getMac(),
                "onWriteFailure",
                bleException.getDescription());
        bleService.logger.logInfo(characteristicInfo.msg + " onWriteFailure " + bleException.getDescription());
        AppContainer.getInstance().uiEvents.postValue(new ConnectionUiEvent.Error(bleException.getDescription()));
    }

    @Override
    public final void onWriteSuccess(byte[] bArr) {
        SubsvrBle.releaseBusy(bleService);
    }
}
