/*
 * Periodic roast sampler: each run computes elapsed seconds and, while the status is Roasting,
 * Crack1 or Crack2, appends the latest positive reading to heatHistory. From that history it posts
 * rate pairs between the newest entry and older entries a fixed count back. It also tracks a
 * turning point: a reading followed by a rise, kept only if it is cooler than the one already
 * held. It then advances phase state, allowing first crack and raising the crack 1 notice during
 * Roasting and enabling cancel late in the crack phases, with results going out through LiveData
 * postValue.
 */
package com.norlabex.mars.viewmodel

import android.os.SystemClock
import com.norlabex.mars.Common
import com.norlabex.mars.beans.HeatInfo
import com.norlabex.mars.beans.auth.Groups
import java.util.Date
import java.util.TimerTask
import container.AppContainer

class RoastSampleTask(val startTime: Long?, val viewModel: RoastViewModel?) : TimerTask() {
    override fun run() {
        val SAMPLE_INTERVAL = 30
        // Without a startTime the run acts as if 30 seconds have passed; otherwise 60500 ms
        // elapsed truncates to 60.
        val seconds = if (startTime == null) SAMPLE_INTERVAL else ((SystemClock.elapsedRealtime() - startTime) / 1000).toInt()

        val lastHeat = viewModel!!.lastHeat
        // This is set before the status check, so timelineSeconds advances even when no sample is
        // kept.
        viewModel.timelineSeconds = seconds

        // Samples are only recorded while roasting through the crack phases
        val status = viewModel.roastingStatusLive.value
        if (status != RoastViewModel.RoastingStatus.Roasting
            && status != RoastViewModel.RoastingStatus.Crack1
            && status != RoastViewModel.RoastingStatus.Crack2
        ) return

        //保存
        if (lastHeat.temperature > 0) {

            lastHeat.timeline = seconds.toDouble()
            viewModel.heatHistory.add(lastHeat)

            viewModel.currentHeatLive.postValue(lastHeat)
        }

        // Common.isBleEnabled holds the 30 s rate-span setting (saved under "30s").
        val skip = if (Common.isBleEnabled) SAMPLE_INTERVAL else 60

        // skip counts history entries, not seconds: with 30, at least 31 entries are needed, and
        // size 31 pairs index 0 with index 30. ROLE_LV0 receives no pair.
        if (viewModel.heatHistory.size - 1 - skip >= 0) {
            val first = viewModel.heatHistory[viewModel.heatHistory.size - 1]
            val firstRemove = viewModel.heatHistory[viewModel.heatHistory.size - 1 - skip]
            val sub = RoastViewModel.HeatPair(firstRemove, first)

            if (AppContainer.getInstance().getRole() != Groups.ROLE_LV0) viewModel.heatPairLive.postValue(sub)
        }

        // The detail pair always spans 60 entries, whatever the rate-span setting is.
        if (viewModel.heatHistory.size - 1 - 60 >= 0) {
            val first = viewModel.heatHistory[viewModel.heatHistory.size - 1]
            val firstRemove = viewModel.heatHistory[viewModel.heatHistory.size - 1 - 60]
            val sub = RoastViewModel.HeatPair(firstRemove, first)
            if (AppContainer.getInstance().getRole() != Groups.ROLE_LV0) viewModel.heatPairDetailLive.postValue(sub)
        }

        // This needs three entries; when the newest of the last two is warmer, the older one
        // becomes the turning-point candidate.
        if (viewModel.heatHistory.size > 2) {
            val second = viewModel.heatHistory[viewModel.heatHistory.size - 1]
            val first = viewModel.heatHistory[viewModel.heatHistory.size - 2]
            if (first.temperature < second.temperature) {
                // The let block returns Unit, so the run fallback executes only when no turning
                // point is held; otherwise the candidate replaces it only if cooler.
                viewModel.previousHeatLive.value?.let {
                    if (first.temperature < it.temperature) {

                        val turningPoint = HeatInfo(first.timeline.toFloat(), first.temperature.toInt())
                        viewModel.historyRoastData.turningPoint = turningPoint.toHeat()
                        viewModel.previousHeatLive.postValue(turningPoint)

                    }
                }?: kotlin.run {
                    val turningPoint = HeatInfo(first.timeline.toFloat(), first.temperature.toInt())
                    viewModel.historyRoastData.turningPoint = turningPoint.toHeat()
                    viewModel.previousHeatLive.postValue(turningPoint)

                }
            }
        }


        // Status is read again here; Roasting allows first crack from 60 s, and from 120 s raises
        // the crack 1 notice once the reading reaches maxTemperature, only while it is still
        // NotShow.
        when (viewModel.roastingStatusLive.value ?: RoastViewModel.RoastingStatus.Unknown) {
            RoastViewModel.RoastingStatus.Roasting -> {
                if (seconds >= 60) {

                    viewModel.setCrackStatus(RoastViewModel.CrackStatus.AllowCrack1)
                }
                if (seconds >= 120) {
                    if (lastHeat.temperature >= viewModel.maxTemperature) {
                        if (viewModel.crack1NotifyLive.value == RoastViewModel.Crack1NotifyStatus.NotShow) {
                            val crack1NotifyStatus = RoastViewModel.Crack1NotifyStatus.StartShow
                            viewModel.setCrack1Notify(crack1NotifyStatus)
                            viewModel.logCrack1Notify(Date(), lastHeat.temperature, crack1NotifyStatus)
                        }
                    }
                }
            }
            RoastViewModel.RoastingStatus.Idle, RoastViewModel.RoastingStatus.WarmUp1, RoastViewModel.RoastingStatus.WarmUp2 -> {
            }
            RoastViewModel.RoastingStatus.Crack1, RoastViewModel.RoastingStatus.Crack2 -> {
                if (seconds >= 1200) {
                    // A null value is not equal to false, so cancel is enabled from 1200 s only
                    // when the value is explicitly false.
                    if (viewModel.isCancelEnabled.value == false) {
                        viewModel.isCancelEnabled.postValue(true)
                    }
                }
            }
            else -> {
            }
        }
    }
}
