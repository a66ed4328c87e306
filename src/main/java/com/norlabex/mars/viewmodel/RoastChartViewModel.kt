package com.norlabex.mars.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norlabex.mars.beans.roast.Heat
import app.entity.LocalRecordEntity
import app.entity.LocalShareResultEntity
import roast.beans.RoastResult
import app.network.callback.DatabaseRepository

/**
 * Chart state held as separate LiveData: two result series, heat markers and batch weight.
 */
class RoastChartViewModel(application: Application, dataSource: DatabaseRepository) : BaseViewModel(application, dataSource) {
    val firstSeries = MutableLiveData<RoastResult>()
    val secondSeries = MutableLiveData<RoastResult>()
    /**
     * Each Heat marker is set on its own; nothing here keeps them in step with the series.
     * charge (local record) and maxHeat (shared result) hold the heat curve of the detail chart;
     * dryEnd and startHeat hold its time axis length.
     */
    val maxHeat = MutableLiveData<List<Heat>>()
    val minHeat = MutableLiveData<Heat>()
    val startHeat = MutableLiveData<Int>()
    val endHeat = MutableLiveData<Heat>()
    val firstCrack = MutableLiveData<Heat>()
    val secondCrack = MutableLiveData<Heat>()
    val yellowPoint = MutableLiveData<Heat>()
    val dryEnd = MutableLiveData<Int>()
    val charge = MutableLiveData<List<Heat>>()
    val turningPoint = MutableLiveData<Heat>()
    val weight = MutableLiveData<Double>()
    /**
     * Snapshots start null and are assigned by callers before observing.
     */
    var resultA_entity: LiveData<LocalRecordEntity?>? = null
    var resultB_entity: LiveData<LocalRecordEntity?>? = null
    var localResultEntity: LiveData<LocalRecordEntity?>? = null
    var shareResultEntity: LiveData<LocalShareResultEntity?>? = null

    class Factory(app: Application) : BaseViewModel.BaseFactory(app) {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Always builds RoastChartViewModel, whatever modelClass asks for.
            return RoastChartViewModel(application, repository) as T
        }
    }
}
