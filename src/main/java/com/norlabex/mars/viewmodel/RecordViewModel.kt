/*
 * Holds screen state for two roast records labelled A and B, as LiveData fields that the UI reads
 * and writes. The class adds no logic beyond being built through its Factory. Each MutableLiveData
 * starts with no value, so observers get nothing until some caller sets it.
 */
package com.norlabex.mars.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norlabex.mars.beans.roast.RecordR1RoastData
import app.entity.LocalRecordEntity
import app.network.callback.DatabaseRepository

class RecordViewModel(
    application: Application,
    dataSource: DatabaseRepository
) : BaseViewModel(application, dataSource) {

    /**
     * Gson converter with default settings, created once when the view model is built.
     */
    val gson = com.google.gson.Gson()
    // Record A
    val roastName = MutableLiveData<String>()
    val roastDate = MutableLiveData<String>()
    val roastStatus = MutableLiveData<String>()
    val roastNote = MutableLiveData<String>()
    val beanName = MutableLiveData<String>()
    val beanOrigin = MutableLiveData<String>()
    val roastProfile = MutableLiveData<String>()
    val selectedRecord = MutableLiveData<RecordR1RoastData>()
    val roastFieldQ = MutableLiveData<String>()
    val roastFieldN = MutableLiveData<String>()
    val roastFieldO = MutableLiveData<String>()
    val roastFieldP = MutableLiveData<String>()
    // Record B
    val endTempB = MutableLiveData<String>()
    val crackOneTextB = MutableLiveData<String>()
    val crackTwoTextB = MutableLiveData<String>()
    val turningTextB = MutableLiveData<String>()
    val roomTextB = MutableLiveData<String>()
    val originB = MutableLiveData<String>()
    val weightB = MutableLiveData<String>()
    val roastDataB = MutableLiveData<RecordR1RoastData>()
    val lossB = MutableLiveData<String>()
    val supportModelB = MutableLiveData<String>()
    val roastNameB = MutableLiveData<String>()
    val processB = MutableLiveData<String>()
    /**
     * Database-backed record streams for A and B; they stay null until a caller assigns them, so
     * observers must check before subscribing.
     */
    var resultA_entity: LiveData<LocalRecordEntity?>? = null
    var resultB_entity: LiveData<app.entity.LocalRecordEntity?>? = null
    class Factory(application: Application) : BaseViewModel.BaseFactory(application) {

        /**
         * Ignores modelClass and builds a RecordViewModel from the factory's application and
         * repository.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return RecordViewModel(
                application,
                repository
            ) as T
        }
    }
}
