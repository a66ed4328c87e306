package com.norlabex.mars

/** Broadcast actions and extra keys the app's screens exchange. */
object Intents {
    object Actions {
        /** Sent by the history selection screen with the two records chosen for comparison. */
        const val HISTORY_COMPARE_CROSS_ACTION = "com.norlabex.mars.HISTORY_COMPARE_CROSS"
    }

    object Keys {
        /** String array of result cloud ids; the same key the selection screen reads. */
        const val FILTER_RESULTS_ID = "FILTER_RESULTS_ID"
    }
}
