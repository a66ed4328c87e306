/*
 * Pages recommended advance or contest profiles from a remote search endpoint into the local Room
 * database for Paging. Each load picks a page number and requests that page with the shared search
 * parameters. In one transaction it then stores the returned profiles, one remote key row for the
 * role's table name, and a search history entry built from the request input that the response
 * echoes back. Refreshes restart at page 0 and clear the role's stored data first, appends
 * continue from the stored key's next page, and prepends never load.
 */
package com.norlabex.mars.datasource

import android.util.Log
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import app.api.BearerTokenInterceptor
import app.api.RoastApi2
import com.google.gson.Gson
import com.norlabex.mars.Common
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.beans.cofeebean.RoastDegree
import com.norlabex.mars.beans.roast.GetSearchByPaging
import com.norlabex.mars.beans.roast.ProfileRole
import com.norlabex.mars.beans.searchhistory.FilterFunction
import retrofit2.converter.gson.GsonConverterFactory
import app.entity.LocalProfileEntity
import app.entity.RemoteKeyEntity
import okhttp3.OkHttpClient
import roast.beans.RecommendProfilesRequest
import retrofit2.Retrofit
import app.util.toProfileRecord

/**
 * Serves one profile role with one search parameter object; that object's page field is
 * overwritten on every load, so any other holder of it sees the last requested page.
 */
@OptIn(ExperimentalPagingApi::class)
class ProfilesRecommendMediator(
    private val getProfileRole: ProfileRole,
    private val searchParams: GetSearchByPaging
) : RemoteMediator<Int, LocalProfileEntity>() {

    companion object {
        const val INITIAL_PAGE = 0
        private val TAG = ProfilesRecommendMediator::class.simpleName
    }

    /**
     * Each mediator builds its own Retrofit client: every request passes through
     * BearerTokenInterceptor, and bodies are converted with Gson.
     */
    private val profileApi: RoastApi2 = Retrofit.Builder()
        .baseUrl(Common.apiUrl)
        .client(OkHttpClient.Builder().addInterceptor(BearerTokenInterceptor()).build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(RoastApi2::class.java)

    private val database = MarsApplication.instance.getDatabase()

    /**
     * The table name is also the key of the remote key row, so all pages of a role share the one
     * key row that each successful load writes.
     */
    private val profileTableName = if (getProfileRole == ProfileRole.Advance) "advance_profiles" else "contest_profiles"

    /**
     * Selects the search function used when the request input is saved as search history.
     */
    private val filterFunction = if (getProfileRole == ProfileRole.Advance) FilterFunction.Advance else FilterFunction.Contest


    override suspend fun load(loadType: LoadType, state: PagingState<Int, LocalProfileEntity>): MediatorResult {
        val page = when (loadType) {
            // A refresh clears the stored rows, so it always starts over at page 0.
            LoadType.REFRESH -> INITIAL_PAGE
            LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
            LoadType.APPEND -> {
                // The last loaded item only gates the lookup, since the key is found by table name
                // and not by item; with nothing loaded yet, no key is read.
                val lastItem = state.pages.lastOrNull { it.data.isNotEmpty() }?.data?.lastOrNull()
                val remoteKeys = lastItem?.run { database.productDao.getByTableName(profileTableName) }
                // With no loaded item the key is null and endOfPaginationReached is false, so a
                // later append can still load; a stored key with a null nextKey ends pagination.
                remoteKeys?.nextKey ?: return MediatorResult.Success(
                    endOfPaginationReached = remoteKeys != null
                )
            }
        }

        // Any exception from the request, parsing or database becomes MediatorResult.Error; writes
        // made inside withTransaction are rolled back with it.
        return try {
            searchParams.page = page
            Log.d("DemoCci", "--> Event: Request $TAG $filterFunction, page = $page, SearchParams = ${Gson().toJson(searchParams)}")

            val response = if (getProfileRole == ProfileRole.Contest) {
                profileApi.getRecommendedContestProfiles(searchParams)
            } else {
                profileApi.getRecommendedAdvanceProfiles(searchParams)
            }

            val recommendProfilesResponse = response.getBody("recommend", RecommendProfilesRequest::class.java)

            // Only a missing content list ends pagination. An empty list still runs the
            // transaction below, which stores a null nextKey.
            val endOfPaginationReached = recommendProfilesResponse?.output?.content == null

            Log.d("DemoCity", "--> Event: Fetch from remote, page = $page, ProfileRole = $getProfileRole,  Content Size = ${recommendProfilesResponse?.output?.content?.size}")
            Log.d("DemoCity", "--> Event: Fetch from remote, page = $page, Content = ${Gson().toJson(recommendProfilesResponse?.output?.content)}")
            Log.d("DemoCity", "--> Event: Fetch from remote, page = $page, Pageable = ${Gson().toJson(recommendProfilesResponse?.input)}")

            if (!endOfPaginationReached) {
                database.withTransaction {
                    // The deletions share the transaction with the inserts, so a failure later in
                    // the block undoes them as well.
                    if (loadType == LoadType.REFRESH) {
                        database.userDao.deleteByRolePrefix(getProfileRole.name)
                        database.productDao.deleteByTableName(profileTableName)
                    }

                    // Page 0 has no previous page; page 3 gets prevKey 2.
                    val prevKey = if (page == INITIAL_PAGE) null else page - 1
                    // A full page means more pages may follow
                    val nextKey = if (recommendProfilesResponse?.output?.content?.size?.compareTo(searchParams.size) ?: -1 >= 0) page + 1 else null

                    val remoteKeys = RemoteKeyEntity(tableName = profileTableName, preKey = prevKey, nextKey = nextKey)

                    recommendProfilesResponse?.output?.content?.forEach { p ->
                        database.userDao.insertProfile(p.toProfileRecord(p.profileRole))
                    }

                    database.productDao.insertSuspend(remoteKeys)

                    Log.d(
                        TAG,
                        "--> Event: Update SearchHistory, ${Gson().toJson(recommendProfilesResponse?.input?.toSearchHistoryBySearchFunction(filterFunction))}"
                    )
                    // A missing roast level set is filled with Light, Medium and Dark before
                    // conversion, so the saved history lists all three; the log line above shows
                    // the value before this default.
                    if (recommendProfilesResponse?.input?.expectedRoastLevelSetOfBeanShell == null) {
                        recommendProfilesResponse?.input?.expectedRoastLevelSetOfBeanShell = arrayOf(RoastDegree.Light, RoastDegree.Medium, RoastDegree.Dark).asList()
                    }
                    recommendProfilesResponse?.input?.toSearchHistoryBySearchFunction(filterFunction)?.run {
                        Log.d(
                            TAG,
                            "--> Event: LocalData, Update SearchHistory, ${Gson().toJson(this)}"
                        )
                        database.memberBenefitsDao.insertSuspending(this)
                    }
                }
            }
            // The result is true only when content was null. A short final page reports false
            // here, and the next append stops on its null nextKey.
            MediatorResult.Success(endOfPaginationReached)
        } catch (e: Exception) {
            Log.e("DemoCity", "--> Event: Error = ${e.message}")
            MediatorResult.Error(e)
        }
    }
}
