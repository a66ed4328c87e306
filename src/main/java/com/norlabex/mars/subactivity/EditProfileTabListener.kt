/*
 * Switches EditProfileActivity's shared result list between two tabs. Position 0 shows the profile
 * list with the chart and the heat-row controls and hides the footer. Position 1 shows the crack
 * list with the footer and preheat header, and hides the chart, fab and arrow buttons. Other
 * positions change nothing. Each branch attaches its adapter before notifying it, so the list
 * redraws from the new data.
 */
package com.norlabex.mars.subactivity

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.norlabex.mars.Common
import com.norlabex.mars.MiscHelper
import com.norlabex.mars.R

class EditProfileTabListener(
  private val activity: EditProfileActivity,
) : TabLayout.OnTabSelectedListener {
  override fun onTabSelected(tab: TabLayout.Tab) {
    activity.apply {
      when (tab.position) {
        0 -> {
          binding.resultList.visibility = View.VISIBLE
          binding.resultList.adapter = profileListAdapter
          footerView.visibility = View.GONE
          // The graph comes back, and the heat-row buttons follow the current rows.
          binding.lineChart.visibility = View.VISIBLE
          updateAddButtonVisibility()
          updateRemoveButtonVisibility()
          updateUpperLimitVisibility()
          profileListAdapter.notifyDataSetChanged()
        }
        1 -> {
          binding.resultList.visibility = View.VISIBLE
          binding.resultList.adapter = crackListAdapter
          // Without a preheat temperature only the text field is filled in
          roastData.profile?.preHeat?.temperature?.let {
              // The seek bar counts up from preheat_temperature_min, so with a minimum of 120, a
              // preheat of 200 gives progress 80.
              binding.headerBinding.seekBar.progress =
                it - resources.getInteger(R.integer.preheat_temperature_min)
            } ?: run {
              // Reached only when the temperature is null, so the value written is always the
              // default 0: printed as is with cloud enabled, otherwise passed through
              // celsiusToFahrenheit and shown with no decimals.
              if (Common.isCloudEnabled) {
                MiscHelper.formatIntoField(
                  arrayOf<Any>(roastData.profile?.preHeat?.temperature ?: 0),
                  1,
                  "%1\$d",
                  "format(format, *args)",
                  binding.headerBinding.valueInput,
                )
              } else {
                MiscHelper.formatIntoField(
                  arrayOf<Any>(
                    Common.celsiusToFahrenheit((roastData.profile?.preHeat?.temperature ?: 0).toDouble()),
                  ),
                  1,
                  "%.0f",
                  "format(format, *args)",
                  binding.headerBinding.valueInput,
                )
              }
            }
          footerView.visibility = View.VISIBLE
          binding.lineChart.visibility = View.GONE
          binding.fab.visibility = View.GONE
          binding.leftButton.visibility = View.GONE
          binding.rightButton.visibility = View.GONE
          crackListAdapter.notifyDataSetChanged()
        }
      }
    }
  }

  /**
   * Leaving or reselecting a tab does nothing; all view state is set on selection.
   */
  override fun onTabUnselected(tab: TabLayout.Tab) { }

  override fun onTabReselected(tab: TabLayout.Tab) { }
}
