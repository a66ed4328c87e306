package com.norlabex.mars.viewmodel

import java.lang.Runnable

class RoastRecordPersistTask(
    val viewModel: RoastViewModel,
    val scene: Int
) : Runnable {
    override fun run() {
        // Both branches save the same uploadRecord (if any); scene does not change what is stored.
        when (scene) {
            0 -> {
                viewModel.uploadRecord?.let { viewModel.dataSource.saveEntry(it) }
            }
            else -> {
                viewModel.uploadRecord?.let { viewModel.dataSource.saveEntry(it) }
            }
        }
    }
}
