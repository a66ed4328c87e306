/*
 * Handles clicks for many screens with one View.OnClickListener, choosing the branch by the
 * integer given at construction. Each branch casts the stored target to one concrete activity,
 * fragment or dialog and runs that screen's action. Most branches forward to a method on the
 * target or dismiss a dialog, while a few do the work inline: resetting filters, copying dialog
 * inputs into a callback, or appending a roast phase. The cast must match the type value, or the
 * click throws ClassCastException. Any value outside 0 to 20 falls through to the new-profile
 * branch.
 */
package com.google.android.material.search

import android.content.Intent
import android.net.Uri
import android.view.View
import com.norlabex.mars.HomeActivity
import com.norlabex.mars.R
import com.norlabex.mars.adapters.ProfileControlAdapter
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.fragments.FragBleDeviceConnect
import com.norlabex.mars.fragments.FragOfficialProfilesList
import com.norlabex.mars.fragments.FragRoast
import com.norlabex.mars.fragments.FragSearchAdvanceProfile
import com.norlabex.mars.fragments.FragSearchMineProfile
import com.norlabex.mars.fragments.FragSearchUserHistory
import com.norlabex.mars.fragments.FragSubscription
import com.norlabex.mars.fragments.dialog.BleDeviceScanDialog
import com.norlabex.mars.fragments.dialog.CoffeeBeanDialog
import com.norlabex.mars.fragments.dialog.ConfirmDialog
import com.norlabex.mars.fragments.dialog.ControlSettingDialog
import com.norlabex.mars.fragments.dialog.HeatSettingsDialog
import com.norlabex.mars.fragments.dialog.NoticeClearDeviceDialog
import com.norlabex.mars.fragments.dialog.ShareProfileAddDialog
import com.norlabex.mars.fragments.dialog.SimpleActionDialog
import com.norlabex.mars.fragments.dialog.SubscriptionDialogFragment
import com.norlabex.mars.fragments.dialog.SubscriptionPromptDialog
import com.norlabex.mars.subactivity.BaseSubProfileSettingKt
import com.norlabex.mars.subactivity.EditProfileActivity
import com.norlabex.mars.subactivity.NewProfileCreateActivity
import com.norlabex.mars.subactivity.SubscriptionVipActivity
import com.norlabex.mars.viewmodel.ShareProfileCallback
import java.util.Locale
import app.network.callback.ProfileRepository

/** Shared click listener; [type] selects which screen's action runs on [target]. */
internal class l_2(
    private val target: Any?,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            // The nullable cast lets a null target do nothing, and passing false replaces the
            // query text without submitting it.
            0 -> {
                (target as androidx.appcompat.widget.SearchView?)?.setQuery("", false)
            }
            1 -> {
                val homeActivity = target as HomeActivity
                homeActivity.startActivity(Intent(homeActivity, SubscriptionVipActivity::class.java))
            }
            2 -> {
                val fragBleDeviceConnect = target as FragBleDeviceConnect
                fragBleDeviceConnect.onClick(v)
            }
            3 -> {
                val fragOfficialProfilesList = target as FragOfficialProfilesList
                fragOfficialProfilesList.navigateByFilter()
            }
            4 -> {
                val fragRoast = target as FragRoast
                // The view's own selected flag is the source of truth: the checkbox mirrors it,
                // and the button is enabled only while it is selected.
                v.isSelected = !v.isSelected
                fragRoast.binding!!.checkBox.isChecked = v.isSelected
                fragRoast.binding!!.materialButton.isEnabled = v.isSelected
            }
            5 -> {
                val fragSearchAdvanceProfile = target as FragSearchAdvanceProfile
                fragSearchAdvanceProfile.showBottomDialog()
            }
            6 -> {
                val fragSearchMineProfile = target as FragSearchMineProfile
                fragSearchMineProfile.showWeightDialog()
            }
            7 -> {
                val fragSearchUserHistory = target as FragSearchUserHistory
                // Clears the device filter and moves all four spinners back to their first entry,
                // so the search starts from its default filters.
                fragSearchUserHistory.viewModel.selectDevice(false)
                val binding = fragSearchUserHistory.binding!!
                binding.spinnerOne.setSelection(0)
                binding.spinnerFour.setSelection(0)
                binding.spinnerThree.setSelection(0)
                binding.spinnerTwo.setSelection(0)
            }
            8 -> {
                val fragSubscription = target as FragSubscription
                SubscriptionDialogFragment(fragSubscription.dialogListener).show(fragSubscription.childFragmentManager, "SubscriptionSelectDialog")
            }
            9 -> {
                val bleDeviceScanDialog = target as BleDeviceScanDialog
                val position = bleDeviceScanDialog.bleDeviceAdapter.selectedPosition
                // A negative position or one past the end of the device list does nothing, so no
                // callback fires without a valid row.
                if (position >= 0) {
                    val devices = bleDeviceScanDialog.devices
                    if (position < devices.size) {
                        val address = devices[bleDeviceScanDialog.bleDeviceAdapter.selectedPosition].device.address
                        // The address is uppercased with the default locale before it reaches the
                        // callback, so the callback always sees one letter case.
                        val deviceAddress = address.uppercase(Locale.getDefault())
                        bleDeviceScanDialog.mCallback.onStatusChanged(deviceAddress)
                        // Disables retry and shows the progress indicator once the callback has
                        // been given the address, so the same row cannot be sent twice from this
                        // button.
                        bleDeviceScanDialog.binding!!.retryButton.isEnabled = false
                        bleDeviceScanDialog.binding!!.progressA.visibility = View.VISIBLE
                    }
                }
            }
            10 -> {
                val heatSettingsDialog = target as HeatSettingsDialog
                val binding = heatSettingsDialog.binding!!
                val continuousTime = heatSettingsDialog.heat
                // The four input values are written into the dialog's own heat object, and that
                // same object goes to the callback with the dialog's position.
                continuousTime.continuousTime = binding.footerSection.valueInput.value
                continuousTime.heatPower = binding.chipSection.valueInput.value
                continuousTime.drumSpeed = binding.headerSection.valueInput.value
                continuousTime.fanSpeed = binding.itemSection.inputValue.value
                heatSettingsDialog.mCallback.onHeatChanged(heatSettingsDialog.position, continuousTime)
                // Dismissing with state loss allowed avoids an IllegalStateException if the host
                // state was already saved.
                heatSettingsDialog.dismissAllowingStateLoss()
            }
            11 -> {
                val controlSettingDialog = target as ControlSettingDialog
                // The clicked view's id tells the dialog which control was pressed.
                controlSettingDialog.adjustHeatPower(v.id)
            }
            12 -> {
                val simpleActionDialog = target as SimpleActionDialog
                simpleActionDialog.callback.onCancel()
                simpleActionDialog.dismissAllowingStateLoss()
            }
            13 -> {
                val coffeeProfileDialog = target as CoffeeBeanDialog
                coffeeProfileDialog.dismissAllowingStateLoss()
            }
            14 -> {
                val noticeClearDeviceDialog = target as NoticeClearDeviceDialog
                val intent = Intent(Intent.ACTION_VIEW)
                // Device R1 opens secondVideoUrl and every other model opens firstVideoUrl,
                // through an ACTION_VIEW intent started from the host activity.
                intent.data = if (noticeClearDeviceDialog.device == DeviceModel.R1) Uri.parse(noticeClearDeviceDialog.secondVideoUrl) else Uri.parse(noticeClearDeviceDialog.firstVideoUrl)
                noticeClearDeviceDialog.requireActivity().startActivity(intent)
            }
            15 -> {
                val subscriptionPromptDialog = target as SubscriptionPromptDialog
                subscriptionPromptDialog.onClick(v)
            }
            16 -> {
                val confirmDialog = target as ConfirmDialog
                confirmDialog.callback.onConfirm()
            }
            17 -> {
                val shareProfileAddDialog = target as ShareProfileAddDialog
                val binding1 = shareProfileAddDialog.binding!!
                // The trimmed input text is the request argument, so surrounding spaces never
                // reach the service.
                val kName = binding1.input.text.toString().trim()
                val viewModel = shareProfileAddDialog.viewModel
                // The network callback wraps a callback holding the view model, so the reply
                // reaches the view model asynchronously.
                ProfileRepository.getInstance().service.getUrlProfileShareInbox(kName).enqueue(app.network.callback.ShareProfileCallback(ShareProfileCallback(viewModel)))
                // The dialog closes at once and does not wait for the reply.
                shareProfileAddDialog.dismiss()
            }
            18 -> {
                val subscriptionDialogFragment = target as SubscriptionDialogFragment
                subscriptionDialogFragment.onClick(v)
            }
            19 -> {
                val baseSubProfileSettingKt = target as BaseSubProfileSettingKt
                baseSubProfileSettingKt.onBackPressed()
            }
            20 -> {
                val editProfileActivity = target as EditProfileActivity
                val profileListAdapter = editProfileActivity.profileListAdapter
                val phaseList = profileListAdapter.items
                var newHeat: ProfileControlAdapter.SelectedHeat? = null
                // The phase list must not be empty, because an empty list has lastIndex -1 and
                // indexing it throws. A null timeline or duration counts as 0.
                val lastTime: Int = phaseList[phaseList.lastIndex].timeline ?: 0
                val existingTime: Int = phaseList[phaseList.lastIndex].continuousTime ?: 0
                // The new phase starts where the last one ends. For example, timeline 1000 plus
                // duration 150 gives a start of 1150, which leaves 50 before 1200, so the duration
                // becomes 50.
                val newTimeline: Int = lastTime + existingTime
                // Remaining time up to the 1200 limit, capped at the previous phase's duration
                val calculatedContinuousTime: Int = 1200 - newTimeline
                val newContinuousTime: Int = if (calculatedContinuousTime < existingTime) calculatedContinuousTime else existingTime
                val newHeatPower = phaseList[phaseList.lastIndex].heatPower
                // Heat power, fan speed and drum speed are copied from the last phase, and if any
                // is null no phase is added, though the list is still refreshed.
                if (newHeatPower != null) {
                    val newFanSpeed = phaseList[phaseList.lastIndex].fanSpeed
                    if (newFanSpeed != null) {
                        val newDrumSpeed = phaseList[phaseList.lastIndex].drumSpeed
                        if (newDrumSpeed != null) {
                            newHeat = ProfileControlAdapter.SelectedHeat(newTimeline, newContinuousTime, newHeatPower.toInt(), newFanSpeed.toInt(), newDrumSpeed.toInt())
                        }
                    }
                }
                if (newHeat != null) {
                    phaseList.add(newHeat)
                }
                for (heat in phaseList) {
                    heat?.continuousTime
                }
                // A full refresh covers the appended row, and the add button's visibility is then
                // recomputed from the new list.
                profileListAdapter.notifyDataSetChanged()
                editProfileActivity.updateAddButtonVisibility()
            }
            else -> {
                // Moves to the profile-name step, shows the second button, removes the third,
                // hides the fourth while keeping its space, and marks step 1.
                val newProfileCreateActivity = target as NewProfileCreateActivity
                newProfileCreateActivity.navController.value.navigate(R.id.profileNameFragment)
                newProfileCreateActivity.binding.secondButton.visibility = View.VISIBLE
                newProfileCreateActivity.binding.thirdButton.visibility = View.GONE
                newProfileCreateActivity.binding.fourthButton.visibility = View.INVISIBLE
                newProfileCreateActivity.updateStepIndicator(1)
            }
        }
    }
}
