/*
 * Connects a remote push-message endpoint to the local Room database for Paging 3. On start-up it
 * decides whether to refresh, then fetches numbered pages and writes them to the database for a
 * local paging source to read. Page numbers travel through one remote-key row stored under the
 * table name "pushMessage": each successful load rewrites it and each append reads it back. A
 * refresh clears the stored messages and that key in the same transaction that inserts page 0, so
 * the old list is replaced in one step.
 */
package com.norlabex.mars.datasource

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction

import push.GetPushMsgPageData
import push.PushMessageList

import com.google.gson.Gson

import com.norlabex.mars.Common
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.beans.auth.LocaleLanguageCode
import com.norlabex.mars.beans.sandbox.Server
import com.norlabex.mars.persistence.entity.PushMessage

import retrofit2.converter.gson.GsonConverterFactory

import api.ApiResponse

import app.api.AuthTokenInterceptor

import okhttp3.OkHttpClient

import app.entity.RemoteKeyEntity

import retrofit2.Retrofit

/**
 * The crmApi value chooses between the guest and signed-in endpoints, and userId is only sent by
 * the guest request.
 */
@ExperimentalPagingApi
class CrmRemoteMediator(
    private val languageCode: String,
    private val userId: String?,
    private val isGuest: Boolean,
    private val crmApi: CrmApi
) : RemoteMediator<Int, PushMessage>() {

    private val database = MarsApplication.instance.getDatabase()

    override suspend fun initialize(): InitializeAction {
        Common.apiFirstCall[Common.Api.pushMessageInit].toString()
        val cacheTimeout = Common.apiFirstCall[Common.Api.pushMessageInit] ?: false
        // The initial refresh is skipped only when the pushMessageInit flag is true and the user
        // is not a guest. A missing flag counts as false, so guests and unflagged runs always
        // refresh.
        return if (cacheTimeout && !isGuest) {
            InitializeAction.SKIP_INITIAL_REFRESH
        } else {
            InitializeAction.LAUNCH_INITIAL_REFRESH
        }
    }

    override suspend fun load(loadType: LoadType, state: PagingState<Int, PushMessage>): MediatorResult {
        val page = when (loadType) {
            LoadType.REFRESH -> {
                // A refresh clears every stored message, so it always starts again from page 0.
                0
            }

            LoadType.PREPEND -> {
                return MediatorResult.Success(endOfPaginationReached = true)
            }

            LoadType.APPEND -> {
                // The loaded item only proves that some page holds data. The key itself is looked
                // up by table name, since one key row covers the whole list.
                val appendKey: RemoteKeyEntity? =
                    state.pages.lastOrNull { it.data.isNotEmpty() }?.data?.firstOrNull()?.let { lastItem ->
                        database.productDao.getByTableName("pushMessage")
                    }
                val nextKey = appendKey?.nextKey
                // A stored key with no next page means the list is complete. When no loaded page
                // holds items, the lookup is skipped, and the result reports that more data may
                // still come.
                if (nextKey == null) {
                    return MediatorResult.Success(
                        endOfPaginationReached = appendKey != null
                    )
                } else {
                    nextKey
                }
            }
        }
        loadType.toString()
        try {
            val responses: ApiResponse = when (crmApi) {
                CrmApi.USER_PUSH_MESSAGE_LIST -> {
                    // The signed-in request leaves environment and user id null, unlike the guest
                    // request below.
                    val request = GetPushMsgPageData(LocaleLanguageCode.fromString(languageCode), null, null, page)
                    Gson().toJson(request)
                    // A new client and Retrofit instance, with AuthTokenInterceptor added, are
                    // built on every load.
                    val logging: OkHttpClient =
                        OkHttpClient.Builder().addInterceptor(AuthTokenInterceptor()).build()
                    val retrofit = Retrofit.Builder().baseUrl(Common.apiUrl)
                        .client(logging)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                    val api = retrofit.create(app.api.CrmApi::class.java)
                    api.getUserMessageSuspend(request)
                }

                CrmApi.GUEST_PUSH_MESSAGE_LIST -> {
                    // Common.isStagingServer() chooses whether Server.staging or Server.api is
                    // sent.
                    val environment = if (Common.isStagingServer()) Server.staging else Server.api
                    val request =
                        GetPushMsgPageData(LocaleLanguageCode.fromString(languageCode), environment, userId, page)
                    Gson().toJson(request)
                    val logging: OkHttpClient =
                        OkHttpClient.Builder().addInterceptor(AuthTokenInterceptor()).build()
                    val retrofit = Retrofit.Builder().baseUrl(Common.apiUrl)
                        .client(logging)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                    val api = retrofit.create(app.api.CrmApi::class.java)
                    api.getGuestMessages(request)
                }
            }
            val entity: PushMessageList? = responses.getBody("messages", PushMessageList::class.java)
            Gson().toJson(entity)
            val infos = entity?.content
            // A null body, null content and an empty list all mean the end. Nothing is written in
            // that case, so on a refresh the earlier stored messages stay.
            val noMoreData = infos.isNullOrEmpty()
            if (!noMoreData) {
                database.withTransaction {
                    if (loadType == LoadType.REFRESH) {
                        database.localProfileDao.deleteAll()
                        database.productDao.deleteByTableName("pushMessage")
                    }
                    // For example, page 2 stores prevKey 1 and nextKey 3, while page 0 stores no
                    // prevKey.
                    val prevKey = if (page == 0) null else page - 1
                    // Inside this block the content is non-empty, so nextKey is always page + 1.
                    // The end is found only by a later empty reply.
                    val nextKey = if (!noMoreData) page + 1 else null
                    val keys = RemoteKeyEntity("pushMessage", prevKey, nextKey)
                    infos?.forEach { i ->
                        database.localProfileDao.insert(i)
                    }
                    database.productDao.insert(keys)
                }
            }
            return MediatorResult.Success(endOfPaginationReached = noMoreData)
        } catch (ex: Exception) {
            ex.message
            return MediatorResult.Error(ex)
        }
    }

    /**
     * Selects which request shape and endpoint load uses. It is a separate type from the Retrofit
     * interface app.api.CrmApi.
     */
    enum class CrmApi {
        GUEST_PUSH_MESSAGE_LIST, USER_PUSH_MESSAGE_LIST
    }
}
