/*
 * Turns a spinner position into a Process. The label at that position is looked up in
 * processBean.processMap, an unmapped label gives Process.GA, and the result goes to the bean's
 * listener if one is set.
 */
package com.norlabex.mars.decorators

import android.view.View
import android.widget.AdapterView
import com.norlabex.mars.beans.cofeebean.Process

class ProcessSpinnerListener(val processBean: SpinnerBeanProcess) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val value = processBean.processMap.get(processBean.spProcess.adapter.getItem(position))
        val process: Process =
            if (value == null)
                Process.GA
            else
                Process.valueOf(value)
        processBean.listener?.onProcessChanged(process)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
