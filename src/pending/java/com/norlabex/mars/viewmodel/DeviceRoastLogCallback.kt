package com.norlabex.mars.viewmodel

import com.google.gson.h_2
import com.norlabex.mars.repository.roast.RoastRepository
import device.DeviceStatus

/**
 * Same shape as DeviceRoastCallback: errors change nothing, and each status, possibly null, goes
 * to a fresh h_2.
 */
class DeviceRoastLogCallback : RoastRepository.RoastListener {
    override fun onHttpError(status: Int) {
        val initialValue = ConnectedDeviceViewModel.INITIAL_VALUE
    }

    override fun onData(data: DeviceStatus?) {
        val initialValue = ConnectedDeviceViewModel.INITIAL_VALUE
        val gson = h_2()
        gson.f(data)
    }

    override fun onApiError(code: Int) {
        val initialValue = ConnectedDeviceViewModel.INITIAL_VALUE
    }
}
