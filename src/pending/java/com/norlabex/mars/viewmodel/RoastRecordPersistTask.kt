package com.norlabex.mars.viewmodel

import java.lang.Runnable

class RoastRecordPersistTask(
    val viewModel: RoastViewModel,
    val scene: Int
) : Runnable {
    override fun run() {
        // Both branches save the same cachedEntry; scene does not change what is stored.
        when (scene) {
            0 -> {
                viewModel.dataSource.saveEntry(viewModel.cachedEntry)
            }
            else -> {
                viewModel.dataSource.saveEntry(viewModel.cachedEntry)
            }
        }
    }
}
