/*
 * Implements a Paging 3 RemoteMediator that fetches share profiles from the network in pages of 20
 * and caches them in the Room database. load turns each LoadType into a page number and calls
 * getShareInbox. Inside one transaction it stores the rows, a single RemoteKeyEntity and a
 * total-count record, all under cacheKey. The next APPEND reads that key back to find its page.
 * initialize skips the first refresh once an earlier refresh has set the shared first-call flag,
 * unless skipInitialRefresh is true.
 */
package com.norlabex.mars.datasource

import android.os.Parcelable
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import app.api.BearerTokenInterceptor
import app.api.RoastApi2
import app.entity.RecordQuantityEntity
import app.entity.RemoteKeyEntity
import app.util.toLocalShareEntity
import com.google.gson.Gson
import com.norlabex.mars.Common
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.beans.roast.GetByPaging
import com.norlabex.mars.beans.searchhistory.FilterFunction
import com.norlabex.mars.persistence.db.AppDatabase
import com.norlabex.mars.persistence.entity.LocalShareProfileEntity
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import roast.beans.ShareProfileData

// 定义基于 Paging3 的远程数据源调解器，实现网络请求与本地数据库的统一数据管理
@ExperimentalPagingApi
class ShareProfileRemoteMediator (
    private val skipInitialRefresh: Boolean = false
) : RemoteMediator<Int, LocalShareProfileEntity>() {

    // 初始化Retrofit并构建用于请求的API接口实例，用于API调度
    private val shareProfileApi: RoastApi2 = Retrofit.Builder().apply {
        baseUrl(Common.apiUrl)
        client(
            okhttp3.OkHttpClient.Builder()
                .addInterceptor(BearerTokenInterceptor())
                .build()
        )
        addConverterFactory(GsonConverterFactory.create()) // 使用 Gson 转换器处理 JSON 数据
    }.build().create(RoastApi2::class.java)

    // 获取应用的数据库实例
    private val database : AppDatabase = MarsApplication.instance.getDatabase()

    //默认使用GetByPaging作为请求参数传递询问数据
    private val pagingRequest = GetByPaging()

    // 定义缓存表名，用于存储远程键和记录总数
    val cacheKey = "share_profile"

    init {
        val creator: Parcelable.Creator<FilterFunction> = FilterFunction.CREATOR
    }

    // 初始化方法，检查是否需要跳过初始刷新以避免重复加载
    override suspend fun initialize(): InitializeAction {
        return when {
            // The flag is only set to true inside a refresh that received data, so a later
            // mediator built with the default argument reuses the cache instead of reloading;
            // passing true forces LAUNCH_INITIAL_REFRESH.
            Common.apiFirstCall[Common.Api.shareProfile] == true&&!skipInitialRefresh -> InitializeAction.SKIP_INITIAL_REFRESH
            else -> InitializeAction.LAUNCH_INITIAL_REFRESH
        }
    }

    /**
     * 加载数据的主方法，根据加载类型（刷新、向前或向后加载）设置页号并从网络拉取数据存入数据库
     */
    override suspend fun load(loadType: LoadType, state: PagingState<Int, LocalShareProfileEntity>): MediatorResult {
        try {
            // 根据不同的 LoadType
            val pageNumber = when (loadType) {
                LoadType.REFRESH -> {
                    // Refresh clears every cached row, so it always starts again from page 0.
                    0
                }

                LoadType.PREPEND -> {
                    // 如果要加载向前方向的数据，则直接忽略
                    return MediatorResult.Success(endOfPaginationReached = true)
                }

                LoadType.APPEND -> {
                    // There is one key row per cacheKey, not one per item, so it always describes
                    // the last page written. It is only read when some loaded page holds data;
                    // otherwise remoteKeys stays null and the append reports that more may follow.
                    val remoteKeys = state.pages.lastOrNull { it.data.isNotEmpty() }?.data?.lastOrNull()?.let {
                        database.getProductDao().getByTableName(cacheKey)
                    }
                    if (remoteKeys == null) {
                        return MediatorResult.Success(endOfPaginationReached = false)
                    }
                    // A null nextKey means the last stored page held fewer than 20 rows, so paging
                    // stops here.
                    remoteKeys.nextKey ?: return MediatorResult.Success(endOfPaginationReached = true)
                }
            }

            // Must stay equal to the 20 used for the nextKey check below, or the end of the list
            // would be detected wrongly.
            pagingRequest.size= 20
            pagingRequest.page = pageNumber
            // 序列化当前请求的参数
            Gson().toJson(pagingRequest)

            val res = shareProfileApi.getShareInbox(pagingRequest)
            val productsResponse = res.getBody("profiles",ShareProfileData::class.java)
            val shareProfileList = productsResponse?.content

            // Only a missing content list ends pagination at once. An empty or short list ends it
            // one step later: for example 7 rows on page 2 give nextKey null, so the next APPEND
            // returns end.
            val endOfPaginationReached = shareProfileList == null
            shareProfileList?.size
            Gson().toJson(shareProfileList?.getOrNull(0))

            // 如果有数据需要缓存，则将数据存入数据库
            shareProfileList?.let {data->
                database.withTransaction {
                    // Deleting inside the same transaction as the inserts means readers never see
                    // the table emptied without the new page.
                    if (loadType == LoadType.REFRESH) {
                        // 刷新操作时清空所有数据和远程键以保证数据一致性
                        database.getSearchHistoryDao().deleteAll()
                        database.getProductDao().deleteByTableName(cacheKey)
                        Common.apiFirstCall[Common.Api.shareProfile] = true
                    }
                    // For example, page 3 with 20 rows gives prevKey 2 and nextKey 4, while page 0
                    // always has a null prevKey.
                    val prevKey = if (pageNumber == 0) null else pageNumber - 1
                    // 根据size判断是否没有下一页
                    val nextKey = if (data.size < 20) null else pageNumber + 1

                    val remoteKey = RemoteKeyEntity(cacheKey, prevKey, nextKey)
                    data.forEach {
                        database.getSearchHistoryDao().insert(
                            it.toLocalShareEntity()
                        )
                    }
                    // 保存远程键
                    database.getProductDao().insertSuspend(remoteKey)
                    //记录总数
                    productsResponse?.let {
                        val totalQty = it.total
                        // The count is written again after each successful page, using the total
                        // the server reports with that response.
                        database.getRecommendConditionDao().insert(
                            RecordQuantityEntity(cacheKey, totalQty, 0, totalQty)
                        )
                    }
                }
            }

            // 返回加载结果，若没有更多数据则标记为结束
            return MediatorResult.Success(endOfPaginationReached = endOfPaginationReached)
        } catch (e: Exception) {
            e.message
            // 错误处理，返回错误状态
            return MediatorResult.Error(e)
        }
    }

    companion object {
        private val TAG = ShareProfileRemoteMediator::class.simpleName
    }
}
