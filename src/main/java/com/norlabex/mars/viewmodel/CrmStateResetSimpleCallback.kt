package com.norlabex.mars.viewmodel

import com.norlabex.mars.repository.roast.CrmRepository
import state.AppContainer
import java.util.Objects

/**
 * Like CrmStateResetCallback: each outcome turns the shared loading flag off, ignoring the code.
 */
class CrmStateResetSimpleCallback : CrmRepository.SuccessCallback {
    override fun onHttpError(code: Int) {
        AppContainer.getState().setLoading(false)
        Objects.toString(AppContainer.getState().loading.value)
    }

    override fun onApiError(code: Int) {
        AppContainer.getState().setLoading(false)
        Objects.toString(AppContainer.getState().loading.value)
    }

    override fun onSuccess() {
        AppContainer.getState().setLoading(false)
        Objects.toString(AppContainer.getState().loading.value)
    }
}
