/*
 * Feeds Paging 3 with the user's own roast profiles for one device model, fetching pages from the
 * server and caching them in the Room database that the paging source reads. load picks a page
 * number from the load type: refresh starts at page 0, prepend ends at once, and append reads the
 * next key stored in a remote-key row named after the model. Each fetched page is written in one
 * transaction with its remote key and, when present, the user's record counts. A refresh first
 * removes the model's cached User-role profiles and key row, and marks the model's first call in
 * Common.apiFirstCall.
 */
package com.norlabex.mars.datasource

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import app.api.BearerTokenInterceptor
import app.api.RoastApi2
import api.ApiResponse
import app.util.CommonUtils
import com.norlabex.mars.Common
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.roast.GetSearchByPaging
import com.norlabex.mars.persistence.db.AppDatabase
import retrofit2.converter.gson.GsonConverterFactory
import app.entity.LocalProfileEntity
import app.entity.RecordQuantityEntity
import app.entity.RemoteKeyEntity
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import roast.beans.ProfileListData

@ExperimentalPagingApi
class MineProfileRemoteMediator(getProfileList: GetSearchByPaging, flag: Boolean) : RemoteMediator<Int, LocalProfileEntity>() {
    private val api: RoastApi2
    private val database: AppDatabase
    /**
     * Shared request object whose page field is overwritten before each call, so it holds the page
     * of the latest load.
     */
    private val searchRequest: GetSearchByPaging = getProfileList

    companion object {
        private const val INITIAL_PAGE = 0
    }

    /**
     * The API client gets its own OkHttp client whose interceptor adds a bearer token, with Gson
     * conversion against Common.apiUrl.
     */
    init {
        val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(BearerTokenInterceptor())
                .build()
        api = Retrofit.Builder()
                .baseUrl(Common.apiUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(RoastApi2::class.java)
        database = MarsApplication.instance.getDatabase()
    }

    /**
     * Returning LAUNCH_INITIAL_REFRESH makes each new pager reload page 0 from the server before
     * relying on cached rows.
     */
    override suspend fun initialize(): InitializeAction {
        if (searchRequest.model === DeviceModel.R1) {
            Common.apiFirstCall[Common.Api.userProfileR1]
        } else if (searchRequest.model === DeviceModel.R2) {
            Common.apiFirstCall[Common.Api.userProfileR2]
        }
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    override suspend fun load(loadType: LoadType, state: PagingState<Int, LocalProfileEntity>): MediatorResult {
        // Key for this model's remote-key and record-count rows; the R1 name is the default, also
        // used when model is null.
        var modelString = "mine_profiles_r1"
        if (searchRequest.model != null) {
            if (searchRequest.model === DeviceModel.R2) {
                modelString = "mine_profiles_r2"
            }
        }
        val pageKey: Int = when (loadType) {
            LoadType.REFRESH -> {
                // A refresh clears this model's stored rows, so it always starts over at page 0.
                INITIAL_PAGE
            }
            // Pages only grow at the end, so nothing is loaded before the first page.
            LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
            LoadType.APPEND -> {
                // With no non-empty page loaded yet, no fetch is made and more data is reported,
                // leaving the first page to the refresh.
                val lastPage = state.pages.lastOrNull { it.data.isNotEmpty() }
                val lastItem = lastPage?.data?.lastOrNull()
                if ((null == lastPage) || (null == lastItem)) {
                    return MediatorResult.Success(endOfPaginationReached = false)
                }
                val remoteKeys = database.getProductDao().getByTableName(modelString)
                // The stored nextKey becomes the page number; a key row without nextKey means the
                // last page was short, so paging ends, while a missing row returns success without
                // ending paging.
                remoteKeys?.nextKey ?: return MediatorResult.Success(endOfPaginationReached = remoteKeys != null)
            }
        }
        try {
            // The page number is set on the shared request object that the API call sends.
            searchRequest.page = pageKey
            // Suspending network load via Retrofit.
            val response: ApiResponse = api.getUserProfiles(searchRequest)
            val resultBody = response.getBody("profiles", ProfileListData::class.java)
            // Only a missing content list ends paging; nothing is written then, so a refresh that
            // gets no content leaves the old cache in place.
            val endOfPager = null == resultBody?.content
            // On refresh, clear the cached data, then store the new page, all in a single transaction.
            if (!endOfPager) {
                database.withTransaction {
                    if (loadType == LoadType.REFRESH) {
                        // Only cached profiles with the User role for this model are cleared.
                        database.getUserDao().deleteByRoleAndModel("User", searchRequest.model!!.name)
                        database.getProductDao().deleteByTableName(modelString)
                        if (searchRequest.model === DeviceModel.R1) {
                            Common.apiFirstCall[Common.Api.userProfileR1] = true
                        } else if (searchRequest.model === DeviceModel.R2) {
                            Common.apiFirstCall[Common.Api.userProfileR2] = true
                        }
                    }
                    // Page 0 has no previous key; page 3 stores prevKey 2.
                    val prevKey = if (pageKey == INITIAL_PAGE) null else pageKey - 1
                    // A full page implies more may follow: with size 20, a page-3 reply of 20
                    // items stores nextKey 4, while 12 items stores null and stops later appends.
                    val nextKey = if (resultBody?.content != null && resultBody.content!!.size >= searchRequest.size) pageKey + 1 else null
                    val keys = RemoteKeyEntity(tableName = modelString, preKey = prevKey, nextKey = nextKey)
                    resultBody?.let {
                        it.content?.forEach { data ->
                            database.getUserDao().insertProfile(CommonUtils.toProfileRecord(data, data.profileRole))
                        }
                    }
                    // Stores the key row for modelString that the next APPEND reads.
                    database.getProductDao().insertSuspend(keys)
                    // The counts row is written only when total, userTotalSize and userLimitSize
                    // are all present, each converted with toInt.
                    val modelRelationDto = if (resultBody?.total != null && resultBody.userTotalSize != null && resultBody.userLimitSize != null ) {
                        RecordQuantityEntity(
                            tableName = modelString,
                            userTotalSize = resultBody.userTotalSize!!.toInt(),
                            userLimitSize = resultBody.userLimitSize!!.toInt(),
                            total = resultBody.total!!.toInt()
                        )
                    } else {
                        null
                    }
                    modelRelationDto?.let {
                        database.getRecommendConditionDao().insert(modelRelationDto)
                    }
                }
            }

            return MediatorResult.Success(endOfPaginationReached = endOfPager)
        } catch (e: Exception) {
            // Any network, parsing or database failure becomes MediatorResult.Error, so Paging
            // reports it instead of the exception escaping.
            return MediatorResult.Error(e)
        }
    }
}
