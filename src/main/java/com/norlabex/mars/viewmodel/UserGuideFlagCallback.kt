/*
 * Sets UserGuideViewModel.loading to false on the primary outcome, and on the secondary outcome to
 * enabled, which is always true.
 */
package com.norlabex.mars.viewmodel

import app.network.callback.ApiServiceHolder

class UserGuideFlagCallback(
    val viewModel: UserGuideViewModel
) : ApiServiceHolder.ActionListener {

    val enabled: Boolean = true

    override fun onPrimary() {
        viewModel.loading.value = false
    }

    override fun onSecondary() {
        viewModel.loading.value = enabled
    }
}
