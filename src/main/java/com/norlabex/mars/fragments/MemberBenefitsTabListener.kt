/*
 * Maps the selected membership tab to a group in the view model and shows the level tab row only
 * for the second tab. Group changes are posted, so observers see them on a later main-thread pass
 * rather than within this call.
 */
package com.norlabex.mars.fragments

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.norlabex.mars.Common
import com.norlabex.mars.beans.auth.Groups

class MemberBenefitsTabListener (private val fragment:FragMemberBenefits) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        when (tab.position) {
            0 -> {
                fragment.viewModel.selectedGroup.postValue(Groups.ROLE_LV0)
                fragment.levelTabLayout.visibility = View.INVISIBLE
            }

            // Reselects the first level tab each time this tab is picked, so an earlier level
            // choice does not carry over.
            1 -> {
                fragment.viewModel.selectedGroup.postValue(Groups.ROLE_LV1)
                fragment.levelTabLayout.getTabAt(0)?.select()
                val codeList = Common.deviceModels
                fragment.levelTabLayout.visibility = View.VISIBLE
            }

            // The level row is reset to its first tab here, as for the second tab, but stays
            // hidden.
            2 -> {
                fragment.viewModel.selectedGroup.postValue(Groups.ROLE_VIP1)
                fragment.levelTabLayout.getTabAt(0)?.select()
                fragment.levelTabLayout.run { visibility = View.INVISIBLE }
            }


            else -> {
                fragment.viewModel.selectedGroup.postValue(Groups.ROLE_LV0)
                fragment.levelTabLayout.visibility = View.INVISIBLE
            }
        }

    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
