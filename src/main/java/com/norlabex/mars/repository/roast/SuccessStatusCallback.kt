/*
 * Confirms a CRM operation for CrmRepository.SuccessCallback. A 2xx response needs status 1 and a
 * CrmRepository.subscribeTag entry in resultBody to count as success. The entry's value is never
 * read; only its presence matters.
 */
package com.norlabex.mars.repository.roast

import api.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Objects

class SuccessStatusCallback(private val callback: CrmRepository.SuccessCallback) : Callback<ApiResponse> {
    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        t.message
        callback.onHttpError(-1)
    }

    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        if (response.isSuccessful) {
            val body = response.body()
            if (body?.status == 1 && body.resultBody?.containsKey(CrmRepository.subscribeTag) == true) {
                callback.onSuccess()
            } else {
                Objects.toString(body)
                // This path also covers status 1 without the key, which reports the first error
                // code, or -1 when there is none.
                callback.onApiError(body?.errorList?.firstOrNull()?.errorCode?.toInt() ?: -1)
            }
        } else {
            Objects.toString(response.errorBody())
            // A non-2xx status is reported as is.
            callback.onHttpError(response.code())
        }
    }
}
