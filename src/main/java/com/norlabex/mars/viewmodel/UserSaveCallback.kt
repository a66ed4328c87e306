package com.norlabex.mars.viewmodel

import api.ApiResponse
import api.SandboxError
import app.benefits.User
import com.google.gson.Gson
import com.norlabex.mars.beans.Event
import com.norlabex.mars.repository.roast.UserRepository
import app.util.CommonUtils
import container.AppContainer

class UserSaveCallback(
    val viewModel: AccountFormViewModel,
    val gson: Gson
) : UserRepository.UserInfoCallback {
    /**
     * Uses setValue throughout, so both callbacks must arrive on the main thread.
     */
    override fun onLoaded(userInfo: User) {
        // Carry the VIP expiry date kept in the view model over to the returned user info
        userInfo.vipExpiryDate = viewModel.vipExpiryDate
        gson.toJson(userInfo)
        // Mapped after the expiry date is copied in, so the stored user and the session user both
        // keep it.
        val user = CommonUtils.toUserEntity(userInfo)
        gson.toJson(userInfo)
        // The local insert runs later on the disk executor, while the session user changes at
        // once.
        viewModel.executors.diskExecutor.execute { viewModel.dataSource.saveUser(user) }

        AppContainer.getInstance().currentUser.value = user
        // Success is published as a status-1 reply, the form the account screen checks.
        viewModel.userInfoResult.value = Event(
            ApiResponse().apply { status = 1 }
        )
        // saving is cleared only after the result is published, on both paths.
        viewModel.saving.value = false
    }

    override fun onFailure(statusCode: Int) {
        viewModel.userInfoResult.value = Event(
            ApiResponse(
                SandboxError(
                    statusCode,
                    null
                )
            )
        )
        viewModel.saving.value = false
    }

}
