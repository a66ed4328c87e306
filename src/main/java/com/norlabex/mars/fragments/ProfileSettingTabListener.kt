/*
 * Switches the profile setting screen between three tabs. Tab 0 shows the temperature list and
 * hides the editing container. Tabs 1 and 2 hide the list, show the container, and set the limits
 * of its sidebar, footer and body controls before redrawing from their own crack config. Both
 * editing tabs reuse the same widgets with different limits, which is why each branch sets all
 * eight limits. A null tab or a position beyond 2 changes nothing.
 */
package com.norlabex.mars.fragments

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.norlabex.mars.R

class ProfileSettingTabListener(private val frag: FragCreateProfileSettingData) :
    TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {}
    override fun onTabSelected(tab: TabLayout.Tab?) {
        when (tab?.position) {
            0 -> {
                //温度
                val binding = frag.binding!!
                binding.listBinding.root.visibility =View.VISIBLE
                // INVISIBLE keeps the container's layout space while the list shows, whereas the
                // editing tabs remove the list with GONE.
                binding.container.visibility = View.INVISIBLE
                frag.updateTemperatureDisplay()
            }
            1 -> {
                //风力
                val binding = frag.binding!!
                binding.listBinding.root.visibility = View.GONE
                binding.container.visibility = View.VISIBLE

                // The time seek bar's progress starts at 0, so its max is the span between the
                // configured max and min. ValueChangeHandler subtracts the same min.
                binding.sidebarBinding.valueSeekBar.max  =
                    frag.resources.getInteger(R.integer.continuous_max_temper) - frag.resources.getInteger(R.integer.continuous_min_temper)
                binding.sidebarBinding.valueSlider.max =
                    frag.resources.getInteger(R.integer.continuous_max_temper)
                binding.sidebarBinding.valueSlider.min =
                    frag.resources.getInteger(R.integer.continuous_min_temper)

                // Footer seek bar and edit field get the same upper bound, so neither dragging nor
                // typing can go past maxFanSpeed.
                binding.footerBinding.valueSeekBar.max = frag.maxFanSpeed

                binding.footerBinding.valueEdit.max  = frag.maxFanSpeed

                // The fan seek bar covers 100 minus the minimum, and the fan field spans
                // minHeatPower..100.
                binding.bodyBinding.seekBar.max  = 100 - frag.minHeatPower
                binding.bodyBinding.inputValue.max = 100
                binding.bodyBinding.inputValue.min = frag.minHeatPower
                // For example, with minHeatPower 20 the body seek bar runs 0..80 and the field
                // 20..100, and showHeat gets the same 20. Nothing is redrawn while crackConfig
                // holds no value.
                frag.viewModel.crackConfig.value?.let { frag.showHeat(frag.minHeatPower, it) }
            }
            2 -> {
                //火力
                val binding = frag.binding!!
                binding.listBinding.root.visibility = View.GONE
                binding.container.visibility = View.VISIBLE

                // Here the sidebar runs from the temperature minimum to the fan maximum, so the
                // seek bar span is continuous_max_fan minus continuous_min_temper.
                binding.sidebarBinding.valueSeekBar.max  =
                    frag.resources.getInteger(R.integer.continuous_max_fan) - frag.resources.getInteger(R.integer.continuous_min_temper)
                binding.sidebarBinding.valueSlider.max =
                    frag.resources.getInteger(R.integer.continuous_max_fan)
                binding.sidebarBinding.valueSlider.min =
                    frag.resources.getInteger(R.integer.continuous_min_temper)

                // This tab swaps the roles: the footer is capped by maxHeatPower and the body is
                // offset by minFanSpeed.
                binding.footerBinding.valueSeekBar.max = frag.maxHeatPower
                binding.footerBinding.valueEdit.max = frag.maxHeatPower

                binding.bodyBinding.seekBar.max  = 100 - frag.minFanSpeed
                binding.bodyBinding.inputValue.max = 100
                binding.bodyBinding.inputValue.min = frag.minFanSpeed
                // Redraws from crackConfig2 rather than crackConfig and skips the redraw when
                // crackConfig2 has no value.
                frag.viewModel.crackConfig2.value?.let { frag.showHeat(frag.minFanSpeed, it) }
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}
}
