/*
 * Handles a user load for ShopViewModel. On success it saves the user on the disk executor and
 * then posts a GET event with code 0. On an error it posts the code, first opening the shop for
 * HTTP 401 or API codes 0, 4 and 44.
 */
package com.norlabex.mars.viewmodel

import android.content.Context
import app.benefits.User
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.beans.Event
import com.norlabex.mars.repository.roast.UserRepository
import app.response.ResponseEvent

class SessionCallback(private val viewModel: ShopViewModel, private val context: Context) : UserRepository.UserLoadListener {
    override fun onLoaded(user: User) {
        val repository = viewModel.getApplication<MarsApplication>().getRepository()
        viewModel.getApplication<MarsApplication>().appState
            .diskExecutor.execute {
                // The user is stored first; the success event (code 0) follows the save.
                repository.saveUser(user.toUserEntity())
                viewModel.subscriptionState.postValue(Event(ResponseEvent("GET", 0, null)))
            }
    }

    override fun onHttpError(i: Int) {
        // Only 401 opens the shop, but every HTTP code is still posted as a GET event.
        if (i == 401) {
            ShopViewModel.openShop(viewModel, context)
        }
        viewModel.subscriptionState.postValue(Event(ResponseEvent("GET", i, null)))
    }

    override fun onApiError(i: Int) {
        // These codes open the shop before the event is posted. API code 0 yields the same
        // ResponseEvent as a successful load.
        if (i == 0 || i == 4 || i == 44) {
            ShopViewModel.openShop(viewModel, context)
        }
        viewModel.subscriptionState.postValue(Event(ResponseEvent("GET", i, null)))
    }
}
