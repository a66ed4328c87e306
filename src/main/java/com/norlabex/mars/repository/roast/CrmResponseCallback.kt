/*
 * Turns a Retrofit ApiResponse into one listener call: onSuccess, onApiError or onHttpError. A
 * body counts as success only when its status is 1 and its resultBody holds the
 * CrmRepository.subscribeTag key. Any other successful response reports its first error code, or
 * -1 when there is none.
 */
package com.norlabex.mars.repository.roast

import api.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Objects

class CrmResponseCallback(
    private val listener: CrmRepository.SuccessCallback
) :
    Callback<ApiResponse> {
    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null && body.status == 1 && body.resultBody?.containsKey(CrmRepository.subscribeTag) == true) {
                listener.onSuccess()
                return
            }
            Objects.toString(body)
            var isErrorCallback = false
            body?.errorList?.getOrNull(0)?.errorCode?.let {
                listener.onApiError(it.toInt())
                isErrorCallback = true
            }
            if (!isErrorCallback) listener.onApiError(-1)
        } else {
            Objects.toString(response.errorBody())
            listener.onHttpError(response.code())
        }
    }

    /**
     * A transport failure has no HTTP status, so -1 is passed to onHttpError.
     */
    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        t.message
        listener.onHttpError(-1)
    }
}
