/*
 * One observer type serves two fragments, and mode picks which. Mode 0 treats the target as
 * FragHistoryDetailChart and unpacks a LocalRecordEntity into its view model and chart. Any other
 * mode treats it as frag_history_detail and redraws its chart from a list of Heat. A target of the
 * wrong class for its mode throws ClassCastException at the cast. A null value does nothing in
 * either branch.
 */
package com.norlabex.mars.fragments

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.norlabex.mars.beans.roast.Heat
import app.entity.LocalRecordEntity

class SwitchObserver(private val target: Fragment, private val mode: Int) : Observer<Any?> {
    override fun onChanged(dummy: Any?) {

        when (mode) {
            0 -> {
                val fragment = target as FragHistoryDetailChart
                val localRecordEntity = dummy as LocalRecordEntity?

                val userEmail = FragHistoryDetailChart.ZERO
                if (localRecordEntity != null) {
                    val userData = localRecordEntity.userData
                    if (userData != null) {
                        val rawBeanWeight = userData.rawBeanWeight
                        if (rawBeanWeight != null) {
                            // The weight is posted only when the entity, its userData and
                            // rawBeanWeight are all non-null, converted to Double.
                            fragment.getViewModel().weight.postValue(rawBeanWeight.toDouble())
                        }
                    }


                    val roastRealTimeData = localRecordEntity.roastData
                    if (roastRealTimeData != null) {
                        // The chart is drawn from the raw data before any marker point is posted.
                        fragment.showChartData(roastRealTimeData)
                        val turningPoint = roastRealTimeData.turningPoint
                        if (turningPoint != null) {
                            val temperature = turningPoint.temperature
                            // A turning point whose temperature is exactly 0 is not posted; one
                            // with a null temperature is.
                            if (temperature == null || temperature != 0) {
                                fragment.getViewModel().turningPoint.postValue(turningPoint)
                            }
                        }
                        val yellowPoint = roastRealTimeData.yellowPoint
                        if (yellowPoint != null) {
                            fragment.getViewModel().yellowPoint.postValue(yellowPoint)
                        }
                        val crackList = roastRealTimeData.crackList
                        if (crackList != null) {
                            // Only the first two entries are used. One entry sets firstCrack only,
                            // an empty list posts nothing, and entries past the second are
                            // ignored.
                            if (crackList.size >= 1) {
                                (fragment.getViewModel().firstCrack as MutableLiveData<Any?>).postValue(crackList[0])
                            }
                            if (crackList.size >= 2) {
                                (fragment.getViewModel().secondCrack as MutableLiveData<Any?>).postValue(crackList[1])
                            }
                        }
                        // The chart layout is shown when either field is non-null, even if the
                        // crack list is empty. It is never hidden here.
                        if (roastRealTimeData.turningPoint != null || roastRealTimeData.crackList != null) {
                            fragment.binding!!.chartLayout.setVisibility(View.VISIBLE)
                        }
                    }
                }
            }
            else -> {
                val fragment = target as frag_history_detail
                val heatList = dummy as List<Heat>?

                val userEmail = frag_history_detail.userEmail
                if (heatList != null) {
                    // The new list is stored on the fragment first, because setChartData is handed
                    // the fragment's own fields, and the other lists keep their current values.
                    fragment.heatList = heatList
                    com.google.gson.Gson().toJson(fragment.heatList)
                    fragment.setChartData(
                            fragment.heatList, fragment.secondHeatList, fragment.pendingHeats, fragment.heatHistory, fragment.isSelectable)
                }
            }
        }
    }
}
