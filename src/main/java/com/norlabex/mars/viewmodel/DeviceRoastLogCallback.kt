package com.norlabex.mars.viewmodel

import com.google.gson.Gson
import com.norlabex.mars.repository.roast.RoastRepository
import app.roaster.device.RoasterWeights

/**
 * Same shape as DeviceRoastCallback: errors change nothing, and each returned weights object is
 * serialised with a fresh Gson.
 */
class DeviceRoastLogCallback : RoastRepository.CleanDeviceListener {
    override fun onHttpError(status: Int) {
        // nothing changes: the clean values are asked for again on the next device change
    }

    override fun onSuccess(data: RoasterWeights) {
        val gson = Gson()
        gson.toJson(data)
    }

    override fun onApiError(code: Int) {
        // nothing changes: the clean values are asked for again on the next device change
    }
}
