/*
 * Adapts one LiveData Observer class to several screens. Branch selects which case runs, and
 * target must be the screen type that case casts to, or onChanged throws ClassCastException. Each
 * case writes the new value into views or fields of its target, and some cases go on to deliver a
 * dialog result, invalidate the menu or request permissions. Case 6 takes its response out of an
 * Event wrapper and, for most failure statuses, starts a new task stack at HomeActivity.
 */
package com.norlabex.mars.fragments

import android.content.Intent
import android.view.WindowManager
import android.widget.Toast
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.Observer
import com.clj.fastble.data.BleDevice
import com.norlabex.mars.Common
import com.norlabex.mars.HomeActivity
import com.norlabex.mars.R
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.observable.ResponseFromDeepLink
import com.norlabex.mars.beans.roast.Heat
import com.norlabex.mars.fragments.dialog.BleDeviceScanDialog
import com.norlabex.mars.fragments.dialog.LoginPromptDialog
import com.norlabex.mars.fragments.dialog.RoasterReconnectDialog
import com.norlabex.mars.subactivity.DeepLinkActivity
import com.norlabex.mars.subactivity.SplashActivity

class UiEventObserver(
    val target: Any,
    val branch: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {

        when (branch) {
            0 -> {
                // A null message is set as-is on deviceMac, and binding must exist when a value
                // arrives or the !! throws.
                val errMsg = value as String?
                val deepLinkActivity = target as FragBleDeviceConnect
                deepLinkActivity.binding!!.deviceMac.text = errMsg
            }
            1 -> {
                val heat = value as Heat
                val chart = target as FragHistoryDetailChart
                val timelineString = heat.timeline?.let { Common.formatMinSecColon(it) }
                // Text is built only when temperature is present. With cloud enabled the Celsius
                // value is shown as-is, and otherwise it is converted to Fahrenheit first.
                val temperatureString = heat.temperature?.let {
                    if (Common.isCloudEnabled) {
                        String.format(chart.getString(R.string.chart_metadata_celsius), timelineString, it)
                    } else {
                        String.format(chart.getString(R.string.chart_metadata_fahrenheit), timelineString, Common.celsiusToFahrenheit(it.toDouble()))
                    }
                }
                // A heat without a temperature leaves the previous text in place.
                temperatureString?.let { chart.binding!!.yellowPointView.text = it }
            }
            2 -> {
                val signal = value as Int?
                val fragRoast = target as FragRoast
                // Null signals are skipped, so the stored signal and the indicator keep their last
                // values.
                if (signal != null) {
                    fragRoast.viewModel.signal = signal
                    fragRoast.updateSignalIndicator(signal)
                }
            }
            3 -> {
                val loading = value as Boolean?
                val fragLogin = target as FragUserSignIn
                // Null counts as not loading. The soft keyboard is set to hidden on every
                // emission.
                fragLogin.showLoading(loading == true)
                fragLogin.activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            }
            4 -> {
                val device = value as BleDevice?
                val qrScanDialog = target as RoasterReconnectDialog
                // Only a non-null device reports success to the listener. The result is delivered
                // before the dialog is dismissed.
                if (device != null) {
                    val tag = BleDeviceScanDialog.TAG
                    val deviceName = device.name
                    val mac = device.mac
                    qrScanDialog.listener.onReconnectResult(true, device)
                    qrScanDialog.dismiss()
                }
            }
            5 -> {
                val reviewMode = value as Boolean
                val detailFragment = target as frag_history_detail
                detailFragment.isReadOnly = reviewMode
                // The options menu is invalidated so that it is rebuilt for the new read-only
                // state.
                detailFragment.requireActivity().invalidateOptionsMenu()
            }
            6 -> {
                val deepSaved = value as Event<ResponseFromDeepLink>
                val deepLinkActivity = target as DeepLinkActivity
                val response = deepSaved.contentIfNotHandled
                // A null result from contentIfNotHandled skips every step below, including the
                // navigation.
                if (response != null) {
                    when (response.status) {
                        ResponseFromDeepLink.HintAction.NO_USER -> {
                            val loginDialog = LoginPromptDialog()
                            loginDialog.show(deepLinkActivity.supportFragmentManager, loginDialog.tag)
                        }
                        ResponseFromDeepLink.HintAction.NO_NETWORK -> Toast.makeText(deepLinkActivity.baseContext, "Please check internet", Toast.LENGTH_SHORT).show()
                        ResponseFromDeepLink.HintAction.DISALLOW_ACTION -> Toast.makeText(deepLinkActivity.baseContext, "The link does not work currently", Toast.LENGTH_SHORT).show()
                        ResponseFromDeepLink.HintAction.DISALLOW_URL -> Toast.makeText(deepLinkActivity.baseContext, "The link does not work currently", Toast.LENGTH_SHORT).show()
                        ResponseFromDeepLink.HintAction.API_FAILURE -> Toast.makeText(deepLinkActivity.baseContext, "Error due to ${response.errMessage}", Toast.LENGTH_SHORT).show()
                        else -> Toast.makeText(deepLinkActivity.baseContext, "Success", Toast.LENGTH_SHORT).show()
                    }
                    // Every status except SUCCESS and NO_USER shows its toast and then starts
                    // HomeActivity through a fresh task stack. NO_USER leaves the current screen
                    // under the login dialog.
                    if (response.status != ResponseFromDeepLink.HintAction.SUCCESS && response.status != ResponseFromDeepLink.HintAction.NO_USER) {
                        val filter = response.status.name
                        val homeIntent = Intent(deepLinkActivity, HomeActivity::class.java)
                        TaskStackBuilder.create(deepLinkActivity).addNextIntent(homeIntent).startActivities()
                    }
                }
            }
            else -> {
                val loginStatus = value as Boolean
                val splashActivity = target as SplashActivity
                // Both outcomes store the status and request permissions in the same way.
                splashActivity.isLoggedIn = loginStatus
                if (loginStatus) {
                    splashActivity.requestPermissions()
                    val models = Common.deviceModels
                }
                else {
                    splashActivity.requestPermissions()
                    val models = Common.deviceModels
                }
            }
        }
    }
}
