/*
 * Signals a CrmRepository.SuccessCallback from the status field alone; no resultBody entry is
 * needed. A 2xx response with status 1 calls onSuccess. Any other status, or a null body, calls
 * onApiError(-1). A non-2xx response passes its code to onHttpError, and a failed call passes -1.
 */
package com.norlabex.mars.repository.roast

import api.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Objects

class StatusResultCallback(private val callback: CrmRepository.SuccessCallback) : Callback<ApiResponse> {
    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        t.message
        callback.onHttpError(-1)
    }

    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        if (response.isSuccessful) {
            val body = response.body()
            if (body?.status == 1) {
                callback.onSuccess()
            } else {
                // Server error codes are not read here, so callers only see -1.
                callback.onApiError(-1)
            }
        } else {
            Objects.toString(response.errorBody())
            // The raw HTTP status is passed, for example 502.
            callback.onHttpError(response.code())
        }
    }
}
