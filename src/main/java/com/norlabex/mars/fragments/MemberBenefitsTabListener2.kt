/*
 * Works out a Groups role from two inputs: the tab that was just selected and the selected
 * position of the fragment's tabLayout. The role is then posted to the view model's selectedGroup.
 */
package com.norlabex.mars.fragments

import com.google.android.material.tabs.TabLayout
import com.norlabex.mars.beans.auth.Groups

class MemberBenefitsTabListener2(private val fragment: FragMemberBenefits) : TabLayout.OnTabSelectedListener {

    /**
     * Tab position picks the level (0, 1, 2 give 1, 2, 3). The tabLayout selected position picks
     * the family: 1 gives LV and 2 gives VIP.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        val holder = this.fragment
        // Example: tab position 1 while tabLayout is on position 2 posts ROLE_VIP2.
        val position = tab.position
        // Any other combination, including tabLayout position 0, posts nothing and leaves
        // selectedGroup unchanged.
        when (position) {
            // selectedTabPosition is read at the moment of the callback, not stored, so it
            // reflects tabLayout's state at the time of this selection.
            0 -> when (holder.tabLayout.selectedTabPosition) {
                1 -> {
                    val liveData = holder.viewModel.selectedGroup
                    // postValue delivers asynchronously. If several roles are posted before
                    // delivery, observers receive only the last one.
                    liveData.postValue(Groups.ROLE_LV1)
                }
                2 -> {
                    val liveData = holder.viewModel.selectedGroup
                    liveData.postValue(Groups.ROLE_VIP1)
                }
                else -> {}
            }
            1 -> when (holder.tabLayout.selectedTabPosition) {
                1 -> {
                    val liveData = holder.viewModel.selectedGroup
                    liveData.postValue(Groups.ROLE_LV2)
                }
                2 -> {
                    val liveData = holder.viewModel.selectedGroup
                    liveData.postValue(Groups.ROLE_VIP2)
                }
                else -> {}
            }
            2 -> when (holder.tabLayout.selectedTabPosition) {
                1 -> {
                    val liveData = holder.viewModel.selectedGroup
                    liveData.postValue(Groups.ROLE_LV3)
                }
                2 -> {
                    val liveData = holder.viewModel.selectedGroup
                    liveData.postValue(Groups.ROLE_VIP3)
                }
                else -> {}
            }
            else -> {}
        }
    }

    /**
     * Leaving or reselecting a tab posts nothing, so reselecting the current tab does not post the
     * role again.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }
}
