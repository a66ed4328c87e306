/*
 * Turns the result of a call returning ApiResponse into exactly one call on a
 * UserRepository.UserLoadListener. A 2xx response with status 1 and the UserRepository.userKey
 * entry in resultBody yields a User. Before onLoaded, the user's email goes to AnalyticsManager
 * and then UserTracker. Every other outcome becomes onApiError with a server code or onHttpError
 * with a status.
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

class AccountLoginCallback(private val listener: UserRepository.UserLoadListener) : Callback<ApiResponse> {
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
                    // The key was present but no User was read, so 9999 is sent with no server
                    // code.
                    listener.onApiError(9999)
                }

            } else {
                // Uses the first error's code, so a null body, a missing or empty error list, or a
                // missing code all give 9999.
                listener.onApiError(body?.errorList?.getOrNull(0)?.errorCode?.toInt() ?: 9999)
            }
        } else {
            listener.onHttpError(response.code())
        }
    }

    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        // -1 is not a valid HTTP status, so it shows that no response arrived at all.
        listener.onHttpError(-1)
    }
}
