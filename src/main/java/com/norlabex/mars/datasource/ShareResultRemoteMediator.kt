/*
 * Fills the local Room cache of shared results from a paged network endpoint, acting as a Paging 3
 * RemoteMediator. Paging calls initialize once and then load at each boundary. REFRESH fetches
 * page 0 and clears the cached results, while APPEND reads the next page number from a remote-key
 * row stored under the "share_result" table name. Each page is written in one transaction together
 * with its key and a total-count row. The flag in Common.apiFirstCall is set on refresh, so later
 * mediators skip the initial refresh unless forceRefresh is true.
 */
package com.norlabex.mars.datasource

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import app.api.BearerTokenInterceptor
import app.api.RoastApi2
import roast.beans.ShareResultData
import com.google.gson.Gson
import com.norlabex.mars.Common
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.beans.roast.GetByPaging
import retrofit2.converter.gson.GsonConverterFactory
import app.entity.LocalShareResultEntity
import app.entity.RecordQuantityEntity
import app.entity.RemoteKeyEntity
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@ExperimentalPagingApi
class ShareResultRemoteMediator(
    val forceRefresh: Boolean
) : RemoteMediator<Int, LocalShareResultEntity>() {

    /**
     * Built once per mediator, so every request from this instance passes through
     * BearerTokenInterceptor.
     */
    private val api: RoastApi2 = run {
        val client = OkHttpClient.Builder()
            .addInterceptor(BearerTokenInterceptor())
            .build()

        Retrofit.Builder()
            .baseUrl(Common.apiUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(RoastApi2::class.java)
    }

    private val database = MarsApplication.instance.getDatabase()
    /**
     * Reused across loads; size and page are overwritten before each request.
     */
    private val requestParams = GetByPaging()
    private val cacheKey = "share_result"

    /**
     * For example, after one refresh has set the flag, a new mediator created with forceRefresh
     * false skips straight to the cached data.
     */
    override suspend fun initialize(): InitializeAction =
        if (Common.apiFirstCall[Common.Api.shareResult] == true && !forceRefresh)
            InitializeAction.SKIP_INITIAL_REFRESH
        else
            InitializeAction.LAUNCH_INITIAL_REFRESH

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, LocalShareResultEntity>
    ): MediatorResult {
        val page = when (loadType) {
            LoadType.REFRESH -> {
                // Refresh replaces the whole cache, so it always starts at page 0.
                0
            }

            LoadType.PREPEND -> {
                // Pages only grow forward from 0, so there is never anything to prepend.
                return MediatorResult.Success(true)
            }

            LoadType.APPEND -> {
                // The last item only shows whether anything has loaded; the page number comes from
                // the single remote-key row, not from the item.
                val lastItem = state.pages.lastOrNull { it.data.isNotEmpty() }
                    ?.let { it.data.lastOrNull() }

                val nextKey = if (lastItem != null)
                    database.getProductDao().getByTableName(cacheKey) else null

                // With nothing loaded yet, this returns Success(false), so Paging may ask again.
                // If a key row exists but its nextKey is null, the end has been reached.
                if (nextKey?.nextKey == null) {
                    return MediatorResult.Success(nextKey != null)
                }
                nextKey.nextKey!!
            }
        }

        return try {
            requestParams.size = 20
            requestParams.page = page
            Gson().toJson(requestParams)

            api.getSharedResults(requestParams).let { response ->
                val result = response.getBody("results", ShareResultData::class.java)
                // Only a null content ends pagination here. An empty list still stores a null
                // nextKey, so the next APPEND stops.
                val shouldEndPagination = result?.content == null
                val repoCount = result?.content?.size

                if (result?.content != null) {
                    database.withTransaction {
                        if (loadType == LoadType.REFRESH) {
                            // Clearing inside the same transaction means the old cache is removed
                            // only if the new page also commits.
                            database.getPushMessageDao().deleteAll()
                            database.getProductDao().deleteByTableName(cacheKey)
                            Common.apiFirstCall[Common.Api.shareResult] = true
                        }

                        // For example, page 2 with 20 items gives prevKey 1 and nextKey 3, while
                        // 19 items gives a null nextKey.
                        val prevKey = if (page == 0) null else page - 1
                        val nextKey =
                            if (result?.content != null && result.content!!.size >= 20) page + 1 else null

                        val key = RemoteKeyEntity(cacheKey, prevKey, nextKey)

                        result?.content?.let {
                            for (r in it) {
                                database.getPushMessageDao().insert(
                                    LocalShareResultEntity(
                                        id = null,
                                        receiveDateTime = r.receivedDateTime,
                                        cloudId = r.resultId,
                                        structType = r.structType!!.name,
                                        structVersion = r.structVersion!!,
                                        revision = r.revision!!,
                                        createTime = r.receivedDateTime,
                                        shareMethod = r.shareMethod,
                                        // A shared result always carries these; a missing one
                                        // throws and the load is reported as an error.
                                        profile = r.profile!!,
                                        roastData = r.roastData!!,
                                        userData = r.usersData!!
                                    )
                                )
                            }
                        }

                        // Stored under the same table name that APPEND later reads back.
                        database.getProductDao().insertSuspend(key)
                        // The total from the response is saved as a count row for this cache key.
                        result?.total?.let { total ->
                            database.getRecommendConditionDao().insert(
                                RecordQuantityEntity(
                                    cacheKey, total.toInt(),
                                    0, total.toInt()
                                )
                            )
                        }
                    }
                }

                MediatorResult.Success(endOfPaginationReached = shouldEndPagination)
            }
        } catch (e: Exception) {
            // Any exception ends up here as an Error result. This includes network and parse
            // failures and a missing field hit by !!, and a throw inside withTransaction rolls
            // back that page's writes.
            MediatorResult.Error(e)
        }
    }
}
