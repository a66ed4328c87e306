/*
 * Maps an ApiDetailResponse onto EcPayRepository.Callback. A body with status 1 and a resultBody
 * goes through EcPayRepository.convertResult, and any PlatformProduct it yields is passed to
 * onCreated. Other bodies report their first error code, and an unsuccessful HTTP response reports
 * its status code.
 */
package com.norlabex.mars.repository.roast

import api.ApiDetailResponse
import app.billing.PlatformProduct
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EcPayDetailCallback(private val listener: EcPayRepository.Callback) :
    Callback<ApiDetailResponse> {
    override fun onResponse(call: Call<ApiDetailResponse>, response: Response<ApiDetailResponse>) {
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null && body.status == 1) {
                val resultBody = body.resultBody
                if (resultBody != null) {
                    val receipt = EcPayRepository.convertResult(resultBody) as PlatformProduct?
                    receipt?.let(listener::onCreated)
                }
            } else {
                // If the body or its error list is empty, the HTTP status code is reported.
                body?.errorList?.getOrNull(0)?.errorCode?.let { listener.onApiError(it.toInt()) }
                    ?: listener.onHttpError(response.code())
            }
        } else {
            listener.onHttpError(response.code())
        }
    }

    override fun onFailure(call: Call<ApiDetailResponse>, t: Throwable) {
        // A failed call has no status code, so it reports -1.
        listener.onHttpError(-1)
    }
}
