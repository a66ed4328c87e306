package com.norlabex.mars.viewmodel

import account.UserInfoRequest
import com.google.gson.h_2
import com.norlabex.mars.beans.Event
import com.norlabex.mars.repository.roast.UserRepository
import errors.ErrorResponse
import app.util.CommonUtils
import result.UserInfoResult
import container.AppContainer

class UserSaveCallback(
    val viewModel: AccountFormViewModel,
    val gson: h_2
) : UserRepository.UserInfoCallback {
    /**
     * Uses setValue throughout, so both callbacks must arrive on the main thread.
     */
    override fun onSuccess(userInfo: UserInfoRequest) {
        // Carry the VIP expiry date kept in the view model over to the returned user info
        userInfo.vipExpiryDate = viewModel.vipExpiryDate
        gson.f(userInfo)
        // Mapped after the expiry date is copied in, so the stored user and the session user both
        // keep it.
        val user = CommonUtils.toUserEntity(userInfo)
        gson.f(userInfo)
        // The local insert runs later on the disk executor, while the session user changes at
        // once.
        viewModel.executors.diskExecutor.execute { viewModel.dataSource.saveUser(user) }

        AppContainer.getInstance().currentUser.value = user
        viewModel.userInfoResult.value = Event(
            UserInfoResult(
                userInfo
            )
        )
        // saving is cleared only after the result is published, on both paths.
        viewModel.saving.value = false
    }

    override fun onFailure(statusCode: Int) {
        viewModel.userInfoResult.value = Event(
            UserInfoResult(
                ErrorResponse(
                    statusCode,
                    null
                )
            )
        )
        viewModel.saving.value = false
    }

}
