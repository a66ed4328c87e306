/*
 * Reads the device entry under RoastRepository.deviceCleanKey from a successful ApiResponse as a
 * RoasterM0 and builds a RoasterWeights named from it. It posts that value to the shared
 * AppContainer deviceWeights and also returns it to the CleanDeviceListener. Failures go to
 * onApiError or onHttpError, with -1 used when no code is available.
 */
package com.norlabex.mars.repository.roast

import api.ApiResponse
import com.google.gson.Gson
import container.AppContainer
import app.roaster.device.RoasterM0
import app.roaster.device.RoasterWeights
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RoastResponseCallback(
    private val listener: RoastRepository.CleanDeviceListener
) :
    Callback<ApiResponse> {
    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null && body.status == 1 && body.resultBody?.containsKey(RoastRepository.deviceCleanKey) == true) {
                val device = body.getBody(RoastRepository.deviceCleanKey, RoasterM0::class.java)
                Gson().toJson(device)
                device?.let {
                    // The name is "M0" followed by meta0, so a meta0 of 5 gives "M05".
                    val deviceName = "M0${it.meta0}"
                    AppContainer.getInstance().deviceWeights.postValue(RoasterWeights(deviceName))
                    listener.onSuccess(RoasterWeights(deviceName))
                }
                // When the device fails to parse, an error callback with -1 is sent instead.
                if (device == null) listener.onApiError(-1)
                return
            }
            var callbackErrorCode = false
            // The error code comes from the first errorList entry, then from body.error, and
            // otherwise falls back to -1.
            body?.errorList?.getOrNull(0)?.errorCode?.let {
                listener.onApiError(it.toInt())
                callbackErrorCode = true
            } ?: run {
                body?.error?.errorCode?.let {
                    listener.onApiError(it.toInt())
                    callbackErrorCode = true
                }
            }
            if (!callbackErrorCode) listener.onApiError(-1)
        } else {
            listener.onHttpError(response.code())
        }
    }

    /**
     * -1 marks that no HTTP response arrived.
     */
    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        listener.onHttpError(-1)
    }
}
