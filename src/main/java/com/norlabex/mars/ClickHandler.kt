/*
 * A single click listener class routes each tap by flag to the screen or dialog passed as target,
 * casting target to the type that flag expects. The flags cover navigation, history comparison,
 * subscription management, sign-in submission, account deactivation, roaster dialog steps, a help
 * video, Bluetooth permission requests and record upload. Any flag above 13 goes to
 * UploadUserRecordsDialog. A flag paired with the wrong target type fails with a
 * ClassCastException at click time, not at construction. Several branches pass the clicked view's
 * id on, so one instance can serve a group of buttons.
 */
package com.norlabex.mars

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import com.norlabex.mars.beans.SandboxSmartSubscriptionProduct
import com.norlabex.mars.beans.auth.VipSource
import com.norlabex.mars.beans.roast.SelectedResults
import com.norlabex.mars.fragments.FragHistoryList
import com.norlabex.mars.fragments.FragRoast
import com.norlabex.mars.fragments.FragSearchOfficialProfile
import com.norlabex.mars.fragments.FragSubscription
import com.norlabex.mars.fragments.FragUserSignIn
import com.norlabex.mars.fragments.FragUserSignUp
import com.norlabex.mars.fragments.HistoryListSelectedDirections
import com.norlabex.mars.fragments.dialog.DeleteAccountDialog
import com.norlabex.mars.fragments.dialog.HeatSettingsDialog
import com.norlabex.mars.fragments.dialog.NoticeClearDeviceDialog
import com.norlabex.mars.fragments.dialog.PreheatTempDialog
import com.norlabex.mars.fragments.dialog.RequestBleEnableDialog
import com.norlabex.mars.fragments.dialog.ShareEmailDialog
import com.norlabex.mars.fragments.dialog.SimpleInfoDialogFragment
import com.norlabex.mars.fragments.dialog.SubscriptionPromptDialog
import com.norlabex.mars.fragments.dialog.UploadUserRecordsDialog
import com.norlabex.mars.repository.roast.ListenerCallback
import com.norlabex.mars.repository.roast.UserRepository
import com.norlabex.mars.subactivity.BaseSubActivity
import com.norlabex.mars.subactivity.WebViewActivity
import com.norlabex.mars.viewmodel.AccountCancelCallback
import com.norlabex.mars.viewmodel.AccountFormViewModel
import com.norlabex.mars.viewmodel.SubscriptionViewModel
import app.benefits.DeactivateRequest

class ClickHandler(val target: Any, val flag: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        val e = target
        when (flag) {
            0 -> {
                val activity = e as HomeActivity
                activity.run {
                }
            }
            1 -> {
                val activity = e as BaseSubActivity
                activity.run {
                    popFragmentOrFinish()
                }
            }
            2 -> {
                val activity = e as FragHistoryList
                activity.apply {
                    // Only when canEdit holds does it open the two-way comparison of the pending
                    // selection; otherwise it shows the subscription prompt. The pending keys are
                    // passed as an array, or as null when there are none.
                    if (canEdit) {
                        navHostController.navigate(
                            HistoryListSelectedDirections(
                                SelectedResults.TWICE_VS,
                                viewModel.pendingKeys?.toTypedArray()
                            )
                        )
                    } else {
                        SubscriptionPromptDialog().show(
                            childFragmentManager,
                            FragHistoryList::class.java.simpleName
                        )
                    }
                }
            }
            3 -> {
                val activity = e as FragRoast
                activity.run {
                    // When the checkbox is ticked, the NoticeWarmUp flag is stored as false in
                    // MARS_PREF. An unticked box leaves the stored value as it was, and the dialog
                    // is dismissed in both cases.
                    if (!binding5S.optionCheckBox.isChecked) {
                        // Continue to do nothing
                    } else {
                        requireActivity().getSharedPreferences(
                            "MARS_PREF",
                            AppCompatActivity.MODE_PRIVATE
                        ).edit().putBoolean("NoticeWarmUp", false).apply()
                    }
                    warmUpR2Dialog.dismiss()
                }
            }
            4 -> {
                (e as FragSearchOfficialProfile).showWeightSelectorDialog()
            }
            5 -> {
                val activity = e as FragSubscription
                activity.run {
                    // The user's VIP sources are sorted in place first, so the chosen source is
                    // the smallest in VipSource's natural order, not the first one received. A
                    // null user or a null list does nothing.
                    viewModel.user.value?.vipSources?.sort()
                    viewModel.user.value?.vipSources?.let { sources ->
                        when (sources.getOrNull(0)) {
                            VipSource.WC -> {
                                val context = requireActivity()
                                val intent = Intent(context, WebViewActivity::class.java).apply {
                                    putExtra("WEBVIEW_GOTO", 6)
                                }
                                requireActivity().startActivity(intent)
                            }
                            VipSource.Android -> {
                                // With no purchase on record, the Play subscriptions page opens
                                // unfiltered; with a first purchase present, the page is narrowed
                                // to ProductOne in this package. A null purchases value and an
                                // empty list both take the first path.
                                val url = if (viewModel.purchases.value == null || viewModel.purchases.value!!.getOrNull(0) == null) {
                                    "https://play.google.com/store/account/subscriptions"
                                } else {
                                    "https://play.google.com/store/account/subscriptions?sku=${SandboxSmartSubscriptionProduct.ProductOne.id}&package=com.norlabex.mars"
                                }
                                val i = Intent().apply {
                                    action = Intent.ACTION_VIEW
                                    data = Uri.parse(url)
                                }
                                startActivity(i)
                            }
                            else -> {
                                // Any other source, including an empty list, gets an info dialog
                                // saying the source is unknown.
                                SimpleInfoDialogFragment(
                                    getString(R.string.caption_vip_unknown_source),
                                    getString(R.string.hint_vip_unknown_source)
                                ).show(childFragmentManager, FragSubscription::class.java.simpleName)
                            }
                        }
                    }
                }
            }
            6 -> {
                val activity = e as FragUserSignIn
                activity.run {
                    // Clears the previous field errors before submitting, so only errors from this
                    // attempt stay shown.
                    emailLayout.error = null
                    passwordLayout.error = null
                    viewModel.submitRegistration()
                }
            }
            7 -> {
                val fragUserSignUp = e as FragUserSignUp
                fragUserSignUp.run {
                    navController.navigate(R.id.action_fr_signup_to_policy_agreement)
                }
            }
            8 -> {
                val activity = e as HeatSettingsDialog
                activity.run {
                    // Passes the id of the tapped button, so one handler serves every adjustment
                    // button in the dialog.
                    adjustSecondary(v.id)
                }
            }
            9 -> {
                val activity = e as DeleteAccountDialog
                activity.run {
                    // The entered password goes into a DeactivateRequest. Loading is posted as
                    // true before the call is queued, and AccountCancelCallback receives the
                    // result through ListenerCallback.
                    val password = binding.passwordInput.text.toString()
                    val model: AccountFormViewModel = viewModel
                    // Fails fast when the dialog is no longer attached
                    requireContext()
                    val request = DeactivateRequest()
                    request.setPassword(password)
                    model.loading.postValue(true)
                    val callback = AccountCancelCallback(model)
                    // The request is queued rather than executed here, so the click returns before
                    // the result arrives.
                    UserRepository.userApi.deactivateUser(request).enqueue(ListenerCallback(callback))
                }
            }
            10 -> {
                val activity = target as PreheatTempDialog
                // The tapped view's id selects the temperature step.
                activity.onTemperatureStep(v.id)
            }
            11 -> {
                val activity = target as NoticeClearDeviceDialog
                activity.run {
                    val i = Intent(Intent.ACTION_VIEW)
                    // Opens thirdVideoUrl in whatever app handles ACTION_VIEW for it.
                    i.data = Uri.parse(thirdVideoUrl)
                    requireActivity().startActivity(i)
                }
            }
            12 -> {
                val activity = target as RequestBleEnableDialog
                activity.run {
                    val sdk = Build.VERSION.SDK_INT
                    // On API 31 and later a different permission set is requested than on older
                    // versions; permissionLauncher reports the outcome back to the dialog.
                    if (sdk >= Build.VERSION_CODES.S) {
                        permissionLauncher.launch(Common.blePermissionsApi31)
                    } else {
                        permissionLauncher.launch(Common.blePermissions)
                    }
                }
            }
            13 -> {
                val activity = target as ShareEmailDialog
                activity.run {
                    onClick(v)
                }
            }
            else -> {
                (target as UploadUserRecordsDialog).observeAndShowProgress()
            }
        }
    }
}
