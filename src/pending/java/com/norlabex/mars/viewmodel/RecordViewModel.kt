package com.norlabex.mars.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norlabex.mars.beans.roast.RecordR1RoastData
import app.entity.LocalRecordEntity
import app.network.callback.DatabaseRepository

/**
 * Holds one roast record's fields for the record screen. Each LiveData starts with no value until
 * something posts to it, so observers must handle an unset state.
 */
class RecordViewModel(
    application: Application,
    dataSource: DatabaseRepository
) : BaseViewModel(application, dataSource) {

    val gson = com.google.gson.h_2()
    val roastName = MutableLiveData<String>()
    val roastDate = MutableLiveData<String>()
    val roastStatus = MutableLiveData<String>()
    val roastNote = MutableLiveData<String>()
    val beanName = MutableLiveData<String>()
    val beanOrigin = MutableLiveData<String>()
    val roastProfile = MutableLiveData<String>()
    val selectedRecord = MutableLiveData<RecordR1RoastData?>()
    val roastLevel = MutableLiveData<String>()
    val roastDuration = MutableLiveData<String>()
    val firstCrack = MutableLiveData<String>()
    val secondCrack = MutableLiveData<String>()
    val endTemperature = MutableLiveData<String>()
    val startTemperature = MutableLiveData<String>()
    val chargeTemperature = MutableLiveData<String>()
    val dropTemperature = MutableLiveData<String>()
    val ambientTemperature = MutableLiveData<String>()
    val humidity = MutableLiveData<String>()
    val weightIn = MutableLiveData<String>()
    val recordDetail = MutableLiveData<RecordR1RoastData?>()
    val weightOut = MutableLiveData<String>()
    val deviceModel = MutableLiveData<String>()
    val remark = MutableLiveData<String>()
    val cupping = MutableLiveData<String>()
    /**
     * Both stay null until assigned from outside, so check for null before observing.
     */
    var recordHistory: LiveData<LocalRecordEntity?>? = null
    var latestRecord: LiveData<app.entity.LocalRecordEntity?>? = null
    class Factory(application: Application) : BaseViewModel.BaseFactory(application) {

        /**
         * The unchecked cast assumes modelClass is RecordViewModel. Every instance shares the
         * repository from BaseFactory.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return RecordViewModel(
                application,
                repository
            ) as T
        }
    }
}
