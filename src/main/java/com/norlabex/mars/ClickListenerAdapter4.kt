/*
 * Routes taps from many screens through one listener class: each instance holds a target object
 * and an integer tag, and onClick casts the target to the type that tag implies before acting on
 * it. Most tags forward the view or its id to the target's own handler, or dismiss a dialog. A few
 * tags carry whole flows inline: emailing an export of selected history entries, building a
 * history search filter, stepping a profile's preheat temperature by 5 degrees, and assembling a
 * new profile from view-model state before uploading it. Any tag outside 0 to 16 treats the target
 * as a function and calls it with the clicked view.
 */
package com.norlabex.mars

import android.view.View
import com.google.gson.Gson
import com.norlabex.mars.beans.cofeebean.RoastDegree
import com.norlabex.mars.beans.cofeebean.TemperatureUnit
import com.norlabex.mars.beans.roast.GetSearchByPaging
import com.norlabex.mars.beans.roast.ProfileRole
import com.norlabex.mars.beans.searchhistory.FilterFunction
import com.norlabex.mars.fragments.FragBleDeviceConnect
import com.norlabex.mars.fragments.FragCreateProfileSettingData
import com.norlabex.mars.fragments.FragHistoryListSelected
import com.norlabex.mars.fragments.FragSearchUserHistory
import com.norlabex.mars.fragments.dialog.BleDeviceScanDialog
import com.norlabex.mars.fragments.dialog.CoffeeBeanDialog
import com.norlabex.mars.fragments.dialog.ConfirmDialog
import com.norlabex.mars.fragments.dialog.ControlSettingDialog
import com.norlabex.mars.fragments.dialog.HeatSettingsDialog
import com.norlabex.mars.fragments.dialog.ShareAccountDialog
import com.norlabex.mars.fragments.dialog.ShareProfileAddDialog
import com.norlabex.mars.fragments.dialog.SimpleActionDialog
import com.norlabex.mars.fragments.dialog.SubscriptionPromptDialog
import com.norlabex.mars.model.AnalyticsManager
import com.norlabex.mars.subactivity.EditProfileActivity
import com.norlabex.mars.subactivity.NewProfileCreateActivity
import com.norlabex.mars.subactivity.QrActivity
import com.norlabex.mars.viewmodel.CreateProfileCallback
import com.norlabex.mars.viewmodel.HistoryFinishCallback
import app.entity.LocalProfileEntity
import roast.beans.ExportResultsRequest
import app.network.callback.ExportCallback
import app.network.callback.ProfileRepository
import app.util.CommonUtils
import java.util.ArrayList
import java.util.TimeZone

// Click listener that dispatches on [tag] to the handler of the given target.
class ClickListenerAdapter4(val target: Any, val tag: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Every branch casts target unchecked, so a tag paired with the wrong target type throws
        // ClassCastException at click time.
        when (tag) {
            // Tags 0, 1, 2, 7, 9, 10 and 13 pass the view or its id on, so those targets decide
            // per view what to do.
            0->(target as  HomeActivity).handleNavItem(view.id)
            1->(target as  FragBleDeviceConnect).onClick(view)
            2->(target as FragCreateProfileSettingData).onViewClicked(view.id)
            3->{
                val selected = target as FragHistoryListSelected
                // The refresh button is disabled and the progress bar shown before the request is
                // queued; this branch does not restore either of them.
                selected.binding!!.refreshButton.isEnabled = false
                selected.binding!!.progressBar.visibility = View.VISIBLE
                val list = ArrayList<String>()
                // Selected items with no cloud id are skipped, so list.size counts only the ids
                // actually sent. An empty selection still sends a request with an empty list.
                for (item in selected.selectAdapter.selectedItems) {
                    val historyId = item.entity.cloudId
                    if (historyId != null) {
                        list.add(historyId)
                    }
                }
                // Analytics is logged only when user, group and region code are all present. The
                // export below runs either way.
                val user = selected.listUsePagingViewModel.userLiveData.value
                if (user != null) {
                    val groups = user.group
                    if (groups != null) {
                        val userId = user.regionCode
                        if (userId != null) {
                            AnalyticsManager.logUiEvent(
                                groups, userId,
                                AnalyticsManager.ResultStatistics.export_history_list, list.size
                            )
                        }
                    }
                }
                val viewModel = selected.listUsePagingViewModel
                // The unit follows Common.isCloudEnabled (the Celsius setting), and false selects Fahrenheit.
                val unit = if (!Common.isCloudEnabled) TemperatureUnit.F else TemperatureUnit.C
                // The request carries the collected cloud ids, the device's default time-zone id
                // and the chosen unit; for example, two selected items with cloud ids on a device
                // in Celsius mode give a two-element list with TemperatureUnit.C.
                val request = ExportResultsRequest(list, TimeZone.getDefault().id!!, unit)
                Gson().toJson(request)
                // The call is queued asynchronously, so onClick returns at once and the result
                // reaches the view model through HistoryFinishCallback wrapped in ExportCallback.
                ProfileRepository.getInstance().service.sendResultEmail(request)
                    .enqueue(ExportCallback(HistoryFinishCallback(viewModel)))
            }
            4->{
                val history = target as FragSearchUserHistory
                val viewModel = history.viewModel
                // The query is rebuilt from scratch on each tap; each filter is copied from the
                // view model only when its LiveData currently holds a value, so unset filters keep
                // whatever default GetSearchByPaging has.
                val paging = GetSearchByPaging()
                paging.model = viewModel.deviceModel
                val region = viewModel.region.value
                if (region != null) {
                    paging.beanRegion = region
                }
                // Null entries are dropped from the process list before it is copied into the
                // query.
                val processes = viewModel.processes.value?.filterNotNull()
                if (processes != null) {
                    paging.beanProcessSet = processes
                }
                val timePeriod = viewModel.period.value
                if (timePeriod != null) {
                    paging.timePeriod = timePeriod
                }
                // Exact raw bean weight and expected roast level are cleared explicitly, so the
                // search filters on the weight range and the other copied fields instead.
                paging.rawBeanWeight = null
                val lowWeight = viewModel.minGrams.value
                if (lowWeight != null) {
                    paging.lowOfRawBeanWeight = lowWeight
                }
                val upperWeight = viewModel.maxGrams.value
                if (upperWeight != null) {
                    paging.upperOfRawBeanWeight = upperWeight
                }
                paging.expectedRoastLevelSetOfBeanShell = null
                // filterCondition is assigned before canSearch is posted, so the observer
                // reads this filter.
                viewModel.filterCondition = paging.toSearchHistoryBySearchFunction(FilterFunction.History)
                Gson().toJson(viewModel.filterCondition)
                viewModel.canSearch.postValue(true)
                Gson().toJson(paging)
            }
            5->(target as BleDeviceScanDialog).dismiss()
            6->(target as  HeatSettingsDialog).dismissAllowingStateLoss()
            7->(target as ControlSettingDialog).onViewClicked(view.id)
            8->(target as SimpleActionDialog).dismissAllowingStateLoss()
            9->(target as CoffeeBeanDialog).onClick(view)
            10-> (target as  SubscriptionPromptDialog).onClick(view)
            11-> {
                val dialog = target as ConfirmDialog
                // The confirm callback runs first and the dialog is dismissed afterwards;
                // dismissAllowingStateLoss lets the dismissal go through even after the host has
                // saved its state.
                dialog.callback.onConfirm()
                dialog.dismissAllowingStateLoss()
            }
            12-> (target as ShareProfileAddDialog).dismiss()
            13-> (target as  ShareAccountDialog).onClick(view)
            14->{
                val activity = target as EditProfileActivity
                val id = view.id
                val profile = activity.roastData.profile
                // Nothing happens unless the profile, its preheat settings and the preheat
                // temperature are all present.
                if (profile != null) {
                    val preHeat = profile.preHeat
                    if (preHeat != null) {
                        val temperature = preHeat.temperature
                        if (temperature != null) {
                            // The stored temperature is truncated to an Int before being stepped,
                            // so any fractional part is lost.
                            var intValue = temperature.toInt()
                            // One button lowers, the other raises the preheat temperature by 5 degrees
                            if (id != 2131296592) {
                                if (id != 2131296619) {
                                    // Any other view id resets the value to 0, which the clamp
                                    // below then raises to the lower bound when that bound is
                                    // positive.
                                    intValue = 0
                                } else {
                                    intValue += 5
                                }
                            } else {
                                intValue -= 5
                            }
                            // The value is clamped to the range given by two integer resources,
                            // the first as upper bound and the second as lower bound; for example,
                            // a stored 200 raised by the second button becomes 205 unless that
                            // exceeds the upper bound, in which case it becomes the bound itself.
                            if (intValue > activity.resources.getInteger(2131361878)) {
                                intValue = activity.resources.getInteger(2131361878)
                            } else if (intValue < activity.resources.getInteger(2131361879)) {
                                intValue = activity.resources.getInteger(2131361879)
                            }
                            // The clamped value is handed to the activity first, then the seek bar
                            // and text field are updated to match it.
                            activity.setPreHeatTemperature(intValue)
                            // Seek bar progress counts from the lower bound, so a value equal to
                            // the minimum shows as progress 0 and each 5-degree step moves it by
                            // 5.
                            activity.binding.headerBinding.seekBar.progress =
                                intValue - activity.resources.getInteger(2131361879)
                            // The stepped value is treated as Celsius: in Celsius mode it is shown
                            // as an integer, otherwise it is converted and shown with no decimals,
                            // so 200 appears as 392.
                            if (Common.isCloudEnabled) {
                                val field = activity.binding.headerBinding.valueInput
                                MiscHelper.formatIntoField(arrayOf(intValue), 1, "%1\$d", "format(format, *args)", field)
                            } else {
                                val field = activity.binding.headerBinding.valueInput
                                MiscHelper.formatIntoField(
                                    arrayOf(Common.celsiusToFahrenheit(intValue.toDouble())), 1, "%.0f", "format(format, *args)", field
                                )
                            }
                        }
                    }
                }
            }
            15->{
                val activity = target as NewProfileCreateActivity
                val viewModel = activity.viewModel
                val canCreate = viewModel.submitValid
                var entity: LocalProfileEntity? = null
                // A profile is built only when submitValid holds true; if it is false, null, or
                // profileResult has no value, entity stays null and the tap does nothing.
                if (canCreate.value != null && canCreate.value == true) {
                    entity = viewModel.profileResult.value
                    if (entity != null) {
                        // Each field is overwritten only when its form value is set, so unset
                        // fields keep the values already on the entity from profileResult.
                        val name = viewModel.profileName.value
                        if (name != null) {
                            entity.name = name
                            // The localized display names are cleared whenever a new name is taken.
                            entity.localeDictionary = null
                        }
                        val coffeeRawBean = viewModel.coffeeRawBean.value
                        if (coffeeRawBean != null) {
                            entity.coffeeRawBean = coffeeRawBean
                        }
                        val deviceModel = viewModel.deviceModel.value
                        if (deviceModel != null) {
                            entity.supportModel = deviceModel
                        }
                        val deviceVoltage = viewModel.deviceVoltage.value
                        if (deviceVoltage != null) {
                            entity.supportVoltage = deviceVoltage.name
                        }
                        val rawBeanWeight = viewModel.rawBeanWeight.value
                        if (rawBeanWeight != null) {
                            entity.rawBeanWeight = rawBeanWeight
                        }
                        val roastDegree = viewModel.roastDegree.value
                        if (roastDegree != null) {
                            // The roast degree is applied only when the entity already has an
                            // expected result; a missing one is not created here.
                            val expectedResult = entity.expectedResult
                            if (expectedResult != null) {
                                expectedResult.roastDegreeShell = RoastDegree.setRoastDegreeShell(roastDegree)
                            }
                        }
                        val preHeat = viewModel.preHeat.value
                        val profile = entity.profile
                        // Preheat and both crack settings are copied only into an existing
                        // profile; if the entity has no profile, all three are dropped.
                        if (preHeat != null && profile != null) {
                            profile.preHeat = preHeat
                        }
                        val crackConfig = viewModel.crackConfig.value
                        if (crackConfig != null && profile != null) {
                            profile.crackConfig = crackConfig
                        }
                        val crackConfig2 = viewModel.crackConfig2.value
                        if (crackConfig2 != null && profile != null) {
                            profile.crackConfig2 = crackConfig2
                        }
                        // Every profile created here is marked with the User role, whatever role
                        // profileResult held.
                        entity.profileRole = ProfileRole.User
                    }
                }
                if (entity != null) {
                    val createViewModel = activity.viewModel
                    // The entity is converted to the network profile type and uploaded;
                    // CreateProfileCallback receives the view model, the activity and the local
                    // entity for handling the response.
                    val profile = CommonUtils.toProfile(entity)
                    ProfileRepository.getInstance()
                        .fetchProfile(profile, CreateProfileCallback(createViewModel, activity, entity))
                    // The progress bar is shown after the request is queued; this branch does not
                    // hide it again.
                    activity.binding.progressBar.visibility = View.VISIBLE
                }
            }
            16-> (target as QrActivity).showAnalyzerInfo()
            else -> (target as (View) -> Unit)(view)
        }
    }
}
