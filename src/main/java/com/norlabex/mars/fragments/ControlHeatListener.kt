/*
 * Forwards each save from the roast settings dialog unchanged to FragRoast.onHeatUpdated.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.beans.ControlHeatInfo
import com.norlabex.mars.fragments.dialog.RoastSettingsDialog

class ControlHeatListener(private val roast : FragRoast) : RoastSettingsDialog.SaveCallback {
	override fun save(type: Int, oManualControl: ControlHeatInfo) {
		roast.onHeatUpdated(type, oManualControl)
	}
}
