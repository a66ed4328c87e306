/*
 * Routes one View.OnClickListener to many screen-specific actions: the integer kind fixed at
 * construction picks a branch, and owner is cast to the type that branch expects. Each branch
 * either hands the click to the owner's own handler or runs a short series of view, view-model and
 * navigation calls on it. No state is kept between clicks, and the listener reads only its two
 * constructor values. If a kind is paired with an owner of another type, the cast fails with
 * ClassCastException at click time, and every kind outside 0 to 20 falls to the QrActivity branch.
 */
package com.google.android.material.search

import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import com.google.gson.Gson
import com.norlabex.mars.Common
import com.norlabex.mars.HomeActivity
import com.norlabex.mars.R
import com.norlabex.mars.beans.device.DeviceVoltage
import com.norlabex.mars.beans.roast.GetSearchByPaging
import com.norlabex.mars.beans.sandbox.Sort
import com.norlabex.mars.beans.sandbox.SortKey
import com.norlabex.mars.beans.sandbox.SortPair
import com.norlabex.mars.beans.searchhistory.FilterFunction
import com.norlabex.mars.fragments.FragHistoryList
import com.norlabex.mars.fragments.FragMemberBenefitsFirstTime
import com.norlabex.mars.fragments.FragOfficialProfilesList
import com.norlabex.mars.fragments.FragSearchAdvanceProfile
import com.norlabex.mars.fragments.FragSearchMineProfile
import com.norlabex.mars.fragments.FragSearchResult
import com.norlabex.mars.fragments.FragShareProfileDetail
import com.norlabex.mars.fragments.FragSubscription
import com.norlabex.mars.fragments.dialog.CharacterLimitDialog
import com.norlabex.mars.fragments.dialog.ConfirmDialog
import com.norlabex.mars.fragments.dialog.ControlSettingDialog
import com.norlabex.mars.fragments.dialog.HeatSettingsDialog
import com.norlabex.mars.fragments.dialog.NoticeClearDeviceDialog
import com.norlabex.mars.fragments.dialog.PreheatSettingsDialog
import com.norlabex.mars.fragments.dialog.ShareEmailDialog
import com.norlabex.mars.fragments.dialog.SimpleMessageDialog
import com.norlabex.mars.fragments.dialog.SubscriptionDialogFragment
import com.norlabex.mars.fragments.ActionSearchMineProfile2ToMineProfileList
import com.norlabex.mars.subactivity.BaseSubProfileSettingKt
import com.norlabex.mars.subactivity.EditProfileActivity
import com.norlabex.mars.subactivity.NewProfileCreateActivity
import com.norlabex.mars.subactivity.QrActivity
import app.util.ArrayUtils

/**
 * Click listener shared by several screens; [kind] selects which handler
 * runs for the given [owner].
 */
class m_2(
    val owner: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Kinds 0 to 20 are matched exactly, so the final else also catches negative values.
        when (kind) {
            // Setting isIconified to true collapses the SearchView back to its icon.
            0  -> (owner as androidx.appcompat.widget.SearchView).isIconified = true
            1  -> (owner as FragSearchResult).onClick(v)
            2  -> {
                val nav = owner as NavController

                // ActionOnlyNavDirections carries only the destination id and passes no arguments.
                nav.navigate(ActionOnlyNavDirections(R.id.mainToDistributors))
            }
            3  -> {
                val f = owner as FragHistoryList

                // Each binding!! needs the fragment's view binding to be non-null when the click
                // arrives, or it throws NullPointerException.
                f.binding!!.addButton
                    .setVisibility(View.INVISIBLE)

                f.binding!!.contentLayout
                    .setVisibility(View.VISIBLE)


                // The slide-in starts only after the content layout is made visible, so the
                // animation is actually seen.
                val a = AnimationUtils.loadAnimation(
                    f.requireContext(),
                    R.anim.slide_right_in_100_percent
                )
                f.binding!!.contentLayout
                    .startAnimation(a)
            }
            4  -> {
                val f = owner as FragMemberBenefitsFirstTime

                val intent = Intent(f.requireActivity(), HomeActivity::class.java)

                // HomeActivity is started first and this activity is then finished, so back
                // navigation does not return here.
                f.startActivity(intent)
                f.requireActivity().finish()            }
            5  -> (owner as FragOfficialProfilesList).searchRecommand()
            6  -> {
                val f = owner as FragSearchAdvanceProfile


                // The enabled state of optionGroup works as the toggle: when enabled, the device
                // is deselected and spinnerA goes back to its first entry; otherwise the device is
                // selected.
                if (f.binding!!.optionGroup
                        .isEnabled()) {

                    f.viewModel
                        .selectDevice(false)

                    f.binding!!.spinnerA
                        .setSelection(0)
                } else {
                    f.viewModel
                        .selectDevice(true)
                }


                f.binding!!.optionGroup
                    .isEnabled()


                // Whichever way the toggle went, the other spinners reset to index 0 and all three
                // checkboxes are checked. This happens before updateDeviceValidity so that
                // validity is computed from the reset values.
                f.binding!!.spinnerC.setSelection(0)
                f.binding!!.spinnerB.setSelection(0)

                f.binding!!.checkB.setChecked(true)
                f.binding!!.checkC.setChecked(true)
                f.binding!!.checkA.setChecked(true)

                f.viewModel
                    .updateDeviceValidity()
            }
            7  -> {
                val f = owner as FragSearchMineProfile

                val vm = f.viewModel

                // All constructor arguments take their defaults.
                val hist = GetSearchByPaging()

                // Each optional filter is copied only when its LiveData value is non-null, so a
                // missing value leaves the field at its default.
                hist.voltage = DeviceVoltage.UNKNOWN

                hist.rawBeanWeight = null

                vm.minWeight.getValue()?.let {
                    hist.lowOfRawBeanWeight = it
                }


                vm.maxWeight.getValue()?.let {
                    hist.upperOfRawBeanWeight = it
                }

                vm.maxWeight.getValue()?.let {
                    hist.upperOfRawBeanWeight = it
                }

                vm.region.getValue()?.let {
                    hist.beanRegion = it
                }

                val degreesSet = vm.roastDegrees

                // The roast-degree set becomes a list for the request.
                hist.expectedRoastLevelSetOfBeanShell =
                    degreesSet.toList()

                vm.processes.getValue()?.let {
                    // Null entries in the process list are dropped, so an all-null list becomes
                    // empty.
                    hist.beanProcessSet = it.filterNotNull()
                }

                // The single sort pair orders results by update date, newest first.
                val sortArray = ArrayUtils.toArray(
                    SortPair(
                        SortKey.updateDate, Sort.DESC
                    )

                )

                hist.sortArray = sortArray


                Gson().toJson(hist)


                // Both userProfile flags in Common.apiFirstCall are set before navigate is called.
                Common.
                apiFirstCall.put(
                    Common.Api.
                    userProfileR1, false)

                Common.
                apiFirstCall.put(
                    Common.Api.
                    userProfileR2, false)



                // The request is turned into search-history form tagged FilterFunction.Mine, and
                // that object becomes the navigation argument to the profile list.
                val dataFromHist = hist.toSearchHistoryBySearchFunction(FilterFunction.Mine)

                Gson().toJson(dataFromHist)


                val action = ActionSearchMineProfile2ToMineProfileList(dataFromHist)

                f
                    .navController
                    .navigate(action)
            }
            // CharacterLimitDialog is shown under the fragment's TAG.
            8  -> (owner as FragShareProfileDetail).showDialog(
                CharacterLimitDialog(),
                FragShareProfileDetail.TAG
            )
            9  -> {
                val f = owner as FragSubscription
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached. The activity is passed to subscribe as its only argument.
                val activity = f.requireActivity()

                f
                    .viewModel
                    .subscribe(activity)
            }

            10 -> {
                val d = owner as HeatSettingsDialog

                // The clicked view's id tells the dialog which button was pressed, so v must be
                // non-null.
                d.adjustContinuousTime(v!!.getId())
            }
            11 -> (owner as ControlSettingDialog).adjustContinuousTime(v!!.getId())
            12 -> {
                val d = owner as PreheatSettingsDialog

                d.dismiss()
            }
            13 -> {
                val d = owner as NoticeClearDeviceDialog

                // Overwrite the first four characters with the four-digit hex of 0.
                d.trimmedRawData =
                    d.trimmedRawData.replaceRange(0, 4,
                        Common.
                        toHex4(0))

                d.clearDevice()


            }
            14 -> {
                val d = owner as SimpleMessageDialog

                // This finishes the hosting activity itself, not only the dialog.
                d.requireActivity()
                    .finish()
            }
            15 -> {
                val d = owner as ConfirmDialog

                // dismissAllowingStateLoss lets the dismissal go ahead even after the host's state
                // has been saved.
                d.dismissAllowingStateLoss()
            }
            16 -> (owner as ShareEmailDialog)
                .onClick(v)
            17 -> {
                val d = owner as SubscriptionDialogFragment

                d.onClick(v!!)
            }
            18 -> {
                val p = owner as BaseSubProfileSettingKt

                p.onRefresh()
            }

            19 -> {
                val a = owner as EditProfileActivity

                // After the new item is added, the remove, upper-limit and add controls each
                // recompute their visibility, so all three reflect the new list.
                a.profileListAdapter.addItem()
                a.updateRemoveButtonVisibility()
                a.updateUpperLimitVisibility()
                a.updateAddButtonVisibility()
            }

            20 -> {
                val a = owner as NewProfileCreateActivity


                // Navigation to the roasting-parameter step comes first, and then the buttons are
                // swapped: fifth and first are hidden, third and fourth are shown.
                a
                    .navController


                    .value
                    .navigate(R.id.action_profileClassificationFragment_to_roastingParameterFragment)


                a.binding.fifthButton
                    .setVisibility(View.GONE)

                a.binding.firstButton
                    .setVisibility(View.GONE)

                a.binding.thirdButton
                    .setVisibility(View.VISIBLE)

                a.binding.fourthButton
                    .setVisibility(View.VISIBLE)


                // The step indicator is set to step 2 to match the screen just opened.
                a.updateStepIndicator(2)
            }

            else -> (owner as QrActivity).startCorrectionProgress()
        }
    }
}
