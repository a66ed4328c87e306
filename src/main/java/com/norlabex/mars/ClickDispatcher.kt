/*
 * Routes a view click to one of eighteen numbered actions or a fallback, picked by the integer
 * type given at construction. Each branch casts the target to the class that its type expects, so
 * a mismatched pair throws ClassCastException on the click, not when the listener is built. Most
 * branches hand the click to a method of that target or close a dialog. Others do the work here:
 * signing out from the home screen, building a search filter and starting the search, opening the
 * camera for a history photo, and passing dialog switch states to a callback. Several branches
 * write to the same MARS_PREF preferences file.
 */
package com.norlabex.mars

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import com.google.gson.Gson
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.roast.GetSearchByPaging
import com.norlabex.mars.beans.roast.SelectedResults
import com.norlabex.mars.beans.searchhistory.FilterFunction
import com.norlabex.mars.fragments.FragCreateProfileSettingData
import com.norlabex.mars.fragments.FragHistoryList
import com.norlabex.mars.fragments.FragHistoryTwicVs
import com.norlabex.mars.fragments.FragSearchContestProfile
import com.norlabex.mars.fragments.FragSearchOfficialProfile
import com.norlabex.mars.fragments.FragShareResultDetail
import com.norlabex.mars.fragments.FragSubscription
import com.norlabex.mars.fragments.FragUserSignUp
import com.norlabex.mars.fragments.HistoryListSelectedDirections
import com.norlabex.mars.fragments.HistoryTwiceVsToResultsAction
import com.norlabex.mars.fragments.dialog.DeleteAccountDialog
import com.norlabex.mars.fragments.dialog.DismissOnClickListener
import com.norlabex.mars.fragments.dialog.EditHistoryDialogkt
import com.norlabex.mars.fragments.dialog.HeatSettingsDialog
import com.norlabex.mars.fragments.dialog.NoticeClearDeviceDialog
import com.norlabex.mars.fragments.dialog.PreheatTempDialog
import com.norlabex.mars.fragments.dialog.RadioChoiceDialog
import com.norlabex.mars.fragments.dialog.RequestBleEnableDialog
import com.norlabex.mars.fragments.dialog.ShareEmailDialog
import com.norlabex.mars.fragments.dialog.SubscriptionPromptDialog
import com.norlabex.mars.fragments.dialog.DismissibleDialog
import com.norlabex.mars.fragments.dialog.UploadUserRecordsDialog
import com.norlabex.mars.model.AnalyticsManager
import com.norlabex.mars.subactivity.AccountActivityKt
import com.norlabex.mars.subactivity.UserServiceTermsActivity
import java.io.File
import java.io.IOException

/**
 * target is the object a branch acts on and type picks the branch. Any type outside 0 to 17 falls
 * to the last branch, which treats the target as an UploadUserRecordsDialog.
 */
class ClickDispatcher(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0-> {
                val hostActivity = target as HomeActivity
                // With no current user, the account screen opens, FIRSTTEACH is set to true and
                // the click ends there, so none of the sign-out steps below run.
                val data = hostActivity.mViewModel.currentUser.value ?: run {
                    hostActivity.startActivity(Intent(hostActivity, AccountActivityKt::class.java))
                    val sharedPreferences: SharedPreferences? =
                        hostActivity.getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE)
                    sharedPreferences?.run {
                        val editor = edit()
                        editor.putBoolean("FIRSTTEACH", true)
                        editor.apply()
                    }
                    return@onClick
                }
                // A positive remaining count only raises the notice event and stops. A null, zero
                // or negative count goes on to signing out and the account screen.
                val remainCount = hostActivity.mViewModel.pendingUploadCount.value
                if (data != null && remainCount != null && remainCount > 0) {
                    hostActivity.mViewModel.uploadState.value = Event(true)
                    return
                } else {
                    // From here on the user is signed out. Clearing data runs in the background
                    // while the account screen is started on this thread.
                    val viewModel = hostActivity.mViewModel
                    // Clearing the user data is queued on the network executor, so the account
                    // screen starts without waiting for it.
                    viewModel.executors.networkIO.execute {
                        viewModel.dataSource.clearAllUserData(hostActivity)
                    }
                    hostActivity.startActivity(Intent(hostActivity, AccountActivityKt::class.java))
                    val sharedPreferences: SharedPreferences? =
                        hostActivity.getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE)
                    if (sharedPreferences != null) {
                        val editor = sharedPreferences.edit()
                        // LASTSHAREACCOUNT is overwritten on sign-out, so no earlier shared
                        // account is remembered.
                        editor.putString("LASTSHAREACCOUNT", "")
                        editor.apply()
                        // the device id becomes the analytics user id
                        val androidID =
                            Settings.Secure.getString(hostActivity.contentResolver, Settings.Secure.ANDROID_ID)!!
                        AnalyticsManager.firebaseAnalytics?.setUserId(androidID)
                    } else {
                        // Without preferences the branch returns here and FIRSTTEACH is not set.
                        return
                    }
                }
                // Reached only after sign-out with preferences present. FIRSTTEACH is set to true,
                // as on the no-user path.
                val sharedPreferences: SharedPreferences? =
                    hostActivity.getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE)
                if (sharedPreferences != null) {
                    val editor = sharedPreferences.edit()
                    editor.putBoolean("FIRSTTEACH", true)
                    editor.apply()
                }
            }
            1-> {
                val f=target as FragCreateProfileSettingData
                // Passes the clicked view's id, so one listener can serve several controls, told
                // apart inside adjustTemperature.
                f.adjustTemperature(view.id)
            }
            2-> {
                val fdl=target as FragHistoryList
                // When editing is allowed, the pending keys go to the export screen as an array.
                // If pendingKeys is null, null is passed in their place. Otherwise a subscription
                // prompt is shown, tagged with the list fragment's simple class name.
                if (fdl.canEdit) {
                    val action = HistoryListSelectedDirections(
                        SelectedResults.MANY_TO_EXPORT,fdl.viewModel.pendingKeys?.toTypedArray()
                    )
                    fdl.navHostController.navigate(action)
                    return
                }else{
                    val fragment = SubscriptionPromptDialog()
                    fragment.show(fdl.childFragmentManager, FragHistoryList::class.java.simpleName)
                }
            }
            3-> {
                val f=target as FragHistoryTwicVs
                val navController=androidx.navigation.fragment.NavHostFragment.findNavController(f)
                // Navigation happens only when both record ids are set. With either one null, the
                // click does nothing.
                if(f.recordIdA!=null&&f.recordIdB!=null) {
                    navController.navigate(
                        HistoryTwiceVsToResultsAction(
                            f.recordIdA!!, f.recordIdB!!
                        )
                    )
                }
            }
            // Only asks the contest search fragment to show its device dialog.
            4-> {
                (target as FragSearchContestProfile).showDeviceDialog()
            }
            5->{
                val fsofp=target as FragSearchOfficialProfile
                val viewModel = fsofp.viewModel
                val paging = GetSearchByPaging()
                // Each optional filter value is copied only when it is non-null, so unset fields
                // keep the values a new GetSearchByPaging starts with.
                viewModel.deviceModel?.let { paging.model = it }
                viewModel.deviceVoltage?.let { paging.voltage = it }
                viewModel.selectedWeight.value?.let { paging.rawBeanWeight = it }
                viewModel.minWeight.value?.let { paging.lowOfRawBeanWeight = it }
                viewModel.maxWeight.value?.let { paging.upperOfRawBeanWeight = it }
                // toList copies the roast degrees, so later changes to the view model's collection
                // do not reach this paging object.
                paging.expectedRoastLevelSetOfBeanShell = viewModel.roastDegrees.toList()
                Gson().toJson(paging)
                // The search runs on the network executor, so the click returns before any results
                // arrive.
                viewModel.executors.networkIO.execute {
                    viewModel.requestSearch()
                }
                // The queued search stores the view model's own filter; this paging object only goes
                // to the search-history conversion.
                paging.toSearchHistoryBySearchFunction(FilterFunction.Official)
            }
            6-> {
                val f=target as FragShareResultDetail
                // When hasMultipleHeats is false the click does nothing. Otherwise the index
                // picker opens with the cloud id and record id under the keys
                // SHARE_RESULT_CLOUD_ID and RESULT.
                if (f.hasMultipleHeats) {
                    f.navController.navigate(
                        R.id.fragmentDialogIndexPicker, bundleOf(
                            "SHARE_RESULT_CLOUD_ID" to f.cloudId,
                            "RESULT" to f.recordId
                        )
                    )
                }
            }
            7-> {
                val f = target as FragSubscription
                // requireActivity throws IllegalStateException if the fragment is not attached
                // when the click arrives.
                f.viewModel.uploadSupplementaryTokens(f.requireActivity())
            }
            8-> {
                val f = target as FragUserSignUp
                // The terms screen is started from the fragment, with enterResource set to 3 as
                // its only extra.
                val intent = Intent(f.requireActivity(), UserServiceTermsActivity::class.java)
                intent.putExtra("enterResource", 3)
                f.startActivity(intent)
            }
            // The clicked view's id tells adjustPrimary which control was pressed.
            9-> {
                (target as HeatSettingsDialog).adjustPrimary(view.id)
            }
            // dismissAllowingStateLoss closes the dialog even after its state has been saved,
            // where dismiss would throw.
            10-> {
                (target as DeleteAccountDialog).dismissAllowingStateLoss()
            }
            11-> {
                val dialog = target as EditHistoryDialogkt
                // The count rises on every click and the button is hidden at once. Only the first
                // click goes on to request permissions and open the camera; later clicks return
                // here. If the camera permission is missing, the count is undone and the button shown.
                val x = ++dialog.takePhotoClickCount
                dialog.imgTakePhoto.visibility = View.GONE
                if (x > 1) {
                    return
                }
                // On API 31 and above a different permission set is requested. Both requests use
                // request code 101.
                if (android.os.Build.VERSION.SDK_INT >= 31) {
                    ActivityCompat.requestPermissions(
                        dialog.requireActivity(),
                        Common.permissionsApi31,
                        101
                    )
                } else {
                    ActivityCompat.requestPermissions(
                        dialog.requireActivity(),
                        Common.permissions,
                        101
                    )
                }
                // requestPermissions returns at once, so this check only sees the camera
                // permission if it was already granted before the click.
                if (ContextCompat.checkSelfPermission(dialog.requireContext(), "android.permission.CAMERA")
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    val intent = Intent("android.media.action.IMAGE_CAPTURE")
                    // If no app handles the capture intent, nothing more happens. The button stays
                    // hidden and the click count stays raised.
                    if (intent.resolveActivity(dialog.requireContext().packageManager) != null) {
                        val file: File
                        try {
                            // For example, with pathImages "/p" and beanFileName "b", the camera
                            // writes to "/p/b.png.tmp". An old temp file is deleted first so the
                            // capture starts from an empty file.
                            val photoPath = String.format("%s/%s.png", Common.pathImages, dialog.editedRecord.beanFileName)
                            file = File(String.format("%s.tmp", photoPath))
                            if (file.exists()) {
                                file.delete()
                            }
                            file.createNewFile()
                        } catch (e: IOException) {
                            e.toString()
                            // When the temp file cannot be made, a toast is shown and the click
                            // ends. The count and the hidden button are left as they are.
                            Toast.makeText(
                                dialog.requireContext(),
                                "Photo file can't be created, please try again",
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                        if (file.exists()) {
                            // The FileProvider authority is the package name plus ".provider". For
                            // a package "p" this gives "p.provider".
                            val authority = String.format("%s.provider", dialog.requireActivity().packageName)
                            // "output" is the intent extra the camera reads for where to save the
                            // image, here a content URI for the temp file.
                            intent.putExtra(
                                "output",
                                FileProvider.getUriForFile(dialog.requireContext(), authority, file)
                            )
                            // The capture result comes back to the dialog's onActivityResult with
                            // request code 188.
                            dialog.startActivityForResult(intent, 188)
                        }
                    }
                } else {
                    dialog.takePhotoClickCount--
                    dialog.imgTakePhoto.visibility = View.VISIBLE
                    // The alert cannot be cancelled by tapping outside it. Its title and message
                    // come from string resources, and its single button only dismisses it.
                    val builder = AlertDialog.Builder(dialog.requireContext())
                    builder.setCancelable(false)
                    builder.setTitle(dialog.getString(2131951887))
                    builder.setMessage(dialog.getString(2131952253))
                    builder.setPositiveButton(android.R.string.yes, DismissOnClickListener())
                    val alertDialog: Dialog = builder.create()
                    alertDialog.show()
                }
            }
            12-> {
                (target as PreheatTempDialog).dismissAllowingStateLoss()
            }
            13-> {
                // replaceRange throws IndexOutOfBoundsException if trimmedRawData is shorter than
                // 8 characters.
                val dialog = target as NoticeClearDeviceDialog
                // characters 4..8 of the raw data become "0000"
                dialog.trimmedRawData =
                    dialog.trimmedRawData.replaceRange(4, 8, Common.toHex4(0))
                // Clears the device while one is connected, otherwise only closes the dialog.
                if (dialog.isConnectedFlag) {
                    dialog.clearDevice()
                } else {
                    dialog.finishWithCallback()
                }
            }
            14-> {
                val dialog=(target as DismissibleDialog)
                // The binding must still be present when the click arrives. A cleared binding
                // makes this line throw.
                val binding=dialog.binding!!
                    // Each switch reports the setting it was filled from: C the first enabled
                    // flag, D the lock, E the second enabled flag and A notifications. B selects
                    // mode 0 when checked, otherwise mode 4.
                    val rbCelsius = binding.switchC.isChecked
                    val rbAutotune = binding.switchD.isChecked
                    val rbDush = binding.switchE.isChecked
                    val rbPump = binding.switchA.isChecked
                    val rbFahrenhei = binding.switchB.isChecked
                    // All five callbacks run, in this order, before the dialog is dismissed.
                    with(dialog.mCallback) {
                        onFirstEnabledChanged(rbCelsius)
                        onLockedChanged(rbAutotune)
                        onSecondEnabledChanged(rbDush)
                        onNotifyEnabledChanged(rbPump)
                        if (rbFahrenhei) {
                            onModeChanged(0)
                        }else{
                            onModeChanged(4)
                        }
                    }
                dialog.dismissAllowingStateLoss()

            }
            // Only closes the Bluetooth enable request dialog.
            15-> {
                (target as RequestBleEnableDialog).dismiss()
            }
            16-> {
                val dialog=(target as RadioChoiceDialog)
                val context = dialog.requireContext()
                // The "30s" flag stores the current Common.isBleEnabled value, not anything read
                // from the dialog, and it is saved before onSelect runs.
                context.getSharedPreferences(
                    "MARS_PREF",
                    Context.MODE_PRIVATE
                ).run {
                    edit().apply {
                        putBoolean("30s", Common.isBleEnabled)
                    }.apply()
                }
                // The callback runs before dismiss, while the dialog is still attached.
                dialog.callback.onSelect()
                dialog.dismiss()
            }
            // Passes the same clicked view on to the dialog's own click handler.
            17->{
                (target as ShareEmailDialog).onClick(view)
            }
            else->{
                (target as UploadUserRecordsDialog).dismiss()
            }
        }
    }

}
