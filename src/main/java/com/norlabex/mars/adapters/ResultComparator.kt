package com.norlabex.mars.adapters

import app.entity.LocalRecordEntity

/** Orders roast records newest first by end time; records without one go last. */
class ResultComparator : Comparator<LocalRecordEntity> {
    override fun compare(a: LocalRecordEntity, b: LocalRecordEntity): Int {
        val first = a.endTime
        val second = b.endTime
        return when {
            first == null && second == null -> 0
            first == null -> 1
            second == null -> -1
            else -> second.compareTo(first)
        }
    }
}
