package com.norlabex.mars.viewmodel

import app.entity.LocalRecordEntity
import java.lang.Runnable

class RoastRecordSaveRetryTask(
    val viewModel: RoastViewModel,
    val record: LocalRecordEntity
) : Runnable {
    /**
     * Same lookup as RoastRecordSaveTask; uploadRecord is replaced with the new result.
     */
    override fun run() {
        viewModel.uploadRecord = viewModel.dataSource.findCachedEntry(record, RoastViewModel.getGroupHeatLimit(viewModel))
    }
}
