/*
 * Sends LiveData changes to one of four handlers, chosen by the kind given at construction, and
 * casts the target and value to what that kind expects. Kind 0 writes the chart's point text, kind
 * 1 sets up the contest profile model options, and kind 2 shows a result dialog on the history
 * detail screen. Any other kind sends a message to the SubsvrDB service's handler.
 */
package com.norlabex.mars.fragments

import android.content.ComponentCallbacks
import android.view.View
import androidx.lifecycle.Observer
import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.device.DeviceSpec
import com.norlabex.mars.beans.roast.Heat
import com.norlabex.mars.fragments.dialog.SimpleInfoDialogFragment
import com.norlabex.mars.subservice.SubsvrDB
import app.entity.LocalRecordEntity
import app.response.ActionResult
import app.response.ErrorMessages

class LiveDataDispatchObserver(val target: ComponentCallbacks, val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val frag = target as FragHistoryDetailChart
                val heat = t as Heat
                // Unlike the matching branch in FragLiveDataObserver, this one writes the
                // formatted line to yellowPointView. A null timeline still formats with a null
                // timeText.
                val timeText = heat.timeline?.let { timeSec ->
                    Common.formatMinSecColon(timeSec.toInt())
                }
                val tempVal = heat.temperature
                val line = tempVal?.let { temp ->
                    val tempValue = temp.toInt()
                    if (Common.isCloudEnabled) {
                        String.format(frag.getString(R.string.celius_temperature), timeText, tempValue)
                    } else {
                        val tf = Common.celsiusToFahrenheit(tempValue.toDouble())
                        String.format(frag.getString(R.string.fahrenheit_temperature_format), timeText, tf)
                    }
                }
                // A null temperature leaves the previous text in place.
                if (line != null) frag.binding!!.yellowPointView.text = line
            }

            1 -> {
                val frag = target as FragSearchContestProfile
                val spec = t as DeviceSpec?
                spec?.let {
                    // Model selection runs only for a non-null spec; R1 and R2 select their model
                    // in the view model.
                    when (it.model) {
                        DeviceModel.R1 -> frag.viewModel.selectR1()
                        DeviceModel.R2 -> frag.viewModel.selectR2()
                        DeviceModel.R3, DeviceModel.OTHER -> throw NotImplementedError()
                    }
                }
                frag.binding!!.let {
                    if (spec == null) {
                        it.optionGroup.visibility = View.VISIBLE
                        it.optionGroup.isEnabled = true
                    } else {
                        it.optionGroup.visibility = View.GONE
                        val arr = frag.resources.getStringArray(R.array.roaster_name_list)
                        // The position is the index in R.array.roaster_name_list plus one. A model
                        // name at index 0 selects position 1, and an unmatched name falls to
                        // position 0.
                        val idx = arr.toList().indexOf(spec.model.name) + 1
                        it.spinnerA.setSelection(idx)
                        // The group is disabled after the spinner is set. A null spec instead
                        // shows and enables the group so the user can choose.
                        it.optionGroup.isEnabled = false
                    }
                }
            }

            2 -> {
                val frag = target as frag_history_detail
                val evt = t as Event<*>
                // Only a FINISH action reacts. Status 1 shows the received text, and any other
                // status is turned into text by ErrorMessages.apiErrorMessage; both dialogs use
                // the f_history tag.
                val ar: ActionResult? = evt.contentIfNotHandled as ActionResult?
                if (ar != null && ar.action == "FINISH") {
                    if (ar.status == 1) {
                        frag.showAlertDialog(
                            SimpleInfoDialogFragment(
                                frag.getString(R.string.hint),
                                frag.getString(R.string.recipe_contest_received),
                                frag.getString(R.string.confirm)
                            ),
                            "f_history"
                        )
                    } else {
                        frag.showAlertDialog(
                            SimpleInfoDialogFragment(
                                frag.getString(R.string.hint),
                                ErrorMessages.apiErrorMessage(ar.status, frag.requireContext()),
                                frag.getString(R.string.confirm)
                            ),
                            "f_history"
                        )
                    }
                }
            }

            else -> {
                // Every change, null included, sends an empty message with what = 17 to the
                // service's handler.
                val service = target as SubsvrDB
                val record = t as LocalRecordEntity?
                service.handler.sendEmptyMessage(17)
            }
        }
    }
}
