/*
 * Delivers a single PushMessage read under CrmRepository.messageKey to a
 * CrmRepository.PushMessageCallback. Success needs a 2xx response, status 1 and that key in
 * resultBody. Failures are split into onApiError for server-level problems and onHttpError for
 * transport or HTTP problems.
 */
package com.norlabex.mars.repository.roast

import com.google.gson.Gson
import com.norlabex.mars.persistence.entity.PushMessage
import api.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PushMessageCallback(private val callback: CrmRepository.PushMessageCallback) : Callback<ApiResponse> {
    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        t.message
        // -1 on onHttpError means no response arrived, while -1 on onApiError means a missing
        // error code.
        callback.onHttpError(-1)
    }

    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        if (response.isSuccessful) {
            val vipMessageResult = response.body()
            if (vipMessageResult?.status == 1 && vipMessageResult.resultBody?.containsKey(CrmRepository.messageKey) == true) {
                val message = vipMessageResult.getBody(CrmRepository.messageKey, PushMessage::class.java)
                if (message != null) {
                    Gson().toJson(vipMessageResult.getBody(CrmRepository.messageKey, PushMessage::class.java))
                    callback.onMessage(message)
                } else {
                    // -2 separates "key present but no message read" from the -1 fallback used
                    // when the server gives no error code.
                    callback.onApiError(-2)
                }

            } else {
                vipMessageResult?.errorList?.firstOrNull()?.errorMsg
                // Takes the first error's code; a null body, an empty list or a null code gives
                // -1.
                callback.onApiError(vipMessageResult?.errorList?.firstOrNull()?.errorCode?.toInt() ?: -1)
            }
        } else {
            response.code()

            // The non-2xx status, for example 503, is passed on as is.
            callback.onHttpError(response.code())
        }
    }
}
