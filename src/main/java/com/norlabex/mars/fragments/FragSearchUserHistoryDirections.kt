package com.norlabex.mars.fragments

import androidx.navigation.NavDirections
import com.norlabex.mars.persistence.entity.FilterCondition

/**
 * Navigation actions leaving FragSearchUserHistory. The history list reads the filter that
 * ActionSearchUserHistoryToHistoryList writes under "SEARCH_HISTORY".
 */
class FragSearchUserHistoryDirections private constructor() {
    companion object {
        fun actionSearchUserHistoryToHistoryList(searchHistory: FilterCondition?): NavDirections =
            ActionSearchUserHistoryToHistoryList(searchHistory)
    }
}
