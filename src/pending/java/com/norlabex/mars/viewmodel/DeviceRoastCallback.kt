package com.norlabex.mars.viewmodel

import com.google.gson.h_2
import com.norlabex.mars.repository.roast.RoastRepository
import device.DeviceStatus

/**
 * The error callbacks change no state. Each onData call creates a new h_2 and passes it the
 * status, which may be null.
 */
class DeviceRoastCallback : RoastRepository.RoastListener {
    override fun onHttpError(status: Int) {
        val initialValue = ConnectedDeviceViewModel.INITIAL_VALUE
    }

    override fun onData(data: DeviceStatus?) {
        val initialValue = ConnectedDeviceViewModel.INITIAL_VALUE
        h_2().f(data)
    }

    override fun onApiError(code: Int) {
        val initialValue = ConnectedDeviceViewModel.INITIAL_VALUE
    }
}
