/*
 * Drives a screen that lists roasting profiles, combining a stored filter condition with the
 * connected device spec and turning the result into paged queries. Filter conditions come from the
 * repository through loadFilterCondition, device changes from the shared AppContainer spec, and
 * each emission from either source runs refreshFilterCondition. That step may rewrite the
 * condition's model, voltage and bean-weight bounds, clears the per-list first-call flags in
 * Common.apiFirstCall, and posts the condition to filterConditionLiveData. search and
 * searchRecommand then pick a source by the condition's filter function: Advance and Contest go
 * through RoastRepository, and anything else runs one of three local DAO queries.
 */
package com.norlabex.mars.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.google.gson.Gson
import com.norlabex.mars.Common
import com.norlabex.mars.Common.Api
import com.norlabex.mars.beans.auth.Groups
import com.norlabex.mars.beans.cofeebean.RoastDegree
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.device.DeviceSpec
import com.norlabex.mars.beans.device.DeviceVoltage
import com.norlabex.mars.beans.roast.GetSearchByPaging
import com.norlabex.mars.beans.roast.Profile
import com.norlabex.mars.beans.roast.ProfileRole
import com.norlabex.mars.beans.searchhistory.FilterFunction
import com.norlabex.mars.persistence.entity.FilterCondition
import app.network.callback.DatabaseRepository
import app.entity.LocalProfileEntity
import app.network.callback.ProfileRefreshCallback
import app.network.callback.ProfileRepository
import com.norlabex.mars.repository.roast.RoastRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import roast.beans.ProfileListData
import container.AppContainer
import app.util.MathUtils
import java.util.Objects

/**
 * Instances are made by Factory, which passes the application and the base factory's repository as
 * dataSource.
 */
class OfficialProfileListViewModel(application: Application, dataSource: DatabaseRepository) :
    BaseViewModel(application, dataSource) {
    /**
     * 當前帳號等級
     */
    val userGroup: LiveData<Groups?>

    /**
     * 當前搜尋條件
     */
    var searchParams: GetSearchByPaging? = null

    /**
     * 當前搜尋條件
     */
    val filterConditionLiveData = MediatorLiveData<FilterCondition>()
    /**
     * The last condition loaded from the repository; refreshFilterCondition does nothing while
     * this is null.
     */
    var filterCondition: FilterCondition? = null
    /**
     * Set from the AppContainer device spec, and only to non-null values, so a disconnect keeps
     * the previous device here.
     */
    var connectedDevice: DeviceSpec? = null
    /**
     * When true, each refresh that ends with a non-empty condition posts true to emptyFilterEvent;
     * nothing in this class sets or clears it.
     */
    var awaitingFilter = false
    val emptyFilterEvent = MutableLiveData<Boolean>(false)

    /**
     * 當前選中的食譜
     */
    val selectedProfile = MutableLiveData<Profile>()

    /**
     * 待預覽的食譜
     */
    val previewProfile = MutableLiveData<Profile>()

    init {
        userGroup = dataSource.database.currentEditProfileDao.getGroups()
        // 是否為VIP帳號
        MediatorLiveData<Boolean>().apply {
            addSource(userGroup) { v ->
                value = v?.let {
                    it in Groups.ROLE_LV3..Groups.ROLE_VIP3 || it == Groups.ROLE_ADMIN
                } ?: false
            }
        }
        // MediatorLiveData listens to its sources only while it has active observers, so device
        // changes reach refreshFilterCondition only while filterConditionLiveData is observed.
        filterConditionLiveData.addSource(AppContainer.getInstance().deviceSpec) { it: DeviceSpec? ->
            it?.let {
                connectedDevice = it
                refreshFilterCondition()
            }
        }
    }

    fun dispatchFilterCondition(
        isOut: Boolean, filterFunction: FilterFunction, newCondition: FilterCondition?,
    ) {
        if (!isOut) {
            // With nothing stored, the default condition is saved off the main thread.
            if (newCondition == null) executors.diskExecutor.execute { //沒有在資料庫則存
                dataSource.addDefaultFilter(filterFunction)
            } else if (!newCondition.isEmpty) {
                // The flag is cleared at once, while the insert is queued on the disk executor and
                // finishes later.
                resetApiFirstCall(newCondition.filterFunction)
                executors.diskExecutor.execute {
                    dataSource.database.memberBenefitsDao.insert(newCondition)
                }
            }
        } else if (newCondition == null) {
            // Outside mode also stores the default condition.
            executors.diskExecutor.execute {
                dataSource.addDefaultFilter(filterFunction)
            }
        }
    }

    /**
     * 取得所有官方認證的食譜
     */
    fun getOfficialProfileList(getProfileList: GetSearchByPaging): Flow<PagingData<LocalProfileEntity>> {
        Gson().toJson(getProfileList)
        Objects.toString(getProfileList.expectedRoastLevelSetOfBeanShell.getRoastDegreeRange())
        // Pager calls this lambda for every new PagingSource, for example after invalidation, so
        // the branch is chosen again each time from the same getProfileList.
        val pagingSourceFactory = {
            when {
                // A null range comes only from choosing Light and Dark together, so this queries
                // with the Medium bounds. Model and voltage must be set here, as both are read
                // with !!.
                getProfileList.expectedRoastLevelSetOfBeanShell.getRoastDegreeRange() == null -> {
                    dataSource.database.userDao
                        .findExcludedDegreeProfiles(
                            ProfileRole.Official.name,
                            getProfileList.model!!.name,
                            getProfileList.voltage!!.name,
                            getProfileList.lowOfRawBeanWeight,
                            getProfileList.upperOfRawBeanWeight,
                            RoastDegree.Medium.minimum,
                            RoastDegree.Medium.maximum
                        )
                }
                // With both model and voltage set, the query is narrowed to that device and the
                // selected degree range.
                getProfileList.model != null && getProfileList.voltage != null -> {
                    dataSource.database.userDao
                        .findMatchingProfiles(
                            ProfileRole.Official.name,
                            getProfileList.model!!.name,
                            getProfileList.voltage!!.name,
                            getProfileList.lowOfRawBeanWeight,
                            getProfileList.upperOfRawBeanWeight,
                            getProfileList.expectedRoastLevelSetOfBeanShell.getRoastDegreeRange()!!.first,
                            getProfileList.expectedRoastLevelSetOfBeanShell.getRoastDegreeRange()!!.second
                        )
                }
                else -> {
                    // Without a model or voltage, only role, bean weight and degree range are
                    // matched; the null range was already handled by the first branch.
                    dataSource.database.userDao
                        .findByBeanWeightAndDegree(
                            ProfileRole.Official.name,
                            getProfileList.lowOfRawBeanWeight,
                            getProfileList.upperOfRawBeanWeight,
                            getProfileList.expectedRoastLevelSetOfBeanShell.getRoastDegreeRange()!!.first,
                            getProfileList.expectedRoastLevelSetOfBeanShell.getRoastDegreeRange()!!.second
                        )
                }
            }
        }
        // Pages of 20 with placeholders, keeping at most 100 items in memory. cachedIn keeps the
        // loaded pages in viewModelScope, so collecting again does not reload them, but every call
        // builds a new Pager.
        return Pager(
            PagingConfig(
                pageSize    = 20,
                enablePlaceholders  = true,
                maxSize     = 100
            ),
            pagingSourceFactory = pagingSourceFactory
        ).flow.cachedIn(viewModelScope)
    }

    /** Server-backed pages of the Advance and Contest lists, cached in the local table. */
    fun getAdvanceProfileList(getProfileList: GetSearchByPaging, forceRefresh: Boolean): Flow<PagingData<LocalProfileEntity>> =
        RoastRepository.getAdvanceProfileList(getProfileList, forceRefresh).cachedIn(viewModelScope)

    fun getContestProfiles(getProfileList: GetSearchByPaging, forceRefresh: Boolean): Flow<PagingData<LocalProfileEntity>> =
        RoastRepository.getContestProfiles(getProfileList, forceRefresh).cachedIn(viewModelScope)

    /**
     * Recommendation lists take no forceRefresh flag and pass only the search parameters to the
     * repository.
     */
    fun getAdvanceRecommendProfiles(getProfileList: GetSearchByPaging): Flow<PagingData<LocalProfileEntity>> =
        RoastRepository.getAdvanceRecommendProfiles(getProfileList).cachedIn(viewModelScope)

    fun getContestRecommendProfiles(getProfileList: GetSearchByPaging): Flow<PagingData<LocalProfileEntity>> =
        RoastRepository.getContestRecommendProfiles(getProfileList).cachedIn(viewModelScope)

    /**
     * The list for the current filter function: Advance and Contest come through the server and
     * are refreshed, anything else is read from the local official table.
     */
    fun search(getProfileList: GetSearchByPaging): Flow<PagingData<LocalProfileEntity>> =
        when (filterCondition?.filterFunction) {
            // Searches always force a refresh of the server-backed lists. A null condition or any
            // other function falls through to the local official list.
            FilterFunction.Advance -> getAdvanceProfileList(getProfileList, true)
            FilterFunction.Contest -> getContestProfiles(getProfileList, true)
            else -> getOfficialProfileList(getProfileList)
        }

    /** The recommended list for Advance and Contest; the official list has no recommendations. */
    fun searchRecommand(getProfileList: GetSearchByPaging): Flow<PagingData<LocalProfileEntity>> =
        when (filterCondition?.filterFunction) {
            // The official list stands in for recommendations when the function is neither Advance
            // nor Contest.
            FilterFunction.Advance -> getAdvanceRecommendProfiles(getProfileList)
            FilterFunction.Contest -> getContestRecommendProfiles(getProfileList)
            else -> getOfficialProfileList(getProfileList)
        }

    /**
     * Takes the first profile the server lists for [params] under the current filter (Contest, or
     * Advance otherwise) and loads it with its data into previewProfile. No params, a failed
     * request or an empty list post null.
     */
    fun getProfileWithData(params: GetSearchByPaging?) {
        if (params == null) {
            previewProfile.postValue(null)
            return
        }
        // The filter is read before the coroutine starts, so a later change of condition does not
        // switch the endpoint mid-request.
        val isContest = filterCondition?.filterFunction == FilterFunction.Contest
        viewModelScope.launch(Dispatchers.IO) {
            // Any exception from the list request becomes null and ends in the null post below.
            val response = try {
                if (isContest) RoastRepository.api.getContestProfiles(params)
                else RoastRepository.api.getAdvanceProfiles(params)
            } catch (e: Exception) {
                null
            }
            val cloudId = response?.getBody("profiles", ProfileListData::class.java)
                ?.content?.firstOrNull()?.profileId
            if (cloudId == null) {
                previewProfile.postValue(null)
                return@launch
            }
            // The detail request is enqueued with callbacks built around this view model; on this
            // path nothing here posts to previewProfile.
            val service = ProfileRepository.getInstance().service
            val call = if (isContest) service.getContestProfile(cloudId) else service.getAdvanceProfile(cloudId)
            call.enqueue(ProfileRefreshCallback(OfficialProfileLoadCallback(this@OfficialProfileListViewModel)))
        }
    }

    class Factory(app: Application) : BaseViewModel.BaseFactory(app) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored and the result is cast unchecked, so this factory is only
            // correct when asked for OfficialProfileListViewModel.
            return OfficialProfileListViewModel(application, repository) as T
        }
    }

    /**
     * Runs on every filter-condition emission and every non-null device spec, and changes the
     * stored condition object in place.
     */
    private fun refreshFilterCondition() {
        filterCondition?.let { condition ->
            val permission = AppContainer.getInstance().deviceSpec.value
            val filterType = condition.filterFunction
            permission?.let {
                // Compares the live AppContainer spec, not connectedDevice; a differing non-null
                // model clears the first-call flag for the condition's function.
                it.model?.takeIf { m -> condition.deviceModel != m }?.let {
                    resetApiFirstCall(filterType)
                }
            }
            connectedDevice?.let { device ->
                Gson().toJson(condition)
                // A condition voltage of GA keeps voltage differences from causing a rewrite. For
                // example, condition R2/GA with a device on R2 and any voltage is posted
                // unchanged.
                if (device.model != condition.deviceModel || (device.appUsedVoltage != condition.deviceVoltage && condition.deviceVoltage != DeviceVoltage.GA)) {
                    condition.deviceModel = device.model
                    condition.deviceVoltage = device.appUsedVoltage
                    // The model is compared by identity; R2 gets bean weights 200 to 550, every
                    // other model 100 to 150.
                    if (device.model === DeviceModel.R2) {
                        condition.lowerBeanWeight = 200
                        condition.upperBeanWeight = 550
                    } else {
                        condition.lowerBeanWeight = 100
                        condition.upperBeanWeight = 150
                    }
                    resetApiFirstCall(filterType)
                    filterConditionLiveData.postValue(condition)
                } else filterConditionLiveData.postValue(condition)
            } ?: run {
                Objects.toString(Common.apiFirstCall[Api.advance])
                // With no device seen yet, the condition is posted as loaded.
                filterConditionLiveData.postValue(condition)
            }
            if (awaitingFilter && !condition.isEmpty) emptyFilterEvent.postValue(true)
        }
    }

    /**
     * Each call adds another repository source, and none is removed here, so sources from earlier
     * calls also keep updating filterCondition.
     */
    fun loadFilterCondition(filterFunction: FilterFunction) {
        filterConditionLiveData.addSource(
            dataSource.getFilterCondition(filterFunction)
        ) { j: FilterCondition? ->
            j?.let { condition: FilterCondition ->
                filterCondition = condition
                refreshFilterCondition()
            }
        }
    }

    companion object {
        /**
         * Writes false only when the flag is currently true; a missing entry counts as false and
         * is left absent. Functions other than Contest and Advance change nothing.
         */
        fun resetApiFirstCall(filterFunction: FilterFunction) {
            when(filterFunction) {
                FilterFunction.Contest -> if (Common.apiFirstCall[Api.contest] ?: false) Common.apiFirstCall[Api.contest] = false
                FilterFunction.Advance -> if (Common.apiFirstCall[Api.advance] ?: false) Common.apiFirstCall[Api.advance] = false
                else -> {}
            }
        }

        /**
         * 將選取的烘焙度轉為查詢區間,
         * 同時選取淺焙與深焙時回傳null
         */
        fun List<RoastDegree>?.getRoastDegreeRange(): Pair<Int, Int>? {
            // Sorting by ordinal makes the two-item checks independent of selection order, so Dark
            // then Light matches the Light and Dark case.
            return this?.let { arr ->
                arr.filterNotNull().sortedWith {
                    o1, o2 -> MathUtils.compare(o1.ordinal, o2.ordinal)
                }
            }.let {
                when {
                    // A null list or three items gives the GA bounds, a single item gives that
                    // degree's own bounds.
                    it == null || it.count() == 3 -> RoastDegree.GA.let {     g -> Pair(g.minimum, g.maximum)}
                    it.count() == 1         -> Pair(it[0].minimum, it[0].maximum)
                    it.count() == 2 -> when {
                        // Light with Dark gives null, which getOfficialProfileList answers with
                        // its excluded-degree query.
                        it[0] == RoastDegree.Light && it[1] == RoastDegree.Dark     -> null
                        // Adjacent pairs join the two degrees, taking the lower bound from the
                        // later degree and the upper bound from the earlier one.
                        it[0] == RoastDegree.Light   && it[1] == RoastDegree.Medium -> Pair(RoastDegree.Medium.minimum, RoastDegree.Light.maximum)
                        it[0] == RoastDegree.Medium  && it[1] == RoastDegree.Dark   -> Pair(RoastDegree.Dark.minimum, RoastDegree.Medium.maximum)
                        else -> Pair(RoastDegree.Light.minimum, RoastDegree.Light.maximum)
                    }
                    else                    -> Pair(RoastDegree.Light.minimum, RoastDegree.Light.maximum)
                }
            }
        }
    }
}
