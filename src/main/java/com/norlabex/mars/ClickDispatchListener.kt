/*
 * Routes clicks from many screens and dialogs through one View.OnClickListener: the constructor
 * keeps the receiving object and an integer, and onClick casts the object to the class that
 * integer stands for and runs that screen's action on it. Kinds 0 to 16 each have their own
 * branch, and any other value falls to the branch for UploadUserRecordsDialog. A kind paired with
 * a target of another class throws ClassCastException at the cast. Several branches write straight
 * into the target's public fields and views, so the target must still have its binding or views
 * when the click arrives.
 */
package com.norlabex.mars

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.webkit.CookieManager
import app.dispatch.SwitchRunnable
import com.norlabex.mars.fragments.FragCreateProfileSettingData
import com.norlabex.mars.fragments.FragMineProfileList
import com.norlabex.mars.fragments.FragRoast
import com.norlabex.mars.fragments.FragSearchContestProfile
import com.norlabex.mars.fragments.FragSearchOfficialProfile
import com.norlabex.mars.fragments.FragShareResultDetail
import com.norlabex.mars.fragments.dialog.CharacterLimitDialog
import com.norlabex.mars.fragments.dialog.ControlSettingDialog
import com.norlabex.mars.fragments.dialog.DeleteAccountDialog
import com.norlabex.mars.fragments.dialog.EditHistoryDialogkt
import com.norlabex.mars.fragments.dialog.FeedbackDialog
import com.norlabex.mars.fragments.dialog.NoticeClearDeviceDialog
import com.norlabex.mars.fragments.dialog.PreheatTempDialog
import com.norlabex.mars.fragments.dialog.QrNoticeDialog
import com.norlabex.mars.fragments.dialog.RadioOptionDialog
import com.norlabex.mars.fragments.dialog.ShareAccountDialog
import com.norlabex.mars.fragments.dialog.UploadUserRecordsDialog
import com.norlabex.mars.fragments.dialog.YearRangePickerSheet
import com.norlabex.mars.model.AnalyticsManager
import com.norlabex.mars.subactivity.AccountActivityKt
import com.norlabex.mars.subactivity.NewProfileCreateActivity
import com.norlabex.mars.subactivity.QrActivity
import java.util.Calendar
import java.util.TimeZone

/**
 * Shared click listener; [kind] selects which handler runs against [target].
 */
class ClickDispatchListener(val target: Any, val kind: Int) :
    View.OnClickListener {
    /**
     * The result depends only on kind, not on which view was clicked, except kinds 1, 14 and 16,
     * which pass the clicked view on and need v to be non-null.
     */
    override fun onClick(v: View?) {
        when (kind) {
            9 -> (target as ControlSettingDialog).dismissAllowingStateLoss()
            // The dialog field may be null, and then this click does nothing.
            0 -> (target as HomeActivity).dialog?.dismiss()
            4 -> (target as FragSearchContestProfile).showContestDialog()
            5 -> (target as FragSearchOfficialProfile).apply {
                // An enabled options group means a device is selected: this clears the selection
                // and puts both spinners back on their first entry, and otherwise it selects one.
                // The three boxes below are then ticked either way before validity is checked
                // again.
                if (binding!!.optionsGroup.isEnabled) {
                    viewModel.selectDevice(false)
                    binding!!.firstSpinner.setSelection(0)
                    binding!!.secondSpinner.setSelection(0)
                } else {
                    viewModel.selectDevice(true)
                }
                binding!!.optionsGroup.isEnabled
                binding!!.autoCheckBox.isChecked = true
                binding!!.saveCheckBox.isChecked = true
                binding!!.enableCheckBox.isChecked = true
                viewModel.updateDeviceValidity()
            }

            3 -> {
                val fragment = this.target as FragRoast
                fragment.warnRoastTimeLess6minDialog.dismiss()
            }

            2 -> {
                val fragment = this.target as FragMineProfileList
                // The new activity is started from the fragment's host activity, so the fragment
                // must be attached.
                val intent = Intent(fragment.requireActivity(), NewProfileCreateActivity::class.java)
                fragment.startActivity(intent)
            }

            // The clicked view's id is passed on, so one listener can serve several time-adjust
            // buttons.
            1 -> (target as FragCreateProfileSettingData).adjustContinuousTime(v!!.id)
            6 -> (target as FragShareResultDetail).showDialog(
                CharacterLimitDialog(),
                "FragShareResultDetail"
            )

            14 -> (target as FeedbackDialog).onClick(v!!)
            16 -> (target as ShareAccountDialog).onClick(v!!)
            11 -> {
                (target as EditHistoryDialogkt).run {
                    // The raw weight is resolved first because it is the upper bound for the
                    // roasted weight below. Text that is not a number or lies outside min..max
                    // restores the original weight. A valid value is copied only when it differs.
                    val oldRaw = lyRawBean.edValue.text.toString().toDoubleOrNull()
                    if (oldRaw == null || oldRaw < lyRawBean.min || oldRaw > lyRawBean.max)
                        editedRecord.rawBeanWeight = originalRecord.rawBeanWeight
                    else if (oldRaw != editedRecord.rawBeanWeight)
                        editedRecord.rawBeanWeight = oldRaw
                    val oldRoasted: Double? = lyRoastBean.edValue.text.toString().toDoubleOrNull()
                    // The roasted weight must lie between the roasted field's min and the raw
                    // weight just resolved. For example, with raw 200 and 250 typed, roasted
                    // becomes 200. This needs a non-null raw weight, which holds unless the raw
                    // text was rejected and the original weight is null.
                    if (oldRoasted == null || oldRoasted < lyRoastBean.min || oldRoasted > editedRecord.rawBeanWeight!!)
                        editedRecord.roastBeanWeight = editedRecord.rawBeanWeight
                    else if (oldRoasted != editedRecord.roastBeanWeight)
                        editedRecord.roastBeanWeight = oldRoasted
                    editedRecord.note = edNote.text.toString().trim()
                    editedRecord.flavor = flavor
                    editedRecord.roastAnalyzer = roastAnalyzer
                    // The edited record goes to the callback before the dialog closes.
                    callback.onHistoryEdited(editedRecord)
                    dismissAllowingStateLoss()
                }
            }

            15 -> (target as RadioOptionDialog).dismiss()

            7 -> {
                val fragment = this.target as QrNoticeDialog
                val activity: QrActivity = fragment.mCallback
                // This resets the QR screen to its idle state: it hides and zeroes the progress,
                // hides the still preview, and pauses the camera preview only if it is running. It
                // then clears busy and turns the three buttons back on.
                activity.let {
                    it.mCircleProgress.visibility = View.GONE
                    it.mCircleProgress.setProgress(0, true)
                    it.ivCapturePreview.visibility = View.GONE
                    if (!it.cameraPaused) {
                        it.cameraManager?.togglePreview()
                        // The paused flag flips even when cameraManager is null and no toggle
                        // happened.
                        it.cameraPaused = !it.cameraPaused
                    }
                    it.busy = false
                    it.btnCapturePhoto.isEnabled = !it.busy
                    it.btnCorrection.isEnabled = !it.busy
                    it.btnOliy.isEnabled = !it.busy
                }
                fragment.dismissAllowingStateLoss()
            }

            12 -> {
                (target as PreheatTempDialog).run {
                    heat.temperature
                    // A true isR1 stores the picked temperature as the maximum, and false or null
                    // stores it as the minimum. A null temperature leaves the stored value as it
                    // was.
                    if (isR1 == true)
                        Common.maxTemperature = heat.temperature ?: Common.maxTemperature
                    else
                        Common.minTemperature = heat.temperature ?: Common.minTemperature
                    println("casey preHeat.temperature: " + heat.temperature)
                    dismissAllowingStateLoss()
                }
            }

            13 -> {
                val dialog = this.target as NoticeClearDeviceDialog
                // The patch is applied before the branch below, so it also holds when the result
                // view is shown.
                if (dialog.isConnectedFlag == true) {
                    // replaceRange swaps characters 4 to 7 (end exclusive) for "FFFF". trimmedRawData
                    // must be at least 8 characters long, or this throws.
                    dialog.trimmedRawData = dialog.trimmedRawData.replaceRange(4, 8, "FFFF").toString()
                }
                when {
                    // The order counts: showSecondOption wins over a connected device, and only
                    // when neither holds is the callback finished.
                    dialog.showSecondOption -> dialog.showResultView()
                    dialog.isConnectedFlag -> dialog.clearDevice()
                    else -> dialog.finishWithCallback()
                }
            }

            8 -> {
                val dialog = this.target as YearRangePickerSheet
                dialog.run {
                    val startYear = binding!!.pickerMinutes.displayedValues[binding!!.pickerMinutes.value].toInt()
                    val endYear = binding!!.pickerHours.displayedValues[binding!!.pickerHours.value].toInt()

                    endCalendar.timeZone = TimeZone.getTimeZone("GMT-0")
                    startCalendar.timeZone = TimeZone.getTimeZone("GTM-0")

                    // The two years are put in order whatever order they were picked in.
                    // endCalendar gets the earlier year from Jan 1 00:00:01, and startCalendar
                    // gets the later year up to Dec 31 23:59:59. Picking 3 and 5 in either order
                    // gives the range year 3 to year 5.
                    if (startYear > endYear) {
                        endCalendar.set(endYear, Calendar.JANUARY, 1, 0, 0, 1)
                        startCalendar.set(startYear, Calendar.DECEMBER, 31, 23, 59, 59)
                    } else {
                        endCalendar.set(startYear, Calendar.JANUARY, 1, 0, 0, 1)
                        startCalendar.set(endYear, Calendar.DECEMBER, 31, 23, 59, 59)
                    }
                    startCalendar.time.toString()
                    endCalendar.time.toString()

                    // 回调并关闭选择器
                    onRangeSelected(endCalendar.time, startCalendar.time)
                    dismiss()
                }
            }

            10 -> {
                val dialog = this.target as DeleteAccountDialog
                val viewModel = dialog.viewModel
                val context = dialog.requireContext()
                // Loading is posted before the network work is queued, so the spinner shows up
                // before the request can finish.
                viewModel.loading.postValue(true)
                viewModel.executors.networkIO.execute(SwitchRunnable(5, viewModel, context))
            }

            else -> {
                val dialog = this.target as UploadUserRecordsDialog
                val context = dialog.requireContext()
                // Clearing user data runs on the network executor and is not awaited. The account
                // screen is started and cookies are cleared on this thread right away.
                dialog.viewModel.executors.networkIO.execute {
                    dialog.viewModel.dataSource.clearAllUserData(context)
                }
                dialog.startActivity(Intent(dialog.requireActivity(), AccountActivityKt::class.java))
                val cookieManager = CookieManager.getInstance()
                cookieManager.removeAllCookies(null)
                // flush writes the cookie removal to storage, and the null callback means the
                // removal's result is not observed.
                cookieManager.flush()
                // "android_id" is the Settings.Secure key for the device's Android ID. The !!
                // throws if it is null, and the value then becomes the analytics user id.
                val androidId = Settings
                    .Secure
                    .getString(dialog.requireActivity().contentResolver, "android_id")!!
                AnalyticsManager.setUserId(androidId)
            }
        }
    }
}
