/*
 * Keeps a local database stocked with one role's profiles for Paging: each load fetches a page
 * from the server and writes the profiles and a page-key row in one transaction. initialize reads
 * a shared first-call flag map in Common to decide whether to refresh, and load sets that flag
 * after the first successful write. REFRESH starts at page 0 and wipes the role's rows, APPEND
 * takes the next page from the key row stored under tableName, and PREPEND never loads.
 */
package com.norlabex.mars.datasource

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import app.api.BearerTokenInterceptor
import app.api.RoastApi2
import app.entity.LocalProfileEntity
import app.entity.RemoteKeyEntity
import com.google.gson.Gson
import com.norlabex.mars.Common
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.beans.roast.GetSearchByPaging
import com.norlabex.mars.beans.roast.ProfileRole
import app.util.toProfileRecord
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import roast.beans.ProfileListData

@OptIn(ExperimentalPagingApi::class)
class OfficialProfilesRemoteMediator(
    private val getProfileRole: ProfileRole,
    private val searchParams: GetSearchByPaging,
    private val forceRefresh: Boolean,
) : RemoteMediator<Int, LocalProfileEntity>() {

    private val client = OkHttpClient.Builder()
        .addInterceptor(BearerTokenInterceptor())
        .build()

    private val api: RoastApi2 = Retrofit.Builder()
        .baseUrl(Common.apiUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(RoastApi2::class.java)

    private val database = MarsApplication.instance.getDatabase()

    // 根据 profileRole 区分远端 key 标识
    private val tableName = when (getProfileRole) {
        // Advance keeps its key under advance_profiles, and every other role, Contest included,
        // shares contest_profiles.
        ProfileRole.Advance->"advance_profiles"
        else -> "contest_profiles"
    }

    override suspend fun initialize(): InitializeAction {
        val cachedProfiles = when(getProfileRole) {
            ProfileRole.Advance-> Common.apiFirstCall[Common.Api.advance] ?: false
            ProfileRole.Contest-> Common.apiFirstCall[Common.Api.contest] ?: false
            else->false
        }

        // A missing map entry counts as false, so the first load for a role launches a refresh
        // unless the flag was already set.
        return if (cachedProfiles && !forceRefresh) {
            // 使用本地缓存，不刷新
            InitializeAction.SKIP_INITIAL_REFRESH
        } else {
            // 本地数据库没有缓存，或需要强制刷新
            InitializeAction.LAUNCH_INITIAL_REFRESH
        }
    }

    override suspend fun load(loadType: LoadType, state: PagingState<Int, LocalProfileEntity>): MediatorResult {
        return try {
            val page = when (loadType) {

                LoadType.REFRESH -> {
                    // Only one key row is kept per table, and REFRESH clears every row of this
                    // role, so it always starts at page 0.
                    0 // 从头开始刷新
                }

                LoadType.PREPEND -> {
                    // 不向前加载
                    return MediatorResult.Success(endOfPaginationReached = true)
                }

                LoadType.APPEND -> {
                    // If nothing is loaded yet, this returns success without ending pagination, so
                    // Paging may ask to append again later.
                    val lastItem = state.pages.lastOrNull { it.data.isNotEmpty() }?.data?.lastOrNull()
                        ?: return MediatorResult.Success(endOfPaginationReached = false)

                    // 按表名取远端 key
                    val remoteKeys = lastItem?.let { database.getProductDao().getByTableName(tableName) }
                        ?: return MediatorResult.Success(endOfPaginationReached = false)

                    // A null nextKey means the last fetched page was short, so appending ends
                    // here.
                    remoteKeys.nextKey ?: return MediatorResult.Success(endOfPaginationReached = true)
                }

            }
            // The page number is written into the shared searchParams object, which both API calls
            // receive.
            searchParams.page = page
            Gson().toJson(searchParams)

            val apiResponse = when(getProfileRole) {
                ProfileRole.Contest-> {
                    api.getContestProfiles(searchParams)
                }
                else-> {
                    api.getAdvanceProfiles(searchParams)
                }
            }

            // status 为 1 表示成功
            val isError = apiResponse.status?.let { it != 1 } ?: true

            // A null status or any status other than 1 counts as an error, and the profiles
            // payload is read from the response under the key profiles.
            val myProfiles = apiResponse.getBody("profiles", ProfileListData::class.java)
            myProfiles?.content?.size
            Gson().toJson(myProfiles?.content)

            if(!isError) {
                database.withTransaction {

                    // The delete runs in the same transaction as the inserts, so readers never see
                    // the table emptied between old and new data.
                    if (loadType == LoadType.REFRESH) {
                        // 清除旧数据
                        with(database) {
                            getUserDao().deleteByRolePrefix(getProfileRole.name)
                            getProductDao().deleteByTableName(tableName)
                        }
                    }

                    // For page 3 with size 20, prevKey is 2. nextKey is 4 only if at least 20
                    // profiles came back, and 15 would give null.
                    val prevKey = if (page == 0) null else page - 1
                    // 返回条数不足一页时没有下一页
                    val nextKey = if (myProfiles?.content?.let { it.size >= searchParams.size } == true) page + 1 else null

                    val remoteKey = RemoteKeyEntity(tableName, prevKey, nextKey)

                    myProfiles?.apply {
                        // Each record is built with the profile's own profileRole, which the
                        // REFRESH delete matches by role-name prefix.
                        myProfiles.content?.forEach { profiles ->
                            database.getUserDao().insertProfile(profiles.toProfileRecord(profiles.profileRole))
                        }
                    }

                    database.getProductDao().insertSuspend(remoteKey)

                    // The flag is only switched when it is already false, so a role with no map
                    // entry keeps launching initial refreshes.
                    when (getProfileRole) {
                        ProfileRole.Advance-> { if (Common.apiFirstCall[Common.Api.advance] == false) Common.apiFirstCall[Common.Api.advance] = true }
                        else-> { if (Common.apiFirstCall[Common.Api.contest] == false) Common.apiFirstCall[Common.Api.contest] = true }
                    }
                }
            }

            // A failed status still returns Success with endOfPaginationReached true, and a thrown
            // exception becomes MediatorResult.Error.
            MediatorResult.Success(endOfPaginationReached = isError)
        } catch (e: Exception) {
            e.message
            MediatorResult.Error(e)
        }
    }

    companion object {
        private val TAG = OfficialProfilesRemoteMediator::class.simpleName
    }
}
