package com.norlabex.mars.fragments.dialog

import com.norlabex.mars.decorators.EdittextValue

class ControlSettingSyncListener(private val dialog: ControlSettingDialog) : EdittextValue.ValueChangeListener {
    override fun onValueChanged(value: Int) = with(dialog) {
        // On the CRACK2 tab, the typed value goes through convertPosition before it drives the
        // progress bar and display; other tabs use it unchanged.
        val value2 = when (currentTab) {
            ControlSettingDialog.tabPosition.CRACK2_POSITION -> convertPosition(value)
            else -> value
        }

        binding!!.controlInclude.progressBar.progress = value2

        updateDisplay(value2)
    }

}
