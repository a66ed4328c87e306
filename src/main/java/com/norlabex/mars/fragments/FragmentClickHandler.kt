/*
 * Acts as one click listener for many fragments: kind picks the branch and the fragment type that
 * target is cast to, so a kind paired with the wrong fragment throws ClassCastException. Kinds 0
 * and 4 open the subscription screen, 1 passes the click to the scan fragment, 2 slides the
 * history content away, 3 rebuilds the back stack to the account screen, 5 toggles a checkbox, 6
 * saves an advanced search, 7 resets the search form, and any other kind opens the web view.
 * Branches use binding!! and requireActivity(), so a click that arrives after the view or activity
 * is gone throws.
 */
package com.norlabex.mars.fragments

import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.norlabex.mars.Common
import com.norlabex.mars.HomeActivity
import com.norlabex.mars.R
import com.norlabex.mars.beans.device.DeviceVoltage
import com.norlabex.mars.beans.roast.GetSearchByPaging
import com.norlabex.mars.beans.searchhistory.FilterFunction
import com.norlabex.mars.subactivity.AccountActivityKt
import com.norlabex.mars.subactivity.SubscriptionVipActivity
import com.norlabex.mars.subactivity.WebViewActivity

class FragmentClickHandler(val target: Fragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (target as FragUserAccount).run {
                    val curTab = FragUserAccount.DEFAULT_FLAG

                    val roasters = Common.deviceModels
                    startActivity(
                        Intent(
                            requireActivity(),
                            SubscriptionVipActivity::class.java
                        )
                    )
                }
            }
            1 -> {
                (target as BleScanFragment).onClick(v)
            }
            2 -> {
                (target as FragHistoryList).run {
                    val curTab = FragHistoryList.DEFAULT_TAB
                    // The slide animation starts before contentLayout is made INVISIBLE, and the
                    // add button is shown in its place.
                    val transition = AnimationUtils.loadAnimation(
                        requireContext(),
                        R.anim.slide_up_to_bottom
                    )
                    binding!!.contentLayout.startAnimation(transition)
                    val threeD = Common.deviceModels

                    binding!!.addButton.visibility = View.VISIBLE
                    binding!!.contentLayout.visibility = View.INVISIBLE
                }
            }
            3 -> {
                (target as FragMemberBenefitsFirstTime).run {
                    val curTab = FragMemberBenefitsFirstTime.DEFAULT_TAB_INDEX
                    val main = Intent(requireActivity(), AccountActivityKt::class.java)
                    val homeActivity = Intent(requireActivity(), HomeActivity::class.java)
                    // TaskStackBuilder clears the current task, puts Home at the bottom and stacks
                    // the account activity with its declared parents above it, so Back from the
                    // account screen leads through those parents to Home.
                    TaskStackBuilder.create(requireActivity())
                        .addNextIntent(homeActivity)
                        .addNextIntentWithParentStack(main)
                        .startActivities()
                }
            }
            4 -> {
                (target as FragOfficialProfilesList).run {
                    val curTab = FragOfficialProfilesList.ZERO

                    val roasters = Common.deviceModels
                    startActivity(
                        Intent(
                            requireActivity(),
                            SubscriptionVipActivity::class.java
                        )
                    )
                }
            }
            5 -> {
                (target as FragRoast).run {
                    val curTab = FragRoast.DEFAULT_CODE

                    // The box flips from its current state on each click, which also fires its
                    // checked-change listener.
                    binding5S!!.optionCheckBox.isChecked = !binding5S!!.optionCheckBox.isChecked
                }
            }
            6 -> {
                (target as FragSearchAdvanceProfile).run {
                    val pos = FragSearchAdvanceProfile.defaultRole
                    // The request starts from GetSearchByPaging defaults. Most fields are
                    // overwritten only when the view model holds a value, while voltage is always
                    // GA and the roast degree set is always copied.
                    val profileItemSearch = GetSearchByPaging()

                    val st = viewModel
                    with(st) {
                        viewModel.deviceModel?.let {
                            profileItemSearch.model = it
                        }
                        profileItemSearch.voltage = DeviceVoltage.GA
                        selectedWeight.value?.let {
                            profileItemSearch.rawBeanWeight = it
                        }
                        viewModel.minWeight.value?.let {
                            profileItemSearch.lowOfRawBeanWeight = it
                        }
                        viewModel.maxWeight.value?.let {
                            profileItemSearch.upperOfRawBeanWeight = it
                        }
                        viewModel.region.value?.let {
                            profileItemSearch.beanRegion = it
                        }
                        profileItemSearch.expectedRoastLevelSetOfBeanShell =
                            viewModel.roastDegrees.toList()
                        viewModel.processes.value?.let {
                            // Null entries in the process list are dropped.
                            profileItemSearch.beanProcessSet = it.filterNotNull()
                        }
                        Gson().toJson(profileItemSearch)

                        Common.apiFirstCall[Common.Api.advance] = false
                        // The search is stored as the Advance filter condition, which the profile list loads,
                        // on the view model's executor, off the UI thread.
                        viewModel.executors.networkIO.execute {
                            viewModel.dataSource.database.memberBenefitsDao.insert(
                                profileItemSearch.toSearchHistoryBySearchFunction(FilterFunction.Advance)
                            )
                        }

                    }


                    profileItemSearch.toSearchHistoryBySearchFunction(FilterFunction.Advance)
                }
            }
            7 -> {
                (target as FragSearchMineProfile).run {
                    val pos = FragSearchMineProfile.DEFAULT_ROLE

                    viewModel.run {
                        // Restores the form defaults: no device, weights 100 to 550, the first
                        // entry in both spinners and all three checkboxes ticked.
                        selectDevice(false)
                        minWeight.postValue(100)
                        maxWeight.postValue(550)
                        // setSelection fires the spinners' own item listeners when the position
                        // changes.
                        binding!!.secondSpinner.setSelection(0)
                        binding!!.firstSpinner.setSelection(0)
                        binding!!.autoCheckBox.isChecked = true
                        binding!!.saveCheckBox.isChecked = true
                        binding!!.enableCheckBox.isChecked = true
                        // minWeight and maxWeight were posted, so they may not yet hold 100 and
                        // 550 when this check runs.
                        viewModel.updateDegreesValidity()
                    }


                }
            }

            else -> {
                (target as FragSubscription).run {
                    val pos = FragSubscription.ZERO
                    val intent = Intent(requireActivity(), WebViewActivity::class.java).apply {
                        putExtra(
                            "WEBVIEW_GOTO",
                            4
                        )
                    }
                    requireActivity().startActivity(intent)
                }
            }
        }
    }
}
