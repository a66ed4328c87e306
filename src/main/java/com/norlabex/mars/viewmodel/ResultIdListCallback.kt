/*
 * Handles a profile search result. It stores the data through saveUserResult, keeps the non-null
 * result ids in pendingKeys, then posts GET with code 2.
 */
package com.norlabex.mars.viewmodel

import com.norlabex.mars.beans.Event
import com.norlabex.mars.repository.roast.RoastRepository
import roast.beans.ResultListData
import app.response.ActionResult

class ResultIdListCallback(private val viewModel: HistoryListUsePagingViewModel) : RoastRepository.SearchProfilesListener {
    override fun onSuccess(data: ResultListData) {
        HistoryListUsePagingViewModel.saveUserResult(viewModel, data)
        // Null content leaves pendingKeys null rather than empty.
        viewModel.pendingKeys = data.content?.mapNotNull { it.resultId }
        viewModel.resultLiveData.postValue(Event(ActionResult("GET", 2)))
    }

    override fun onFailure(message: String) {
        // Failure leaves pendingKeys untouched.
        viewModel.resultLiveData.postValue(Event(ActionResult("GET", -2)))
    }
}
