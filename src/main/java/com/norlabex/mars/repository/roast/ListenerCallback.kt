/*
 * Adapts a Retrofit ApiResponse callback into pass/fail calls on a
 * UserRepository.UserResultListener, where status 1 means success and every failure becomes an int
 * code.
 */
package com.norlabex.mars.repository.roast

import com.norlabex.mars.viewmodel.AccountCancelCallback
import api.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ListenerCallback(listener: AccountCancelCallback) : Callback<ApiResponse> {

    private val listener: UserRepository.UserResultListener = listener

    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        listener.onFailure(-1)
    }

    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        if (response.isSuccessful) {
            val resp = response.body()
            if (resp?.status == 1) {
                listener.onSuccess()
            } else {
                // Failure codes are the first error's code when the body has one, 9999 when it has
                // none or there is no body, the HTTP status for non-2xx responses, and -1 for a
                // transport failure.
                resp?.errorList?.getOrNull(0)?.errorCode?.toInt()?.let {
                    listener.onFailure(it)
                } ?: listener.onFailure(9999)
            }
        } else {
            listener.onFailure(response.code())
        }

    }
}
