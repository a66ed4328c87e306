package com.norlabex.mars.fragments

/**
 * Implemented by the host of frag_history_detail: opens the chart of the record with this id.
 */
interface ResultSelectListener {
    fun onResultSelected(resultID: Int)
}
