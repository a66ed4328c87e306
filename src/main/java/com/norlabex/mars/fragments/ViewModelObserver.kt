/*
 * A second LiveData Observer selected by branch. Target must be the screen type that the chosen
 * case casts to. Cases copy observed values into views and view-model state: the end-weight text,
 * the device model, login field errors, chart selectability, the deep-link loading flag and
 * WebViewActivity's user. Case 5 decides between starting an immediate in-app update and running
 * the app-version check again.
 */
package com.norlabex.mars.fragments

import androidx.lifecycle.Observer
import app.response.ErrorMessages
import api.ApiResponse
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.norlabex.mars.R
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.device.DeviceSpec
import com.norlabex.mars.persistence.entity.UserEntity
import com.norlabex.mars.subactivity.DeepLinkActivity
import com.norlabex.mars.subactivity.SplashActivity
import com.norlabex.mars.subactivity.WebViewActivity

class ViewModelObserver(
        val target: Any,
        val branch: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (branch) {
            0 -> {
                val doubleValue = value as Double
                (target as FragHistoryDetailChart).binding!!.tvEndWeight.setText(String.format("%.1fg", doubleValue))
            }
            1 -> {
                val deviceSpec = value as DeviceSpec?
                val frag = target as FragRoast
                // A null spec leaves the model unchanged and skips the clean check.
                if (deviceSpec != null) {
                    frag.viewModel.setDeviceModel(deviceSpec.model)
                    frag.viewModel.deviceInfo.model = deviceSpec.model
                    frag.viewModel.deviceInfo.model.toString()
                    // Called only after both the view model and its clean-check device info hold
                    // the new model.
                    frag.viewModel.checkDeviceClean()
                }
            }
            2 -> {
                val eventResponse = value as Event<ApiResponse>
                val fragLogin = target as FragUserSignIn
                // Both field errors are cleared on every emission, even when the event was already
                // handled or the login succeeded.
                fragLogin.emailLayout.error = null
                fragLogin.passwordLayout.error = null
                val eventData = eventResponse.contentIfNotHandled
                // Status 1 is treated as success. Any other status shows only the first sandbox
                // error, and a null or empty list shows nothing.
                if (eventData != null && eventData.status != 1) {
                    val message = StringBuilder()
                    if (eventData.sandboxErrorList != null && eventData.sandboxErrorList!!.isNotEmpty()) {
                        val error = eventData.sandboxErrorList!![0].errorCode
                        // Codes 0, 16 and 44 set the email field error and code 1 sets the
                        // password field error. Any other code appears in a long Snackbar anchored
                        // to passwordInput.
                        when (error) {
                            0 -> fragLogin.emailLayout.error = message.append(fragLogin.resources.getString(R.string.error_email_invalid))
                            1 -> fragLogin.passwordLayout.error = message.append(fragLogin.resources.getString(R.string.error_password_too_short))
                            16 -> fragLogin.emailLayout.error = message.append(fragLogin.resources.getString(R.string.email_tried_for_third_party_login))
                            44 -> {
                                val errorMessage = ErrorMessages.apiErrorMessage(error, fragLogin.requireContext())
                                fragLogin.emailLayout.error = message.append(errorMessage)
                            }
                            else -> {
                                val errorMessage = ErrorMessages.apiErrorMessage(error, fragLogin.requireContext())
                                Snackbar.make(fragLogin.passwordInput, message.append(errorMessage).toString(), Snackbar.LENGTH_LONG).show()
                            }
                        }
                    }
                }
            }
            3 -> {
                val mode = value as Boolean?
                val fragment = target as frag_history_detail
                if (mode != null) {
                    fragment.isSelectable = mode
                    // Redraws the chart with its current data so the new selectable mode takes
                    // effect. Null modes are skipped.
                    fragment.setChartData(fragment.heatList, fragment.secondHeatList, fragment.pendingHeats, fragment.heatHistory, mode)
                }
            }
            4 -> {
                val deepSaved = value as Boolean
                val deepLinkActivity = target as DeepLinkActivity
                // Copies the flag into the activity view model's loading LiveData. Setting value
                // this way has to happen on the main thread, which is where observers run.
                deepLinkActivity.viewModel.loading.value = deepSaved
            }
            5 -> {
                val force = value as Boolean
                val splashActivity = target as SplashActivity
                // An immediate update starts only when it is forced and appUpdateInfo is already
                // set. In every other case the version check runs again. Request code 1 is passed
                // with the update flow for the activity's result.
                if (force) {
                    val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(splashActivity.baseContext)
                    val appUpdateInfo = splashActivity.appUpdateInfo
                    if (appUpdateInfo != null) {
                        appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                splashActivity,
                                AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).setAllowAssetPackDeletion(true).build(),
                                1)
                    } else {
                        splashActivity.mViewModel.checkAppVersion()
                    }
                } else {
                    splashActivity.mViewModel.checkAppVersion()
                }
            }
            else -> {
                // A null user is stored as-is and replaces any earlier one.
                val user = value as UserEntity?
                val webview = target as WebViewActivity
                webview.user = user
            }
        }
    }
}
