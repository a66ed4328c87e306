/*
 * Reduces a call result to success or failure for CrmRepository.SuccessCallback, using only the
 * body's status. A 2xx response with status 1 calls onSuccess. Any other status or a null body
 * calls onApiError(-1). A non-2xx response sends its code to onHttpError, and a transport failure
 * sends -1.
 */
package com.norlabex.mars.repository.roast

import com.google.gson.Gson
import api.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Objects

class SimpleStatusCallback(private val callback: CrmRepository.SuccessCallback) : Callback<ApiResponse> {
    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        t.message
        callback.onHttpError(-1)
    }

    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        if (response.isSuccessful) {
            val body = response.body()
            Gson().toJson(body)
            if (body?.status == 1) {
                callback.onSuccess()
            } else {
                // The error list is never read, so every API failure reports the same -1.
                callback.onApiError(-1)
            }
        } else {
            Objects.toString(response.errorBody())
            // The status, for example 404, goes to onHttpError.
            callback.onHttpError(response.code())
        }
    }
}
