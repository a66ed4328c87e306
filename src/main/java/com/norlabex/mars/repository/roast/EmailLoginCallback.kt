/*
 * Maps an ApiResponse call result onto a UserRepository.UserLoadListener. onLoaded is called only
 * when the response is 2xx, status is 1, resultBody holds UserRepository.userKey and a User is
 * read from it. In that case the email is first set as the user id in AnalyticsManager and
 * UserTracker. Server-side failures go to onApiError; HTTP and transport failures go to
 * onHttpError.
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

class EmailLoginCallback(private val listener: UserRepository.UserLoadListener) : Callback<ApiResponse> {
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
                    // This covers the case where the key exists but getBody returned null.
                    listener.onApiError(9999)
                }

            } else {
                // 9999 is the fallback when there is no body, no first error or no code.
                listener.onApiError(body?.errorList?.getOrNull(0)?.errorCode?.toInt() ?: 9999)
            }
        } else {
            // A non-2xx response passes its raw status, for example 401, to onHttpError.
            listener.onHttpError(response.code())
        }
    }

    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        // A network or processing failure with no response reports -1.
        listener.onHttpError(-1)
    }
}
