/*
 * Whenever onProcessChanged is called, stores the given process on the owner's
 * profile.coffeeRawBean, replacing the earlier value.
 */
package com.norlabex.mars.fragments.dialog

import com.norlabex.mars.beans.cofeebean.Process
import com.norlabex.mars.decorators.SpinnerBeanProcess

class ProcessSelectListener(val owner: CoffeeBeanDialog) : SpinnerBeanProcess.ProcessChangeListener {
    override fun onProcessChanged(process: Process) {
        owner.profile.coffeeRawBean.process = process
    }
}
