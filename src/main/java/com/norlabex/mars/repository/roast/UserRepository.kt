/*
 * Loads the signed-in user through AuthApi and reports the outcome through listener interfaces.
 * fetchUserInfo enqueues createToken and unpacks the "user" entry of the ApiResponse into a User.
 * It records that user's email with AnalyticsManager and AppContainer, then calls onLoaded; every
 * other outcome reaches onApiError or onHttpError as an int code.
 */
package com.norlabex.mars.repository.roast

import app.benefits.User
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.model.AnalyticsManager
import container.AppContainer
import app.api.ApiClient
import app.api.AuthApi
import api.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object UserRepository {
    private val database = MarsApplication.instance.getDatabase()
    val userApi: AuthApi = ApiClient.retrofit.create(AuthApi::class.java)

    interface UserActionListener {
        fun onFailure(code: Int)
        fun onSuccess()
    }

    /**
     * ListenerCallback holds this type and calls it with -1, an error code, 9999 or an HTTP
     * status.
     */
    interface UserResultListener {
        fun onFailure(code: Int)
        fun onSuccess()
    }

    val userKey = "user"
    private val gson = GsonBuilder().setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'").create()

    interface UserLoadListener : ResultErrorHandler {
        fun onLoaded(user: User)
    }

    interface UserInfoCallback {
        fun onLoaded(user: User)
        fun onFailure(code: Int)
    }


    fun fetchUserInfo(listener: UserLoadListener) {
        userApi.createToken().enqueue(object : Callback<ApiResponse> {
           override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                if (response.isSuccessful) {
                    val resp = response.body()
                    val json = Gson().toJson(resp)
                    if (resp?.status == 1) {
                        // When the key is present but getBody returns null, the failure is
                        // reported as API error 9999.
                        if (resp.resultBody?.containsKey(userKey) == true) {
                            resp.getBody(userKey, User::class.java)?.run {
                                // The email is set for analytics and saved to AppContainer before
                                // the listener runs.
                                AnalyticsManager.setUserId(this.email)
                                AppContainer.getInstance().saveEmail(email)
                                listener.onLoaded(this)
                                return
                            }
                            listener.onApiError(9999)
                            return
                        }
                    }
                    // Without a user, the first error's code is reported when it converts;
                    // otherwise 9999 is reported, which also covers a null body and status 1
                    // without the key.
                    resp?.errorList?.getOrNull(0)?.run {
                        errorCode?.toInt()?.run {
                            listener.onApiError(this)
                            return
                        }
                    }
                    listener.onApiError(9999)
                } else {
                    response.code().run { response.message() }
                    listener.onHttpError(response.code())
                }
            }

            // A transport failure is reported as API error 9999, not as an HTTP error.
            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                t.message
                listener.onApiError(9999)
            }
        })

    }
}
