package com.norlabex.mars.repository.roast

import app.request.ApplyCouponVipOutput
import com.google.gson.Gson
import api.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TaskIdCallback(private val callback: CrmRepository.UuidCallback) : Callback<ApiResponse> {

    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        // -1 stands for no HTTP response.
        callback.onHttpError(-1)
    }
    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        if (response.isSuccessful) {
            val apiResult = response.body()
            if (apiResult?.status == 1 && apiResult.resultBody?.containsKey(CrmRepository.applyResultKey) == true) {

                val crmTaskOutput = apiResult.getBody(CrmRepository.applyResultKey, ApplyCouponVipOutput::class.java)
                Gson().toJson(crmTaskOutput)
                // A result without a taskId calls nothing on the callback.
                crmTaskOutput?.taskId?.let {
                    callback.onUuidReceived(it)
                }
            } else {
                // Reports only when the first error carries a code; with no body or error list,
                // nothing is called.
                apiResult?.errorList?.getOrNull(0)?.errorCode?.toInt()?.let { callback.onApiError(it) }
            }
        } else {
            callback.onHttpError(response.code())
        }
    }
}
