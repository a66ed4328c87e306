/*
 * Pulls a taskId out of an ApplyCouponVipOutput stored under CrmRepository.applyResultKey and
 * hands it to CrmRepository.UuidCallback.onUuidReceived. Success needs a 2xx response, status 1
 * and that key in resultBody. Failures go to onApiError with a server code or -1, or to
 * onHttpError with the HTTP status or -1 when the call itself failed.
 */
package com.norlabex.mars.repository.roast

import app.request.ApplyCouponVipOutput
import com.google.gson.Gson
import api.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TaskIdCallback(private val callback: CrmRepository.UuidCallback) : Callback<ApiResponse> {

    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        // -1 here means the request produced no response.
        callback.onHttpError(-1)
    }
    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        if (response.isSuccessful) {
            val apiResult = response.body()
            if (apiResult?.status == 1 && apiResult.resultBody?.containsKey(CrmRepository.applyResultKey) == true) {

                // If the stored value cannot be read, crmTaskOutput is null and the chain below
                // falls through to onApiError(-1).
                val crmTaskOutput = apiResult.getBody(CrmRepository.applyResultKey, ApplyCouponVipOutput::class.java)
                Gson().toJson(crmTaskOutput)
                // A result without a taskId is reported as API error -1.
                crmTaskOutput?.taskId?.let {
                    callback.onUuidReceived(it)
                } ?: callback.onApiError(-1)
            } else {
                // The first error's code, or -1 when there is no body, error list or code.
                callback.onApiError(apiResult?.errorList?.getOrNull(0)?.errorCode?.toInt() ?: -1)
            }
        } else {
            // Non-2xx responses skip body parsing and pass the status code.
            callback.onHttpError(response.code())
        }
    }
}
