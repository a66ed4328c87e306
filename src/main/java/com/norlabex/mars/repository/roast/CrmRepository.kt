/*
 * Serves the push-message inbox from one process-wide object. On first access, init builds a
 * CrmApi over an OkHttp client with AuthTokenInterceptor. The two Pager flows each pair a
 * CrmRemoteMediator with a paging source from the app database's DAO: the mediator fetches remote
 * pages, and the UI pages what the DAO returns. fetchMessageList makes a single request and
 * reports through a ListCallback, using negative codes for outcomes that carry no HTTP or server
 * code.
 */
package com.norlabex.mars.repository.roast

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.api.AuthTokenInterceptor
import app.api.CrmApi
import api.ApiResponse
import push.GetPushMsgPageData
import push.PushMessageList
import com.google.gson.Gson
import com.norlabex.mars.Common
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.beans.auth.LocaleLanguageCode
import com.norlabex.mars.datasource.CrmRemoteMediator
import com.norlabex.mars.persistence.db.AppDatabase
import com.norlabex.mars.persistence.entity.PushMessage
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.UUID

/**
 * The Retrofit client is built once, on first access, and shared by every caller; the database is
 * the application's. MarsApplication.instance must already exist at that point.
 */
@OptIn(ExperimentalPagingApi::class)
object CrmRepository {
    const val subscribeTag = "subscribe"
    const val messageKey = "message"
    const val messagesKey = "messages"
    const val applyResultKey = "applyResult"
    /**
     * Each callback also gets the error methods of ResultErrorHandler; fetchMessageList calls
     * onHttpError and onApiError on ListCallback.
     */
    interface PushMessageCallback: ResultErrorHandler {
        fun onMessage(message: PushMessage)
    }

    interface ListCallback: ResultErrorHandler {
        fun onListLoaded(list: PushMessageList)
    }

    interface UuidCallback: ResultErrorHandler {
        fun onUuidReceived(uuid: UUID)
    }

    interface SuccessCallback: ResultErrorHandler{
        fun onSuccess()
    }

    /**
     * Assigned once in init; every call in this object shares that Retrofit instance.
     */
    val api: CrmApi
    /** The app's database as CrmRemoteMediator reads it, so the inbox pages what the mediator stores. */
    val database: AppDatabase
        get() = MarsApplication.instance.getDatabase()

    init {
        // Okhttp client
        val mOkHttpClient = OkHttpClient.Builder()
            .addInterceptor(AuthTokenInterceptor())
            .build()
        api = Retrofit.Builder()
            .baseUrl(Common.apiUrl)
            .client(mOkHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(CrmApi::class.java)
    }

    /**
     * Loads the first 10 items, then pages of 10, and drops pages beyond 50 loaded items.
     * Placeholders are on, so unloaded positions appear as nulls. The mediator gets the device id
     * and the guest list endpoint, and the factory lambda returns a new paging source each time
     * the data is invalidated.
     */
    fun guestPushMessageFlow(
        topic: String,
        deviceId: String,
        forceRefresh: Boolean
    ) =
        Pager(
            config = PagingConfig(
                pageSize = 10,
                maxSize = 50,
                enablePlaceholders = true,
                initialLoadSize = 10
            ),
            remoteMediator = CrmRemoteMediator(
                topic,
                deviceId,
                forceRefresh,
                CrmRemoteMediator.CrmApi.GUEST_PUSH_MESSAGE_LIST
            ),
            pagingSourceFactory = { database.getLocalProfileDao().getAll() }
        ).flow

    /**
     * Reports exactly one outcome per request: the list on status 1, the first server error code,
     * -2 when a status-1 reply has no messages entry, -1 for other missing data, or the HTTP
     * status for a non-2xx reply.
     */
    fun fetchMessageList(
        lang_code: String,
        callback: ListCallback
    ){
        val pageData = GetPushMsgPageData(LocaleLanguageCode.fromString(lang_code), null)
        Gson().toJson(pageData)
        val call = api.getUserMessage(pageData)
        // If getUserMessage returns null, nothing is enqueued and the callback is never invoked.
        call?.enqueue(object : Callback<ApiResponse> {
            // A transport failure, with no HTTP status, is reported as onHttpError(-1).
            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                callback.onHttpError(-1)
            }

            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                if (response.isSuccessful){
                    val responseRaw = response.body()
                    Gson().toJson(responseRaw)
                    responseRaw?.run {
                        if (status == 1) {
                            // The messages entry is read out of the generic response body as a
                            // PushMessageList.
                            getBody(messagesKey, PushMessageList::class.java)?.run{
                                // The list is delivered both when total is set and when it is
                                // null.
                                total?.let { callback.onListLoaded(this) }
                                ?: kotlin.run { callback.onListLoaded(this) }
                            }?: kotlin.run { callback.onApiError(-2) }
                        } else {
                            // Only the first error is used. An empty or missing list, or a first
                            // error with no code, falls through to -1.
                            errorList?.firstOrNull()?.let {
                                it.errorCode?.let {
                                    code -> callback.onApiError(code.toInt())
                                }
                            }?: callback.onApiError(-1)
                        }
                    }?: run { callback.onApiError(-1) }
                }else{
                    // A non-2xx reply passes its HTTP status code to onHttpError.
                    callback.onHttpError(response.code())
                }
            }
        })
    }

    /**
     * Same paging as the guest flow, except that placeholders are off and the mediator gets no
     * device id and the user list endpoint.
     */
    fun userPushMessageFlow(
        topic: String,
        forceRefresh: Boolean
    ) =
        Pager(
            config = PagingConfig(
                pageSize = 10,
                maxSize = 50,
                enablePlaceholders = false,
                initialLoadSize = 10
            ),
            remoteMediator = CrmRemoteMediator(
                topic,
                null,
                forceRefresh,
                CrmRemoteMediator.CrmApi.USER_PUSH_MESSAGE_LIST
            ),
            pagingSourceFactory = { database.getLocalProfileDao().getAll() }
        ).flow
}
