/*
 * Bridges an Android countdown into RoastViewModel LiveData: each one-second tick posts whole
 * seconds left and a counting flag, cleared when finished.
 */
package com.norlabex.mars.viewmodel

import android.os.CountDownTimer

class CountdownTimer(
    millisInFuture: Long,
    val record: RoastViewModel
) : CountDownTimer(millisInFuture, (1000 * 1).toLong()) {
    override fun onTick(millisUntilFinished: Long) {
        record.isCountingDown.postValue(true)
        val v = millisUntilFinished / 1000
        record.countdownSeconds.postValue(v.toInt())
    }

    override fun onFinish() {
        record.isCountingDown.postValue(false)
    }
}
