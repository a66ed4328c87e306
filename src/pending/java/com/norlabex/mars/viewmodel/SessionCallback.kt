package com.norlabex.mars.viewmodel

import android.content.Context
import androidx.fragment.app.a_2
import benefits.UserInfoRequest
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.beans.Event
import com.norlabex.mars.repository.roast.UserRepository
import app.response.ResponseEvent

class SessionCallback(private val viewModel: ShopViewModel, private val context: Context) : UserRepository.UserLoadListener {
    /**
     * The loaded user is passed to disk-executor work together with the repository.
     */
    override fun onLoaded(user: UserInfoRequest) {
        viewModel.getApplication<MarsApplication>().appState
            .diskExecutor.execute(a_2(viewModel.getApplication<MarsApplication>().getRepository(), user, 2, viewModel))
    }

    override fun onHttpError(i: Int) {
        // HTTP 401 opens the shop through ShopViewModel.openShop.
        if (i == 401) {
            ShopViewModel.openShop(viewModel, context)
        }
        // The failure is posted even after openShop, so observers still receive the GET error
        // code.
        viewModel.subscriptionState.postValue(Event(ResponseEvent("GET", i, null)))
    }

    override fun onApiError(i: Int) {
        // API codes 0, 4 and 44 open the shop like HTTP 401. Other codes only post the error.
        if (i == 0 || i == 4 || i == 44) {
            ShopViewModel.openShop(viewModel, context)
        }
        viewModel.subscriptionState.postValue(Event(ResponseEvent("GET", i, null)))
    }
}
