/*
 * Sends LiveData values to one of eight handlers, chosen by the integer kind fixed at
 * construction. The target and the value are cast to the types that kind expects, so a mismatch
 * throws ClassCastException on the first change. Kinds 0 to 6 drive a progress percentage, a chart
 * point text, profile list tabs, official profile options, a sign-in result dialog, the history
 * detail menu and deep-link navigation. Any other kind stores a loaded user on the splash activity
 * and in the app container.
 */
package com.norlabex.mars.fragments

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.norlabex.mars.Common
import com.norlabex.mars.HomeActivity
import com.norlabex.mars.R
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.device.DeviceSpec
import com.norlabex.mars.beans.device.DeviceVoltage
import com.norlabex.mars.beans.roast.Heat
import com.norlabex.mars.fragments.dialog.SimpleInfoDialogFragment
import com.norlabex.mars.persistence.entity.UserEntity
import com.norlabex.mars.subactivity.ConnectDeviceActivity
import com.norlabex.mars.subactivity.DeepLinkActivity
import com.norlabex.mars.subactivity.SplashActivity
import com.norlabex.mars.viewmodel.DeeplinkIncodePath
import container.AppContainer
import app.response.ResponseEvent

class FragLiveDataObserver(val target: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as FragBleDeviceConnect
                // A null progress value is ignored and leaves the previous text.
                val value = t as Int?
                if (value != null) {
                    // binding!! throws once the view binding is cleared, so values must only
                    // arrive while the fragment view exists. FragBleConnectBinding has no progress
                    // text, so the model line shows it.
                    fragment.binding!!.deviceModel.text =
                        String.format(fragment.getString(R.string.progress_pct_format), value)
                }
            }

            1 -> {
                val fragment = target as FragHistoryDetailChart
                val heat = t as Heat
                val timeline = heat.timeline

                // A null timeline leaves timeText null, and it is still passed into the format
                // call.
                val timeText = if (timeline != null) {
                    Common.formatMinSecColon(timeline.toInt())
                } else null

                // The yellow point text is formatted but not shown.
                heat.temperature?.let { temp ->
                    val tempValue = temp.toInt()
                    // When Common.isCloudEnabled is true, the Celsius string is used with the Int
                    // value. Otherwise that Int goes through Common.celsiusToFahrenheit and the
                    // Fahrenheit string is used.
                    if (Common.isCloudEnabled) {
                        String.format(fragment.getString(R.string.celius_temperature), timeText, tempValue)
                    } else {
                        val tempF = Common.celsiusToFahrenheit(tempValue.toDouble())
                        String.format(fragment.getString(R.string.fahrenheit_temperature_format), timeText, tempF)
                    }
                }
            }

            2 -> {
                val fragment = target as FragMineProfileList
                val spec = t as DeviceSpec?
                if (spec != null) {
                    // Only DeviceModel.R2 maps to tab 1 and every other model maps to tab 0. The
                    // pager moves without animation, so the tab and the page agree at once.
                    val tabIndex = if (spec.model == DeviceModel.R2) 1 else 0
                    fragment.binding!!.tabLayout.getTabAt(tabIndex)?.select()
                    fragment.binding!!.pager.setCurrentItem(tabIndex, false)
                } else {
                    // With no spec, only tab 0 is selected and the pager page is left as it was.
                    fragment.binding!!.tabLayout.getTabAt(0)?.select()
                }
            }

            3 -> {
                val fragment = target as FragSearchOfficialProfile
                val spec = t as DeviceSpec?
                if (spec == null) {
                    fragment.binding!!.optionsGroup.visibility = View.VISIBLE
                    fragment.binding!!.optionsGroup.isEnabled = true
                } else {
                    val chosen = spec.model
                    // R1 and R2 select their model in the view model.
                    when (chosen) {
                        DeviceModel.R1 -> fragment.viewModel.selectR1()
                        DeviceModel.R2 -> fragment.viewModel.selectR2()
                        DeviceModel.R3 -> throw NotImplementedError()
                        DeviceModel.OTHER -> throw NotImplementedError()
                    }
                    // AC110 and AC220 are copied unchanged into the view model's deviceVoltage.
                    when (spec.appUsedVoltage) {
                        DeviceVoltage.AC110 -> fragment.viewModel.deviceVoltage = spec.appUsedVoltage
                        DeviceVoltage.AC220 -> fragment.viewModel.deviceVoltage = spec.appUsedVoltage
                        DeviceVoltage.GA -> throw NotImplementedError()
                        DeviceVoltage.UNKNOWN -> throw NotImplementedError()
                        DeviceVoltage.AC100 -> throw NotImplementedError()
                        DeviceVoltage.AC115 -> throw NotImplementedError()
                        DeviceVoltage.AC120 -> throw NotImplementedError()
                        DeviceVoltage.AC127 -> throw NotImplementedError()
                        DeviceVoltage.AC230 -> throw NotImplementedError()
                        DeviceVoltage.AC240 -> throw NotImplementedError()
                    }

                    val b = fragment.binding!!
                    b.optionsGroup.visibility = View.GONE
                    b.optionsGroup.isEnabled = false
                    val devices = fragment.resources.getStringArray(R.array.roaster_name_list)
                    // The enum name is matched exactly against R.array.roaster_name_list and
                    // shifted by one. A name at index 2 selects spinner position 3, and a missing
                    // name gives -1 + 1 = 0.
                    val position = devices.toList().indexOf(spec.model.name) + 1
                    b.firstSpinner.setSelection(position)
                }
            }

            4 -> {
                val fragment = target as FragUserSignIn
                val event = t as Event<*>
                // The content is read through contentIfNotHandled; a null content or a null event
                // ends the handler with no dialog.
                val content = event.contentIfNotHandled as ResponseEvent?
                if (content == null || content.event == null) return

                // Only the FINISH event shows anything; other event values are ignored.
                when (content.event) {
                    "FINISH" -> {
                        // Code 1 gives the completion title and any other code gives the failure
                        // title. A null message becomes an empty body through orEmpty.
                        val dialog = if (content.code == 1)
                            SimpleInfoDialogFragment(
                                fragment.getString(R.string.sign_in_complete),
                                content.msg.orEmpty(),
                                fragment.getString(R.string.confirm)
                            )
                        else
                            SimpleInfoDialogFragment(
                                fragment.getString(R.string.sign_in_failure),
                                content.msg.orEmpty(),
                                fragment.getString(R.string.confirm)
                            )

                        // The dialog is shown on the child fragment manager under the tag
                        // f_userlogin.
                        dialog.show(fragment.childFragmentManager, "f_userlogin")
                    }
                }
            }

            5 -> {
                val fragment = target as frag_history_detail
                val isResult = t as Boolean
                // The flag is stored before invalidateOptionsMenu, so the rebuilt options menu
                // reads the new value.
                fragment.isShowResult = isResult
                fragment.requireActivity().invalidateOptionsMenu()
            }

            6 -> {
                val activity = target as DeepLinkActivity
                val event = t as Event<*>
                val path = event.contentIfNotHandled as DeeplinkIncodePath?
                if (path != null) {
                    val p1 = path.path1
                    val p2 = path.path2
                    // Both path parts must be non-null to open ConnectDeviceActivity with them as
                    // extras. If either is missing, HomeActivity is opened instead.
                    if (p1 != null && p2 != null) {
                        val connectIntent = Intent(activity, ConnectDeviceActivity::class.java).apply {
                            putExtra("updateincodepath1", p1)
                            putExtra("updateincodepath2", p2)
                        }
                        activity.startActivity(connectIntent)
                    } else {
                        val homeIntent = Intent(activity, HomeActivity::class.java)
                        activity.startActivity(homeIntent)
                    }
                }
            }

            else -> {
                val activity = target as SplashActivity
                val user = t as UserEntity?
                if (user != null) {
                    activity.user = user
                    AppContainer.getInstance().currentUser.value = activity.user
                }
            }
        }
    }
}
