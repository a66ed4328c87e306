/*
 * Serves roast profiles and share records as Paging 3 flows and makes two one-shot API calls. Each
 * list method builds a Pager whose pages come from a Room DAO query, and most also attach a remote
 * mediator. The mediator is handed the same GetSearchByPaging object as the source factory, so
 * fields the method sets on it (size, voltage, model) are seen by both, and by the caller too,
 * since the object is changed in place. searchProfiles and cleanDevice send a request through the
 * shared Retrofit api, unpack the ApiResponse body by key and report to a listener. cleanDevice
 * also posts weights to AppContainer on every outcome.
 */
package com.norlabex.mars.repository.roast

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.entity.LocalProfileEntity
import com.google.gson.Gson
import com.norlabex.mars.Common
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.device.DeviceVoltage
import com.norlabex.mars.beans.roast.GetSearchByPaging
import com.norlabex.mars.beans.roast.ProfileRole
import com.norlabex.mars.datasource.MineProfileRemoteMediator
import com.norlabex.mars.datasource.OfficialProfilesRemoteMediator
import com.norlabex.mars.datasource.ProfilesRecommendMediator
import com.norlabex.mars.datasource.ShareProfileRemoteMediator
import com.norlabex.mars.datasource.ShareResultRemoteMediator
import com.norlabex.mars.viewmodel.ConnectedDeviceViewModel
import container.AppContainer
import app.roaster.device.DeviceCleanModel
import app.roaster.device.RoasterM0
import app.roaster.device.RoasterWeights
import kotlinx.coroutines.flow.Flow
import app.api.BearerTokenInterceptor
import app.api.RoastApi2
import api.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import roast.beans.ResultListData

/**
 * Opt-in is required because Pager's remoteMediator parameter is marked ExperimentalPagingApi.
 */
@OptIn(ExperimentalPagingApi::class)
object RoastRepository {

    // Read on each use, so it follows the application's current database (as CrmRepository does).
    private val database get() = MarsApplication.instance.getDatabase()
    /**
     * Built once, when the object is first used: the base URL is read from Common.apiUrl at that
     * moment, every request passes through BearerTokenInterceptor, and bodies are converted with
     * Gson.
     */
    val api: RoastApi2 = Retrofit.Builder()
            .baseUrl(Common.apiUrl)
            .client(okhttp3.OkHttpClient.Builder()
                    .addInterceptor(BearerTokenInterceptor())
                    .build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(RoastApi2::class.java)

    /**
     * Setting size to 20 keeps the request size in line with pageSize, and the mediator receives
     * this same object.
     */
    fun getMineProfileList(paging: GetSearchByPaging, forceRefresh: Boolean): Flow<PagingData<LocalProfileEntity>> {
        paging.size = 20
        // The source factory runs each time Pager needs a new PagingSource, such as after
        // invalidation, and reads paging.model at that time, so the model must be set before the
        // flow is collected or the !! throws.
        return Pager(
                config = PagingConfig(
                        pageSize = 20,
                        enablePlaceholders = false,
                        initialLoadSize = 20
                ),
                remoteMediator = MineProfileRemoteMediator(paging, forceRefresh),
                pagingSourceFactory = {
                    val model = paging.model!!
                    database.userDao.getRecentByModelAndRole(model.name)
                }
        ).flow
    }


    /**
     * Rows come from pushMessageDao.getRecent(); the first load asks for 40 rows (two pages of
     * 20), and later loads ask for 20 each.
     */
    fun getShareRecordListByPaging(forceRefresh: Boolean): Flow<PagingData<app.entity.LocalShareResultEntity>> {
        return Pager(
                config = PagingConfig(
                        pageSize = 20,
                        enablePlaceholders = false,
                        initialLoadSize = 20 * 2
                ),
                remoteMediator = ShareResultRemoteMediator(forceRefresh),
                pagingSourceFactory = {
                    database.pushMessageDao.getRecent()
                }
        ).flow
    }


    /**
     * Same paging setup as getShareRecordListByPaging, but with ShareProfileRemoteMediator and
     * rows from searchHistoryDao.queryRecentShares().
     */
    fun getShareProfileListByPaging(forceRefresh: Boolean): Flow<PagingData<com.norlabex.mars.persistence.entity.LocalShareProfileEntity>> {
        return Pager(
                config = PagingConfig(
                        pageSize = 20,
                        enablePlaceholders = false,
                        initialLoadSize = 20 * 2
                ),
                remoteMediator = ShareProfileRemoteMediator(forceRefresh),
                pagingSourceFactory = {
                    database.searchHistoryDao.queryRecentShares()
                }
        ).flow
    }

    /**
     * Gets the local search results.
     * @return The result list.
     */
    fun getLocalUserResultsListByPaging(): Flow<PagingData<app.entity.LocalRecordEntity>> {
        // No remote mediator, so this list shows only what is already in the local table; maxSize
        // 100 keeps at most five pages of 20 loaded before older ones are dropped.
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                enablePlaceholders = false,
                maxSize = 100
            ),
            pagingSourceFactory = {
                database.remoteKeysDao.getVisibleNonManual()
            }
        ).flow
    }


    /**
     * Gets the local search results.
     * @return The result list.
     */
    fun getLocalSearchResultsListByPagingOnlyManual(role: ProfileRole): Flow<PagingData<app.entity.LocalRecordEntity>> {
        // The role is captured by the factory, so every new source created after invalidation
        // queries the same role.
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                enablePlaceholders = false,
                maxSize = 100
            ),
            pagingSourceFactory = {
                database.remoteKeysDao.getByRole(role)
            }
        ).flow
    }

    /**
     * Gets the local search results.
     * @return The result list.
     */
    fun getLocalSearchResultsListByPagingWithOutManual(cloudIds: List<String>): Flow<PagingData<app.entity.LocalRecordEntity>> {
        // The cloudIds list is captured by reference, so a source created after invalidation
        // queries whatever that list holds at that time.
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                enablePlaceholders = false,
                maxSize = 100
            ),
            pagingSourceFactory = {
                database.remoteKeysDao.getByCloudIdsNonManual(cloudIds)
            }
        ).flow
    }


    fun getContestProfiles(paging: GetSearchByPaging, forceRefresh: Boolean): Flow<PagingData<LocalProfileEntity>> {
        // The voltage is fixed to GA on the caller's object before the mediator sees it.
        paging.voltage = DeviceVoltage.GA
        val extJson = Gson().toJson(paging)
        // The next page is requested when the view comes within 3 items of a loaded edge; maxSize
        // 100 caps memory at five pages of 20.
        return Pager(
                config = PagingConfig(
                        pageSize = 20,
                        prefetchDistance = 3,
                        enablePlaceholders = false,
                        maxSize = 20 * 5
                ),
                remoteMediator = OfficialProfilesRemoteMediator(ProfileRole.Contest, paging, forceRefresh),
                pagingSourceFactory = {
                    paging.model?.let {
                        // With a model, rows are filtered by "Contest" and the model's name; with
                        // a null model the elvis falls back to every row with role "Contest".
                        database.userDao.findByModelAndVoltage("Contest", it.name)
                    } ?: database.userDao.getByRole("Contest")

                }
        ).flow
    }

    /**
     * Unlike getContestProfiles there is no fallback for a missing model, so paging.model must be
     * set or the source factory throws; the recommend mediator also takes no forceRefresh flag.
     */
    fun getContestRecommendProfiles(paging: GetSearchByPaging): Flow<PagingData<LocalProfileEntity>> {
        paging.voltage = DeviceVoltage.GA
        return Pager(
                config = PagingConfig(
                        pageSize = 20,
                        prefetchDistance = 3,
                        enablePlaceholders = false,
                        maxSize = 20 * 5
                ),
                remoteMediator = ProfilesRecommendMediator(ProfileRole.Contest, paging),
                pagingSourceFactory = {
                    val model = paging.model!!
                    database.userDao.findByModelAndVoltage("Contest", model.name)
                }
        ).flow
    }

    fun getAdvanceRecommendProfiles(paging: GetSearchByPaging): Flow<PagingData<LocalProfileEntity>> {
        paging.voltage = DeviceVoltage.GA
        // A missing model defaults to R1 and is written back into paging, so the !! in the source
        // factory holds unless the model is cleared later.
        if (paging.model == null) {
            paging.model = DeviceModel.R1
        }
        return Pager(
                config = PagingConfig(
                        pageSize = 20,
                        prefetchDistance = 3,
                        enablePlaceholders = false,
                        maxSize = 20 * 5
                ),
                remoteMediator = ProfilesRecommendMediator(ProfileRole.Advance, paging),
                pagingSourceFactory = {
                    val model = paging.model!!
                    database.userDao.findByModelAndVoltage("Advance", model.name)
                }
        ).flow
    }


    /**
     * Advance counterpart of getContestProfiles, with the same paging settings, mediator and
     * query, and "Advance" in place of "Contest".
     */
    fun getAdvanceProfileList(paging: GetSearchByPaging, forceRefresh: Boolean): Flow<PagingData<LocalProfileEntity>> {
        paging.voltage = DeviceVoltage.GA
        return Pager(
                config = PagingConfig(
                        pageSize = 20,
                        prefetchDistance = 3,
                        enablePlaceholders = false,
                        maxSize = 20 * 5
                ),
                remoteMediator = OfficialProfilesRemoteMediator(ProfileRole.Advance, paging, forceRefresh),
                pagingSourceFactory = {
                    paging.model?.let {
                        database.userDao.findByModelAndVoltage("Advance", it.name)
                    } ?: database.userDao.getByRole("Advance")
                }
        ).flow
    }

    /**
     * Failures reach this listener only as text, never as a numeric code.
     */
    interface SearchProfilesListener {
        fun onFailure(message: String)
        fun onSuccess(result: ResultListData)
    }

    fun searchProfiles(paging: GetSearchByPaging, listener: SearchProfilesListener) {
        // The size is set to 100 for this request and stays set on the caller's object afterwards.
        paging.size = 100
        val json = Gson().toJson(paging)
        api.searchResults(paging).enqueue(object : Callback<ApiResponse> {
            override fun onResponse(call: Call<ApiResponse>, response: retrofit2.Response<ApiResponse>) {
                if (response.isSuccessful) {
                    val resp = response.body()
                    if (resp?.status == 1) {
                        // Success needs status 1, a "results" entry in resultBody and a non-null
                        // ResultListData from getBody; the return stops the failure report below
                        // from also running.
                        if (resp.resultBody?.containsKey(resultsKey) == true) {
                            resp.getBody(resultsKey, ResultListData::class.java)?.run {
                                listener.onSuccess(this)
                                return
                            }
                        }
                    }
                    // The first error's message is reported when it has both a code and a message,
                    // otherwise the status text. Only the message reaches the listener.
                    resp?.errorList?.firstOrNull()?.run {
                        // The converted code only gates the report; its value is not passed on.
                        errorCode?.toInt()?.run {
                            errorMsg?.apply {
                                listener.onFailure(this)
                            }
                        }
                    } ?: listener.onFailure(response.message())
                } else {
                    response.code()
                    // For a non-2xx response, the HTTP reason phrase is reported rather than the
                    // status code.
                    listener.onFailure(response.message())
                }
            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {

                // On a transport failure the localized message is reported, or the throwable's
                // toString() when that message is null.
                listener.onFailure(t.localizedMessage ?: t.toString())
            }
        })
    }

    /**
     * Success carries RoasterWeights; failures arrive through onApiError with a server code, or
     * through onHttpError with an HTTP status or -1.
     */
    interface CleanDeviceListener : ResultErrorHandler {
        fun onSuccess(data: RoasterWeights)
    }


    /**
     * These are the keys looked up in ApiResponse.resultBody; deviceCleanKey is public, while
     * resultsKey is private.
     */
    private const val resultsKey = "results"
    const val deviceCleanKey = "RoasterM0"

    /**
     * Every outcome posts a RoasterWeights to AppContainer.deviceWeights before the listener is
     * told, so its observers always receive a value.
     */
    fun cleanDevice(deviceCleanModel: DeviceCleanModel, listener: CleanDeviceListener) {
        val json = Gson().toJson(deviceCleanModel)
        api.getRoasterMeta(deviceCleanModel).enqueue(object : Callback<ApiResponse> {
            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                if (response.isSuccessful) {
                    val resp = response.body()
                    val json = Gson().toJson(resp)
                    if (resp?.status == 1) {
                        if (resp.resultBody?.containsKey(deviceCleanKey) == true) {
                            // A null result from getBody falls through to the error path, as do a
                            // missing key and any status other than 1.
                            resp.getBody(deviceCleanKey, RoasterM0::class.java)?.run {
                                val jsonD = Gson().toJson(this)
                                this.let {
                                    val roasterM0 = it
                                    // Records in Common.apiFirstCall that the clean value for this
                                    // API has come from the server.
                                    Common.apiFirstCall[Common.Api.deviceCleanValueFromServer] = true
                                    Common.apiFirstCall[Common.Api.deviceCleanValueFromServer].toString()
                                    "M0${roasterM0.meta0}".run {
                                        AppContainer.getInstance().deviceWeights.postValue(RoasterWeights(this))
                                        listener.onSuccess(RoasterWeights(this))
                                    }
                                }
                                return
                            }
                        }
                    }
                    // Without a value from the server, post the all-zero value
                    AppContainer.getInstance().deviceWeights.postValue(RoasterWeights("M00000000000000000"))
                    // The error code comes from the first errorList entry, then from resp.error,
                    // and is -1 when neither has a code or there is no body.
                    resp?.errorList?.firstOrNull()?.errorCode?.apply {
                        listener.onApiError(this.toInt())
                    } ?: let {
                        resp?.error?.errorCode?.run {
                            listener.onApiError(this.toInt())
                        } ?: let {
                            listener.onApiError(-1)
                        }
                    }
                } else {
                    // Non-2xx responses post the same all-zero value and report the HTTP status
                    // code.
                    AppContainer.getInstance().deviceWeights.postValue(RoasterWeights("M00000000000000000"))
                    listener.onHttpError(response.code())
                }
            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                // A transport failure posts the same value and is reported as HTTP error -1.
                AppContainer.getInstance().deviceWeights.postValue(RoasterWeights("M00000000000000000"))
                listener.onHttpError(-1)
            }
        })
    }
}
