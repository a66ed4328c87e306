/*
 * Searches the orders array of a successful ApiResponse for the PlatformProduct whose
 * platformProductId equals EcPayRepository.productId, and hands that product to the
 * ReceiptCallback. A body that fails the status check or lacks the orders key reports an API error
 * code. An unsuccessful or failed call reports an HTTP code.
 */
package com.norlabex.mars.repository.roast

import api.ApiResponse
import com.google.gson.Gson
import app.billing.PlatformProduct
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EcPayProductCallback(private val listener: EcPayRepository.ReceiptCallback) :
    Callback<ApiResponse> {
    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        if (response.isSuccessful) {
            val body = response.body()
            Gson().toJson(body)
            if (body != null && body.status == 1 && body.resultBody?.containsKey(EcPayRepository.ordersPath) == true) {
                Gson().toJson(body.resultBody)
                // The elvis branch runs only when getBody yields null, because forEach itself
                // returns a non-null Unit. In that case onResult(null) means the orders array
                // could not be read.
                body.getBody(EcPayRepository.ordersPath, Array<PlatformProduct>::class.java)?.forEach {
                    if (it.platformProductId == EcPayRepository.productId) {
                        listener.onResult(it)
                        return
                    }
                } ?: run {
                    listener.onResult(null)
                    return
                }
            } else {
                var callbackErrorCode = false
                // The error code comes from the first errorList entry, then from body.error, and
                // finally falls back to 9999.
                body?.errorList?.getOrNull(0)?.errorCode?.let {
                    listener.onApiError(it.toInt())
                    callbackErrorCode = true
                } ?: run {
                    body?.error?.errorCode?.let {
                        listener.onApiError(it.toInt())
                        callbackErrorCode = true
                    }
                }
                if (!callbackErrorCode) listener.onApiError(9999)
            }
        } else {
            listener.onHttpError(response.code())
        }
    }

    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        listener.onHttpError(-1)
    }
}
