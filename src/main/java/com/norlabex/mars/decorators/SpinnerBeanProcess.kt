/*
 * Compound view with one spinner of process labels that reports the chosen Process through a
 * ProcessChangeListener. initViews inflates the layout and fills the adapter and processMap from
 * the process_names and process string arrays. It then attaches a ProcessSpinnerListener, which
 * reads processMap and listener back from this view. setProcess moves the spinner to a given
 * Process by its label.
 */
package com.norlabex.mars.decorators

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import com.norlabex.mars.R
import com.norlabex.mars.beans.cofeebean.Process

class SpinnerBeanProcess: LinearLayout {

    private lateinit var mProcessAdapter: ArrayAdapter<String>
    /**
     * Maps label to value and is filled only when both arrays have the same length; otherwise it
     * stays empty and every selection resolves to Process.GA. A repeated label keeps the value of
     * its last occurrence.
     */
    val processMap: MutableMap<String, String> = mutableMapOf()
    private val reverseProcessMap: MutableMap<String, String> = mutableMapOf()
    lateinit var spProcess: Spinner
    var listener: ProcessChangeListener? = null
    private var process = Process.GA

    interface ProcessChangeListener {
        fun onProcessChanged(process: Process)
    }

    constructor(context: Context): super(context) {
        initViews(context)
    }


    constructor(context: Context, attributes: AttributeSet): super(context, attributes) {
        initViews(context)
    }


    constructor(context: Context, attributes: AttributeSet, style: Int):super(context, attributes, style) {
        initViews(context)
    }

    fun initViews(context: Context) {
        inflate(context, R.layout.lay_spm_bean_process, this)
        mProcessAdapter = ArrayAdapter(this.context, R.layout.support_simple_spinner_dropdown_item, resources.getStringArray(R.array.process_names))

        // The adapter is built from the same process_names array, so spinner position i pairs with
        // names[i] and values[i].
        val names = this.context.resources.getStringArray(R.array.process_names).toList()
        val values = this.context.resources.getStringArray(R.array.process).toList()
        if (names.size == values.size) {
            for (i in names.indices) {
                processMap.put(names[i], values[i])
                reverseProcessMap.put(values[i], names[i])
            }
        }
        spProcess = findViewById(R.id.process_spinner)
        spProcess.setAdapter(mProcessAdapter)
        spProcess.setSelection(0)

        // Selections reported before setProcessChangeListener (restoring a saved process) notify
        // nobody.
        spProcess?.onItemSelectedListener = ProcessSpinnerListener(this)
    }

    fun setProcess(_process: Process) {
        process = _process
        // The position is found by comparing the localized label for process.res with the
        // process_names entries; indexOf gives -1 when no entry matches.
        val processString = context.getString(process.res)
        val processNames: MutableList<String> = resources.getStringArray(R.array.process_names).toList().toMutableList()
        val index = processNames.indexOf(processString)
        spProcess.setSelection(index)
    }

    fun setProcessChangeListener(_listener: ProcessChangeListener) {
        this.listener = _listener
    }

}
