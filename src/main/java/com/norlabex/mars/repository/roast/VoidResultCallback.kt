/*
 * Reports a user call to UserRepository.UserResultListener as plain success or failure, with no
 * data. onSuccess needs a 2xx response with status 1 and UserRepository.userKey present in
 * resultBody. Any other outcome calls onFailure with a single int.
 */
package com.norlabex.mars.repository.roast

import app.benefits.User
import com.google.gson.Gson
import api.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VoidResultCallback(private val listener: UserRepository.UserResultListener) : Callback<ApiResponse> {
    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        if (response.isSuccessful) {
            val body = response.body()
            Gson().toJson(body)
            if (body?.status == 1 && body.resultBody?.containsKey(UserRepository.userKey) == true) {
                val user = body.getBody(UserRepository.userKey, User::class.java)
                // Success depends only on the status and the key, not on whether a User was read.
                listener.onSuccess()
            } else {
                // Uses the first server error code, or 9999 when none is present.
                listener.onFailure(body?.errorList?.getOrNull(0)?.errorCode?.toInt() ?: 9999)
            }
        } else {
            // The HTTP status, for example 403, goes to the same onFailure as API codes.
            listener.onFailure(response.code())
            response.errorBody()
        }
    }

    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        // -1 marks a call that never produced a response.
        listener.onFailure(-1)
    }
}
