/*
 * Loads paged profile search results into officialProfileAdapterR2, choosing the view model query
 * from the current filter function; both functions suspend while collecting.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.beans.roast.GetSearchByPaging
import com.norlabex.mars.beans.searchhistory.FilterFunction
import kotlinx.coroutines.flow.collectLatest

/**
 * Official, Advance and Contest each have their own query, and Advance and Contest also pass true.
 * A null filterCondition or any other function submits nothing.
 */
internal suspend fun FragOfficialProfilesList.search(getProfileList:GetSearchByPaging){
    val function = viewModel.filterCondition?.filterFunction
    when (function){
        FilterFunction.Official->{
            // collectLatest cancels the running submitData when a newer PagingData arrives, so
            // only the newest emission keeps loading.
            viewModel.getOfficialProfileList(getProfileList).collectLatest {
                officialProfileAdapterR2.submitData(it)
            }
        }
        FilterFunction.Advance->{
            viewModel.getAdvanceProfileList(getProfileList,true).collectLatest {
                officialProfileAdapterR2.submitData(it)
            }
        }
        FilterFunction.Contest->{
            viewModel.getContestProfiles(getProfileList,true).collectLatest {
                officialProfileAdapterR2.submitData(it)
            }
        }
        else -> {}
    }
}
/**
 * Recommendation variant: only Advance and Contest have a query, so Official, like null, submits
 * nothing.
 */
internal suspend fun FragOfficialProfilesList.searchRecommand(getProfileList:GetSearchByPaging){
    val function = viewModel.filterCondition?.filterFunction
    when (function){
        FilterFunction.Advance->{
            viewModel.getAdvanceRecommendProfiles(getProfileList).collectLatest {
                officialProfileAdapterR2.submitData(it)
            }
        }
        FilterFunction.Contest->{
            viewModel.getContestRecommendProfiles(getProfileList).collectLatest {
                officialProfileAdapterR2.submitData(it)
            }
        }
        else -> {}
    }
}
