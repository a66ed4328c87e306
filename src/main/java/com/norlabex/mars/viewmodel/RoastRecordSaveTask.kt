package com.norlabex.mars.viewmodel

import app.entity.LocalRecordEntity
import java.lang.Runnable

class RoastRecordSaveTask(
    val viewModel: RoastViewModel,
    val record: LocalRecordEntity,
) : Runnable {
    /**
     * Replaces uploadRecord with the stored copy of record, kept within the group's record limit.
     */
    override fun run() {
        viewModel.uploadRecord = viewModel.dataSource.findCachedEntry(record, RoastViewModel.getGroupHeatLimit(viewModel))
    }
}
