/*
 * Copies the process picked in the roast screen's spinner into its raw coffee bean data.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.beans.cofeebean.Process
import com.norlabex.mars.decorators.SpinnerBeanProcess

class FragRoastProcessSpinnerListener(
    private val fragment: FragRoast
) : SpinnerBeanProcess.ProcessChangeListener {
    override fun onProcessChanged(process: Process) {
        var s = FragRoast.DEFAULT_CODE
        // No raw bean object means nothing is recorded.
        fragment.viewModel.historyUserData.coffeeRawBean?.process = process

    }

}
