/*
 * Timer task that sets lastHeatTimeline and the coolingHeat timeline to the elapsed whole seconds,
 * then records the heat in manualHeats and crackHeatLive.
 */
package com.norlabex.mars.viewmodel

import android.os.SystemClock
import java.util.TimerTask

class HeatTimelineTask(val startTime: Long, val viewModel: RoastViewModel?) : TimerTask() {
    override fun run() {

        // Integer division drops the remainder, so 5999 ms gives 5.
        val time = ((SystemClock.elapsedRealtime() - startTime) / 1000).toInt()

        viewModel!!.coolingHeat.run {
            viewModel.lastHeatTimeline = time
            this.timeline = time.toDouble()
            viewModel.manualHeats.add(this)

            viewModel.crackHeatLive.postValue(this)
        }
    }
}
