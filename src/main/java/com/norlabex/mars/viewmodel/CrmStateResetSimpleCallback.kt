/*
 * Turns the shared unread-push flag in AppContainer off when a CRM request finishes, whatever the
 * outcome.
 */
package com.norlabex.mars.viewmodel

import com.norlabex.mars.repository.roast.CrmRepository
import container.AppContainer
import java.util.Objects

/**
 * Like CrmStateResetCallback: each outcome turns the shared unread-push flag off, ignoring the
 * code.
 */
class CrmStateResetSimpleCallback : CrmRepository.SuccessCallback {
    override fun onHttpError(code: Int) {
        // postValue hands the write to the main thread, so reading value right after it may still
        // show the old state.
        AppContainer.getInstance().unReadPushState.postValue(false)
        Objects.toString(AppContainer.getInstance().unReadPushState.value)
    }

    override fun onApiError(code: Int) {
        AppContainer.getInstance().unReadPushState.postValue(false)
        Objects.toString(AppContainer.getInstance().unReadPushState.value)
    }

    override fun onSuccess() {
        AppContainer.getInstance().unReadPushState.postValue(false)
        Objects.toString(AppContainer.getInstance().unReadPushState.value)
    }
}
