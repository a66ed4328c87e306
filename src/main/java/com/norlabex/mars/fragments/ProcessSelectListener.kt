/*
 * Copies the chosen process into the view model's current raw bean; if the LiveData holds no bean,
 * the change is dropped.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.beans.cofeebean.Process
import com.norlabex.mars.decorators.SpinnerBeanProcess.ProcessChangeListener

class ProcessSelectListener(private val fragment: FragCreateProfileInputCoffeeBeanData) :
    ProcessChangeListener {
    override fun onProcessChanged(process: Process) {
        fragment.viewModel.coffeeRawBean.value?.process = process
    }
}
