/*
 * Adapts a Retrofit callback to UserRepository.UserInfoCallback, which has one failure method for
 * every kind of error. A 2xx response with status 1, the UserRepository.userKey entry and a
 * readable User calls onLoaded. Before that, the email is registered with AnalyticsManager and
 * UserTracker. Otherwise onFailure receives an int: the server's first error code, 9999, the HTTP
 * status or -1.
 */
package com.norlabex.mars.repository.roast

import app.benefits.User
import com.google.gson.Gson
import com.norlabex.mars.model.AnalyticsManager
import api.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tracking.UserTracker

class LoginListenerCallback(private val listener: UserRepository.UserInfoCallback) : Callback<ApiResponse> {
    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        if (response.isSuccessful) {
            val body = response.body()
            Gson().toJson(body)
            if (body?.status == 1 && body.resultBody?.containsKey(UserRepository.userKey) == true) {
                val user = body.getBody(UserRepository.userKey, User::class.java)
                if (user != null) {
                    AnalyticsManager.setUserId(user.email)
                    UserTracker.setUserId(user.email)
                    listener.onLoaded(user)
                } else {
                    // The key was present but no User was read; 9999 stands in for a missing
                    // server code.
                    listener.onFailure(9999)
                }

            } else {
                listener.onFailure(body?.errorList?.getOrNull(0)?.errorCode?.toInt() ?: 9999)
            }
        } else {
            // HTTP statuses share onFailure with API codes, so a 404 here looks the same to the
            // listener as an API code 404.
            listener.onFailure(response.code())
        }
    }

    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        // -1 marks a failure where no response came back.
        listener.onFailure(-1)
    }
}
