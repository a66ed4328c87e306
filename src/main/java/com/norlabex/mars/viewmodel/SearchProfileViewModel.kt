/*
 * Holds the filter selection for profile searches: device model and voltage, weight range, gram
 * range, date range, region, processes, roast degrees and period. The init block registers each
 * MutableLiveData input as a source of one of three MediatorLiveData texts; each source lambda
 * copies the new value into a private field, rebuilds the text and recomputes the validity flags.
 * Sources of a MediatorLiveData only fire while it has an active observer, so texts and flags stay
 * stale until the screen observes them. selectDevice seeds the selection, and each search method
 * turns it into a GetSearchByPaging, stores it as a filter condition on the disk executor, then
 * posts searchEnabled.
 */
package com.norlabex.mars.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norlabex.mars.Common
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.R
import com.norlabex.mars.beans.cofeebean.Process
import com.norlabex.mars.beans.cofeebean.Region
import com.norlabex.mars.beans.cofeebean.RoastDegree
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.device.DeviceVoltage
import com.norlabex.mars.beans.roast.GetSearchByPaging
import com.norlabex.mars.fragments.FunctionObserver
import com.norlabex.mars.beans.roast.ProfileRole
import com.norlabex.mars.beans.sandbox.TimePeriod
import com.norlabex.mars.beans.searchhistory.FilterFunction
import com.norlabex.mars.persistence.entity.FilterCondition
import container.AppContainer
import app.network.callback.DatabaseRepository
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashSet
import java.util.TimeZone

class SearchProfileViewModel(application: Application, dataSource: DatabaseRepository) :
    BaseViewModel(application, dataSource) {

    companion object {

        const val ZERO = 0

        /**
         * Reads the cached gram values, not the LiveData: empty text when either is null, a single
         * value when both are equal, otherwise a range, so 0 and 550 give "0g ~ 550g".
         */
        fun updateGramsText(viewModel: SearchProfileViewModel) {
            val minGram = viewModel.minGramsValue
            val maxGram = viewModel.maxGramsValue
            val text = viewModel.gramsText
            if (minGram == null || maxGram == null) {
                text.postValue("")
            } else if (minGram.compareTo(maxGram) == ZERO) {
                val gramsString = String.format("%dg", viewModel.minGramsValue)
                text.postValue(gramsString)
            } else {
                val gramsString = String.format("%dg ~ %dg", viewModel.minGramsValue, viewModel.maxGramsValue)
                text.postValue(gramsString)
            }
        }

        /**
         * Works like the gram text, but it also posts selectedWeight: the single weight when min
         * equals max, null for a range. With min 100 and max 150 the text is "100g ~ 150g" and
         * selectedWeight is null. When either value is null, selectedWeight is left as it was.
         */
        fun updateWeightText(viewModel: SearchProfileViewModel) {
            val minWeight = viewModel.minWeightValue
            val maxWeight = viewModel.maxWeightValue
            val text = viewModel.weightText
            val selectedWeight = viewModel.selectedWeight
            if (minWeight == null || maxWeight == null) {
                text.postValue("")
            } else if (minWeight.compareTo(maxWeight) == ZERO) {
                val weightString = String.format("%dg", viewModel.minWeightValue)
                text.postValue(weightString)
                selectedWeight.postValue(viewModel.minWeightValue)
            } else {
                val weightString = String.format("%dg ~ %dg", viewModel.minWeightValue, viewModel.maxWeightValue)
                text.postValue(weightString)
                selectedWeight.postValue(null)
            }
        }

        /**
         * Both dates pass through their calendars and Common.yearFormat. When the two formatted
         * strings match, only one is shown; otherwise the text is "start ~ end".
         */
        fun updateDateText(viewModel: SearchProfileViewModel) {
            val startDate = viewModel.startDateValue
            val startCalendar = viewModel.startCalendar
            startCalendar.time = startDate
            val endDate = viewModel.endDateValue
            val endCalendar = viewModel.endCalendar
            endCalendar.time = endDate
            val yearFormat = Common.yearFormat
            yearFormat.timeZone = TimeZone.getTimeZone("UTF-0")
            if (viewModel.startDateValue == null || viewModel.endDateValue == null) {
                val text = viewModel.dateText
                text.postValue("")
            } else {
                val start = yearFormat.format(startCalendar.time)
                val end = yearFormat.format(endCalendar.time)
                if (start == end) {
                    val dateString = String.format("%s", yearFormat.format(startCalendar.time))
                    val text = viewModel.dateText
                    text.postValue(dateString)
                } else {
                    val dateString = String.format("%s ~ %s", yearFormat.format(startCalendar.time), yearFormat.format(endCalendar.time))
                    val text = viewModel.dateText
                    text.postValue(dateString)
                }
            }
        }
    }

    var filterCondition: FilterCondition? = null
    var deviceModel: DeviceModel? = null
    var deviceVoltage: DeviceVoltage? = null
    val profileRole: MutableLiveData<ProfileRole?> = MutableLiveData()
    val processes: MutableLiveData<List<Process?>?> = MutableLiveData()
    /**
     * Not LiveData, so changes must go through addDegree or removeDegree to refresh the flags. Its
     * insertion order is the order sent in the search parameters.
     */
    val roastDegrees: LinkedHashSet<RoastDegree> = linkedSetOf(RoastDegree.Light, RoastDegree.Medium, RoastDegree.Dark)
    val region: MutableLiveData<Region?> = MutableLiveData(null)
    val selectedWeight: MutableLiveData<Int?> = MutableLiveData(null)
    val minWeight: MutableLiveData<Int?> = MutableLiveData()
    val maxWeight: MutableLiveData<Int?> = MutableLiveData()
    val endDate: MutableLiveData<Date?> = MutableLiveData()
    val startDate: MutableLiveData<Date?> = MutableLiveData()
    val period: MutableLiveData<TimePeriod?> = MutableLiveData()
    val weightText: MediatorLiveData<String> = MediatorLiveData()

    /**
     * Private copies that the source lambdas set and the text builders read. They keep these
     * defaults until the first source callback runs.
     */
    private var minWeightValue: Int? = 0
    private var maxWeightValue: Int? = 100

    val dateText: MediatorLiveData<String> = MediatorLiveData()
    private var startDateValue: Date? = Date(2021, 0, 1, 0, 0, 0)
    var endDateValue: Date? = Date(2021, 0, 1, 0, 0, 0)

    /**
     * Shared by updateDateText and selectDevice; init sets their time zone.
     */
    private val endCalendar: Calendar = Calendar.getInstance()
    private val startCalendar: Calendar = Calendar.getInstance()

    /**
     * The gram range feeds only gramsText. No validity flag and no search parameter reads it.
     */
    val minGrams: MutableLiveData<Int?> = MutableLiveData(0)
    val maxGrams: MutableLiveData<Int?> = MutableLiveData(550)
    val gramsText: MediatorLiveData<String> = MediatorLiveData()
    private var minGramsValue: Int? = 0
    private var maxGramsValue: Int? = 550

    /**
     * Every flag is written with postValue, so callers on any thread are fine, but observers see
     * the value only after the main thread handles it.
     */
    val canSubmitDevice: MutableLiveData<Boolean> = MutableLiveData(false)
    val weightValid: MutableLiveData<Boolean> = MutableLiveData(false)
    val dateValid: MutableLiveData<Boolean> = MutableLiveData(false)
    val degreesValid: MutableLiveData<Boolean> = MutableLiveData(true)
    val roastProcess: MutableLiveData<Boolean?> = MutableLiveData(false)
    val canSearch: MutableLiveData<Boolean> = MutableLiveData(false)
    val searchEnabled: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * True only when model, voltage, at least one degree and both weight LiveData values are
     * present. It is the only flag that needs the voltage.
     */
    fun updateDeviceValidity() {
        val model = deviceModel
        val ok = canSubmitDevice
        if (model != null && deviceVoltage != null && roastDegrees.isNotEmpty() && minWeight.value != null && maxWeight.value != null) {
            ok.postValue(true)
        } else {
            "${roastDegrees}"
            ok.postValue(false)
        }
    }

    /**
     * Same as the weight check, plus both start and end dates. Voltage is not required.
     */
    fun updateDateValidity() {
        val model = deviceModel
        val ok = dateValid
        if (model != null && roastDegrees.isNotEmpty() && minWeight.value != null && maxWeight.value != null && startDate.value != null && endDate.value != null) {
            ok.postValue(true)
        } else {
            "${minWeight.value}"
            "${maxWeight.value}"
            "${roastDegrees}"
            "${startDate.value?.let { Common.yearFormat.format(it) }}"
            "${endDate.value?.let { Common.yearFormat.format(it) }}"
            ok.postValue(false)
        }
    }

    /**
     * Needs a model, at least one degree and both weights.
     */
    fun updateWeightValidity() {
        val model = deviceModel
        val ok = weightValid
        if (model != null && roastDegrees.isNotEmpty() && minWeight.value != null && maxWeight.value != null) {
            ok.postValue(true)
        } else {
            "${minWeight.value}"
            "${maxWeight.value}"
            "${roastDegrees}"
            ok.postValue(false)
        }
    }

    fun updateDegreesValidity() {
        "${minWeight.value}"
        "${maxWeight.value}"
        "${region.value}"
        "${roastDegrees}"

        // An empty degree set is the only thing that makes degreesValid false.
        if (roastDegrees.isEmpty()) {
            degreesValid.postValue(false)
        } else {
            degreesValid.postValue(true)
        }
    }

    /**
     * Runs when minWeight changes. The cache is set first so updateWeightText sees the new value,
     * then the three flags that depend on weight are recomputed.
     */
    private val weightSourceFactory: (Int?) -> Unit = {
        minWeightValue = it
        updateWeightText(this)
        updateWeightValidity()
        updateDeviceValidity()
        updateDateValidity()
    }

    private val maxWeightFactory: (Int?) -> Unit = {
        maxWeightValue = it
        updateWeightText(this)
        updateWeightValidity()
        updateDeviceValidity()
        updateDateValidity()
    }

    /**
     * Only dateValid depends on the dates, so the date lambdas recompute just that flag.
     */
    private val startDateFactory: (Date?) -> Unit = {
        startDateValue = it
        updateDateText(this)
        updateDateValidity()
    }

    private val endDateFactory: (Date?) -> Unit = {
        endDateValue = it
        updateDateText(this)
        updateDateValidity()
    }

    private val minGramsFactory: (Int?) -> Unit = {
        minGramsValue = it
        updateGramsText(this)
    }

    private val maxGramsFactory: (Int?) -> Unit = {
        maxGramsValue = it
        updateGramsText(this)
    }

    init {
        val getFilterCondition: (FilterFunction) -> LiveData<FilterCondition?> = { searchFunction ->
            this.dataSource.getFilterCondition(searchFunction)
        }
        startCalendar.timeZone = TimeZone.getTimeZone("UTF-0")
        endCalendar.timeZone = TimeZone.getTimeZone("UTF-0")
        // Each input is added as a source of its text mediator, with the matching lambda wrapped
        // in a FunctionObserver.
        weightText.addSource(minWeight, FunctionObserver(weightSourceFactory))
        weightText.addSource(maxWeight, FunctionObserver(maxWeightFactory))
        dateText.addSource(startDate, FunctionObserver(startDateFactory))
        dateText.addSource(endDate, FunctionObserver(endDateFactory))
        gramsText.addSource(minGrams, FunctionObserver(minGramsFactory))
        gramsText.addSource(maxGrams, FunctionObserver(maxGramsFactory))
    }

    /**
     * With onSelected true, an R2 or R1 in AppContainer's device spec loads that model's weight
     * range. Any other or missing model leaves model and weights unchanged. With false, device,
     * voltage and weights are cleared. In both cases the rest of the selection is reset.
     */
    fun selectDevice(onSelected: Boolean) {
        if (onSelected) {
            if (AppContainer.getInstance().deviceSpec.value?.model == DeviceModel.R2) {
                selectR2()
            } else if (AppContainer.getInstance().deviceSpec.value?.model == DeviceModel.R1) {
                selectR1()
            }
        } else {
            deviceModel = null
            deviceVoltage = null
            selectedWeight.postValue(null)
            minWeight.postValue(null)
            maxWeight.postValue(null)
        }
        // The date range covers the whole R.array.years list: from 00:00:01 on January 1 of its
        // first year to 23:59:59 on December 31 of its last year.
        startCalendar.set(getApplication<MarsApplication>().resources.getIntArray(R.array.years)
                .first(), Calendar.JANUARY, 1, 0, 0, 1)
        endCalendar.set(getApplication<MarsApplication>().resources.getIntArray(R.array.years)
            .last(), Calendar.DECEMBER, 31, 23, 59, 59)
        endDate.postValue(endCalendar.time)
        startDate.postValue(startCalendar.time)
        processes.postValue(null)
        region.postValue(null)
        // Restores all three degrees; ones already present are ignored by the set. This alone does
        // not post degreesValid.
        roastDegrees.addAll(arrayOf(RoastDegree.Light, RoastDegree.Medium, RoastDegree.Dark).toList())
        period.postValue(null)
    }

    /**
     * Adding a degree already present changes nothing. The degree, weight, device and date flags
     * are recomputed.
     */
    fun addDegree(degree: RoastDegree) {
        roastDegrees.add(degree)
        updateDegreesValidity()
        updateWeightValidity()
        updateDeviceValidity()
        updateDateValidity()
        "${roastDegrees}"
    }

    /**
     * Removing the last degree turns all four flags false, since each check needs a non-empty set.
     */
    fun removeDegree(degree: RoastDegree) {
        roastDegrees.remove(degree)
        updateDegreesValidity()
        updateWeightValidity()
        updateDeviceValidity()
        updateDateValidity()
        "${roastDegrees}"
    }

    /**
     * The weights are posted, so the weight sources rebuild the text and flags later, on the main
     * thread. The gram range is not touched.
     */
    fun selectR1() {
        deviceModel = DeviceModel.R1
        minWeight.postValue(100)
        maxWeight.postValue(150)
    }

    fun selectR2() {
        deviceModel = DeviceModel.R2
        minWeight.postValue(200)
        maxWeight.postValue(550)
    }

    /** Puts the gram range back to the full range of the selected model (R1 0–150 g, else 0–550 g). */
    fun resetGrams() {
        minGrams.postValue(0)
        maxGrams.postValue(if (deviceModel == DeviceModel.R1) 150 else 550)
    }

    /** The search parameters the current selection stands for. */
    private fun buildSearchParams(): GetSearchByPaging = GetSearchByPaging().also { params ->
        params.model = deviceModel
        params.voltage = deviceVoltage
        // A null weight or date leaves that parameter unassigned. processes drops null entries,
        // and a null list stays null.
        minWeight.value?.let { params.lowOfRawBeanWeight = it }
        maxWeight.value?.let { params.upperOfRawBeanWeight = it }
        params.beanRegion = region.value
        params.beanProcessSet = processes.value?.filterNotNull()
        params.expectedRoastLevelSetOfBeanShell = roastDegrees.toList()
        params.timePeriod = period.value
        startDate.value?.let { params.afterCreateDate = Common.isoDateTimeUsFormat.format(it) }
        endDate.value?.let { params.beforeCreateDate = Common.isoDateTimeUsFormat.format(it) }
    }

    /**
     * Stores the selection as the filter condition of [function], which the profile list loads,
     * clears that list's first-load flag, then asks the screen to open the list.
     */
    private fun saveSearch(function: FilterFunction) {
        // The condition is built from the LiveData values current on the caller's thread. The
        // first-load flag is reset before the insert is even queued.
        val condition = buildSearchParams().toSearchHistoryBySearchFunction(function)
        OfficialProfileListViewModel.resetApiFirstCall(function)
        // searchEnabled is posted only after the insert returns, so the list opened in response
        // reads the stored condition.
        executors.diskExecutor.execute {
            dataSource.database.memberBenefitsDao.insert(condition)
            searchEnabled.postValue(true)
        }
    }

    /** Searches the official profiles with the current selection. */
    fun requestSearch() = saveSearch(FilterFunction.Official)

    /** Searches the advance profiles with the current selection. */
    fun searchAdvance() = saveSearch(FilterFunction.Advance)

    /** Searches the contest profiles with the current selection. */
    fun searchProfiles() = saveSearch(FilterFunction.Contest)

    /** Puts the selection back to the connected device's defaults. */
    fun resetSearch() {
        selectDevice(true)
        updateDeviceValidity()
    }

    /**
     * Creates the view model from the application and repository that BaseFactory holds.
     */
    class Factory(application: Application) : BaseViewModel.BaseFactory(application) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return SearchProfileViewModel(application, repository) as T
        }
    }
}
