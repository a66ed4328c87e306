/*
 * Writes a process chosen in the bean process spinner onto the roast screen's raw coffee bean
 * data.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.beans.cofeebean.Process
import com.norlabex.mars.decorators.SpinnerBeanProcess

class FragRoastProcessSelectListener(private val fragment: FragRoast) :
    SpinnerBeanProcess.ProcessChangeListener {
    override fun onProcessChanged(process: Process) {
        var s = FragRoast.DEFAULT_CODE
        // When `coffeeRawBean` is null, the safe call drops the chosen process.
        fragment.viewModel.historyUserData.coffeeRawBean?.process = process

    }

}
