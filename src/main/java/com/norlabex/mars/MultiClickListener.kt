/*
 * Routes clicks from many screens through one View.OnClickListener: the integer kind picks a
 * branch, which casts target to the type that branch expects and calls into it. The pair (target,
 * kind) must be set together at construction, because a target of the wrong type makes the cast
 * throw ClassCastException. Branches range from dismissing dialogs to building a paged search
 * request, logging analytics, sending a sign-up request and navigating. Any kind not matched by 0
 * to 14 falls through to the QrActivity branch.
 */
package com.norlabex.mars

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.Gson
import com.norlabex.mars.adapters.HistoryCompareAdapter
import com.norlabex.mars.beans.device.DeviceVoltage
import com.norlabex.mars.beans.roast.GetSearchByPaging
import com.norlabex.mars.beans.roast.ProfileRole
import com.norlabex.mars.beans.searchhistory.FilterFunction
import com.norlabex.mars.fragments.ActionFragHistoryListSelecedToFragHistoryTwicVs
import com.norlabex.mars.fragments.FragCreateProfileSettingData
import com.norlabex.mars.fragments.FragHistoryListSelected
import com.norlabex.mars.fragments.FragSearchContestProfile
import com.norlabex.mars.fragments.FragSearchUserHistory
import com.norlabex.mars.fragments.FragUserSignUp
import com.norlabex.mars.fragments.dialog.AverageResultDialog
import com.norlabex.mars.fragments.dialog.CharacterLimitDialog
import com.norlabex.mars.fragments.dialog.ConfirmActionDialog
import com.norlabex.mars.fragments.dialog.ControlSettingDialog
import com.norlabex.mars.fragments.dialog.LoginPromptDialog
import com.norlabex.mars.fragments.dialog.RadioOptionDialog
import com.norlabex.mars.fragments.dialog.ShareAccountDialog
import com.norlabex.mars.model.AnalyticsManager
import com.norlabex.mars.repository.roast.UserRepository
import com.norlabex.mars.repository.roast.VoidResultCallback
import com.norlabex.mars.subactivity.NewProfileCreateActivity
import com.norlabex.mars.subactivity.QrActivity
import com.norlabex.mars.viewmodel.SignUpViewModel
import com.norlabex.mars.viewmodel.SignUpCallback

// Shared click listener; kind selects which handler runs on target.
class MultiClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // kind never changes after construction, so each listener instance always runs the same
        // branch. The clicked view is used only where a branch reads view.id or forwards the view
        // (kinds 1, 7, 10 and 13).
        when (kind) {

            0 -> {
                val activity = target as HomeActivity
                activity.openWebView(5)
                activity.showUpgradeDialog()
            }

            1 -> {
                val fragment = target as FragCreateProfileSettingData
                // The fragment receives the clicked view's id, so one listener kind can serve
                // several buttons, and the fragment tells them apart by id.
                fragment.adjustFanSpeed(view.id)
            }

            2 -> {
                val fragment = target as FragHistoryListSelected
                // At least two items must be selected here, or this throws an index error. Only
                // the first two selected items are compared.
                val item1 = fragment.selectAdapter.selectedItems[0] as HistoryCompareAdapter.HistoryCompareItem
                val item2 = fragment.selectAdapter.selectedItems[1] as HistoryCompareAdapter.HistoryCompareItem
                val bean1 = item1.historyId
                val bean2 = item2.historyId
                // Logging and navigation happen only when both history ids are non-null; otherwise
                // the click has no visible effect.
                if (bean1 != null && bean2 != null) {
                    val profileRole = ProfileRole.Advance
                    AnalyticsManager.CompareHistoryObject("aaa", profileRole, "profileNameA")
                    AnalyticsManager.CompareHistoryObject("bbb", profileRole, "profileNameB")
                    val vm = fragment.listUsePagingViewModel
                    // The usage event is logged only when the current user, its group and its
                    // regionCode are all non-null. A missing value skips just this event, and
                    // navigation below still runs.
                    vm.userLiveData?.value?.let { currentUser ->
                        val group = currentUser.group
                        if (group != null) {
                            val regionCode = currentUser.regionCode
                            if (regionCode != null) {
                                AnalyticsManager.logUiEvent(
                                    group,
                                    regionCode,
                                    AnalyticsManager.ResultStatistics.compare_history,
                                    2
                                )
                            }
                        }
                    }
                    // The ids go to the action in selection order, so the first selected item
                    // becomes the first argument of the comparison screen.
                    val navAction = ActionFragHistoryListSelecedToFragHistoryTwicVs(bean1, bean2)
                    NavHostFragment.findNavController(fragment).navigate(navAction)
                }
            }

            3 -> {
                val fragment = target as FragSearchContestProfile
                val vm = fragment.viewModel
                // A fresh request is built on each click. Each optional filter is copied only when
                // its source value is non-null, so unset filters keep their GetSearchByPaging
                // defaults, while voltage is always set to GA.
                val pagedRequest = GetSearchByPaging()
                vm.deviceModel?.let { pagedRequest.model = it }
                pagedRequest.voltage = DeviceVoltage.GA
                vm.selectedWeight.value?.let { pagedRequest.rawBeanWeight = it }
                vm.minWeight.value?.let { pagedRequest.lowOfRawBeanWeight = it }
                vm.maxWeight.value?.let { pagedRequest.upperOfRawBeanWeight = it }
                // endDate becomes the upper bound (beforeCreateDate) and startDate the lower bound
                // (afterCreateDate) of the creation-date range. Both are formatted with
                // Common.dateFormat.
                vm.endDate.value?.let { pagedRequest.beforeCreateDate = Common.dateFormat.format(it) }
                vm.startDate.value?.let { pagedRequest.afterCreateDate = Common.dateFormat.format(it) }
                vm.region.value?.let { pagedRequest.beanRegion = it }
                // roastDegrees is copied into a list, and null entries are dropped from processes
                // before it is stored.
                pagedRequest.expectedRoastLevelSetOfBeanShell = vm.roastDegrees.toList()
                vm.processes.value?.let { pagedRequest.beanProcessSet = it.filterNotNull() }
                Common.apiFirstCall[Common.Api.contest] = false
                Gson().toJson(pagedRequest)
                vm.executors.diskExecutor.execute(Runnable {
                    // searchProfiles takes no arguments, so it works from state held by the view
                    // model rather than from pagedRequest. It is handed to diskExecutor instead of
                    // running directly in the click handler.
                    vm.searchProfiles()
                })
                // After the search is handed off, the same request is passed through
                // toSearchHistoryBySearchFunction with the Contest filter function.
                pagedRequest.toSearchHistoryBySearchFunction(FilterFunction.Contest)
            }

            4 -> {
                val fragment = target as FragSearchUserHistory
                fragment.showWeightDialog()
            }

            5 -> {
                val fragment = target as FragUserSignUp
                val authViewModel: SignUpViewModel = fragment.mViewModel
                // Nothing is sent when the form LiveData holds no value.
                authViewModel.signUpForm.value?.let { signUpForm ->
                    Gson().toJson(signUpForm)
                    // isSignUpDone is posted as true before the request is enqueued, so it does
                    // not wait for the server's reply.
                    authViewModel.isSignUpDone.postValue(true);
                    val callback = SignUpCallback(authViewModel)
                    Gson().toJson(signUpForm)
                    // The reply is delivered through a VoidResultCallback that wraps a
                    // SignUpCallback bound to the same view model.
                    UserRepository.userApi.signUp(signUpForm).enqueue(VoidResultCallback(callback))
                }
            }

            6 -> {
                val dialog = target as AverageResultDialog
                val act = dialog.mCallback
                // Scan state is reset first, so every button below is enabled, since busy is
                // now false.
                act.progressCounter = 0;
                act.busy = false;
                act.btnCapturePhoto.setEnabled(!act.busy);
                act.btnCorrection.setEnabled(!act.busy);
                act.btnOliy.setEnabled(!act.busy)
                // The activity is finished first, and then the dialog is dismissed.
                // dismissAllowingStateLoss lets the dismissal go through even after state has been
                // saved.
                act.finish()
                dialog.dismissAllowingStateLoss()
            }

            7 -> {
                val dialog = target as ControlSettingDialog
                dialog.adjustFanSpeed(view.id)
            }

            8 -> {
                val dialog = target as ConfirmActionDialog
                dialog.dismissAllowingStateLoss()
            }

            9 -> {
                val dialog = target as AlertDialog
                dialog.dismiss()
            }

            10 -> {
                val dialog = target as LoginPromptDialog
                dialog.onClick(view)
            }

            11 -> {
                val dialog = target as CharacterLimitDialog
                dialog.dismiss()
            }

            12 -> {
                val dialog = target as RadioOptionDialog
                dialog.requireContext()
                    .getSharedPreferences("MARS_PREF", 0)
                    .edit()
                    .putBoolean("CELSIUS", Common.isCloudEnabled)
                    .apply()
                dialog.callback.onSelect()
                dialog.dismiss()
            }

            13 -> {
                val dialog = target as ShareAccountDialog
                dialog.onClick(view)
            }

            14 -> {
                val activity = target as NewProfileCreateActivity
                val navCtrl: NavController = activity.navController.value
                // After navigating to the settings step, the first and fifth buttons are shown,
                // the third and fourth are hidden, and the step indicator is set to 3.
                navCtrl.navigate(R.id.fragCreateProfileSettingData)
                activity.binding.firstButton.setVisibility(View.VISIBLE)
                activity.binding.fifthButton.setVisibility(View.VISIBLE)
                activity.binding.thirdButton.setVisibility(View.GONE)
                activity.binding.fourthButton.setVisibility(View.GONE)
                activity.updateStepIndicator(3)
            }

            else -> {
                // Any unmatched kind, including negative values, treats target as QrActivity and
                // performs a back press.
                val activity = target as QrActivity
                activity.onBackPressed()
            }
        }
    }
}
