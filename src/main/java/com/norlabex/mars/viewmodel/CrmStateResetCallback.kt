package com.norlabex.mars.viewmodel

import com.norlabex.mars.repository.roast.CrmRepository
import state.AppContainer
import java.util.Objects

/**
 * Every outcome, success or failure, turns the shared loading flag off; error codes are not
 * inspected.
 */
class CrmStateResetCallback : CrmRepository.SuccessCallback {
    override fun onHttpError(code: Int) {
        AppContainer.getState().setLoading(false)
        Objects.toString(AppContainer.getState().loading.value)
        Objects.toString(AppContainer.getState().loading.value)
    }

    override fun onApiError(code: Int) {
        AppContainer.getState().setLoading(false)
        Objects.toString(AppContainer.getState().loading.value)
        Objects.toString(AppContainer.getState().loading.value)
    }

    override fun onSuccess() {
        AppContainer.getState().setLoading(false)
        Objects.toString(AppContainer.getState().loading.value)
    }
}
