/*
 * Reports a user-loading call to UserRepository.UserInfoCallback. onLoaded is called when a 2xx
 * response has status 1, carries UserRepository.userKey and yields a User. Unlike a successful
 * response, every failure arrives as one int on onFailure: a server error code, 9999, an HTTP
 * status or -1.
 */
package com.norlabex.mars.repository.roast

import app.benefits.User
import api.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResultCallback(private val listener: UserRepository.UserInfoCallback) : Callback<ApiResponse> {
    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        if (response.isSuccessful) {
            val body = response.body()
            if (body?.status == 1 && body.resultBody?.containsKey(UserRepository.userKey) == true) {
                val user = body.getBody(UserRepository.userKey, User::class.java)
                // If the key is present but no User is read, the failure path reports the first
                // error code, or 9999 when it is missing.
                if (user != null) {
                    listener.onLoaded(user)
                } else {
                    listener.onFailure(body.errorList?.getOrNull(0)?.errorCode?.toInt() ?: 9999)
                }
            } else {
                // Status other than 1, a missing key or a null body: the first error code, or 9999
                // when there is none.
                listener.onFailure(body?.errorList?.getOrNull(0)?.errorCode?.toInt() ?: 9999)
            }
        } else {
            // For example, a 500 response calls onFailure(500).
            listener.onFailure(response.code())
        }
    }

    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        // -1 means no usable response was received.
        listener.onFailure(-1)
    }
}
