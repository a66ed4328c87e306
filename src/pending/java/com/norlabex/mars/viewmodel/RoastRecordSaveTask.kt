package com.norlabex.mars.viewmodel

import app.entity.LocalRecordEntity
import java.lang.Runnable

class RoastRecordSaveTask(
    val viewModel: RoastViewModel,
    val record: LocalRecordEntity,
) : Runnable {
    /**
     * Replaces cachedEntry with the lookup result for the current roast mode.
     */
    override fun run() {
        viewModel.cachedEntry = viewModel.dataSource.findCachedEntry(record, viewModel.getRoastMode())
    }
}
