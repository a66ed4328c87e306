package com.norlabex.mars.viewmodel

import com.google.gson.Gson
import com.norlabex.mars.repository.roast.RoastRepository
import app.roaster.device.RoasterWeights

/**
 * The error callbacks change no state. Each onSuccess call serialises the returned
 * weights with a new Gson.
 */
class DeviceRoastCallback : RoastRepository.CleanDeviceListener {
    override fun onHttpError(status: Int) {
        // nothing changes: the clean values are asked for again on the next device change
    }

    override fun onSuccess(data: RoasterWeights) {
        Gson().toJson(data)
    }

    override fun onApiError(code: Int) {
        // nothing changes: the clean values are asked for again on the next device change
    }
}
