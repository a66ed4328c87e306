package com.norlabex.mars.subactivity

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.norlabex.mars.Common
import com.norlabex.mars.MiscHelper
import com.norlabex.mars.R

/**
 * Tab 0 shows profile controls and tab 1 shows crack settings in the same list, with only the
 * adapter swapped. Other positions, unselect and reselect do nothing.
 */
class EditProfileTabListener(
  private val activity: EditProfileActivity,
) : TabLayout.OnTabSelectedListener {
  override fun onTabSelected(tab: TabLayout.Tab) {
    activity.apply {
      when (tab.position) {
        0 -> {
          binding().rvControls.visibility = View.VISIBLE
          binding().rvControls.adapter = profileControlAdapter()
          preheat_View.visibility = View.GONE
          showProfileControls()
          refreshProfileViews()
          profileControlAdapter().notifyDataSetChanged()
        }
        1 -> {
          binding().rvControls.visibility = View.VISIBLE
          binding().rvControls.adapter = crackSettingAdapter()
          // Without a preheat temperature only the text field is filled in
          binding().layoutPreheat.pbPreheat.progress =
            (mProfileData.profile?.preHeat?.temperature?.let {
              // Progress is the offset from the minimum preheat temperature. For example, 185 with
              // a minimum of 120 gives 65.
              it - resources.getInteger(R.integer.preheat_temperature_min)
            } ?: run {
              // In cloud mode the stored value is shown as is. Otherwise it is converted to
              // Fahrenheit with no decimals.
              if (Common.isCloudEnabled) {
                MiscHelper.formatIntoField(
                  arrayOf<Any?>(mProfileData.profile?.preHeat?.temperature),
                  1,
                  "%1\$d",
                  "format(format, *args)",
                  binding().layoutPreheat.etPreheat,
                )
              } else {
                MiscHelper.formatIntoField(
                  arrayOf<Any?>(
                    mProfileData.profile?.preHeat?.temperature?.let { Common.celsiusToFahrenheit(it) },
                  ),
                  1,
                  "%.0f",
                  "format(format, *args)",
                  binding().layoutPreheat.etPreheat,
                )
              }
            }) as Int
          preheat_View.visibility = View.VISIBLE
          // The graph and actions are hidden while crack settings are shown.
          binding().profileGraph.visibility = View.GONE
          binding().profileActions.visibility = View.GONE
          crackSettingAdapter().notifyDataSetChanged()
        }
      }
    }
  }

  override fun onTabUnselected(tab: TabLayout.Tab) { }

  override fun onTabReselected(tab: TabLayout.Tab) { }
}
