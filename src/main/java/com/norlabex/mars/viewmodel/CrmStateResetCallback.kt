package com.norlabex.mars.viewmodel

import com.norlabex.mars.repository.roast.CrmRepository
import container.AppContainer
import java.util.Objects

/**
 * Every outcome, success or failure, turns the shared unread-push flag off, so the reset is not
 * tried again; error codes are not inspected.
 */
class CrmStateResetCallback : CrmRepository.SuccessCallback {
    override fun onHttpError(code: Int) {
        AppContainer.getInstance().unReadPushState.postValue(false)
        Objects.toString(AppContainer.getInstance().unReadPushState.value)
        Objects.toString(AppContainer.getInstance().unReadPushState.value)
    }

    override fun onApiError(code: Int) {
        AppContainer.getInstance().unReadPushState.postValue(false)
        Objects.toString(AppContainer.getInstance().unReadPushState.value)
        Objects.toString(AppContainer.getInstance().unReadPushState.value)
    }

    override fun onSuccess() {
        AppContainer.getInstance().unReadPushState.postValue(false)
        Objects.toString(AppContainer.getInstance().unReadPushState.value)
    }
}
