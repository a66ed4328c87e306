package com.norlabex.mars.fragments

import androidx.annotation.StringRes
import com.clj.fastble.data.BleDevice

/**
 * Where the connection to a roaster stands, as the BLE service reports it through
 * AppContainer.connectionState.
 */
sealed class BleConnectionState {
    object Disconnected : BleConnectionState()
    class Connecting(@JvmField val mac: String) : BleConnectionState()
    class Connected(@JvmField val device: BleDevice) : BleConnectionState()
}

/**
 * One-off notices from the BLE service for the connected-device screen, posted to
 * AppContainer.uiEvents.
 */
sealed class ConnectionUiEvent {
    class PermissionMissing(@JvmField @StringRes val msgRes: Int) : ConnectionUiEvent()
    class Error(@JvmField val message: String) : ConnectionUiEvent()
    object ConnectFailed : ConnectionUiEvent()
    object TimeoutRetry : ConnectionUiEvent()
    class InfoResponse(@JvmField val resp: String) : ConnectionUiEvent()
    class SetUpTips(@JvmField val message: String) : ConnectionUiEvent()
}
