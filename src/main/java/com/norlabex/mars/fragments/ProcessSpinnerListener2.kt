/*
 * Turns the process spinner's selection into a one-element process filter in the view model. It
 * posts null when the chosen name has no code or nothing is selected.
 */
package com.norlabex.mars.fragments

import android.view.View
import android.widget.AdapterView
import com.norlabex.mars.beans.cofeebean.Process
import app.util.ArrayUtils

class ProcessSpinnerListener2(private val frag:FragSearchMineProfile):AdapterView.OnItemSelectedListener{


         override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
             //1.获取传参数 先获取选中项
             val processName = frag.binding!!.firstSpinner.adapter.getItem(pos)
             // The item is cast to String, so the adapter must hold strings. A name missing from
             // processCodeByName yields null and clears the filter through the run branch.
             val processCode = frag.processCodeByName[processName as String]
             //判断选中项是否不为空
             processCode?.let {
                 val value = Process.valueOf(it)
                 frag.viewModel.processes.postValue(ArrayUtils.toList(arrayOf(value)))
             }?:run { frag.viewModel.processes.postValue(null) }

         }


         override fun onNothingSelected(parent: AdapterView<*>?) {
             frag.viewModel.processes.postValue(null)
    }

}
