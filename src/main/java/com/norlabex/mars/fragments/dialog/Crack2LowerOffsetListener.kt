/*
 * Keeps the lower crack-2 value at least a model-specific gap below the newly entered value, 25
 * for R1 and 50 for R2, and writes the adjusted figure back into fourthInput. Nothing happens
 * unless the host shows Crack2 details. For other models the stored value is still refreshed from
 * fourthInput, but the field is left untouched.
 */
package com.norlabex.mars.fragments.dialog

import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.decorators.EdittextValue

class Crack2LowerOffsetListener(val host: PreheatSettingsDialog) : EdittextValue.ValueChangeListener {
    override fun onValueChanged(value: Int) {
        if (host.detailType == DetailType.Crack2) {
            host.lowerCrackValue = host.binding!!.fourthInput.value
            if (host.deviceModel == DeviceModel.R1) {
                // For example, on R1 a value of 200 with a stored 190 gives 175, while a stored
                // 150 stays at 150.
                if (value - 25 <= host.lowerCrackValue) {
                    host.lowerCrackValue = value - 25
                }
                host.binding!!.fourthInput.setText(String.format("%d", host.lowerCrackValue))
            } else if (host.deviceModel == DeviceModel.R2) {
                if (value - 50 <= host.lowerCrackValue) {
                    host.lowerCrackValue = value - 50
                }
                host.binding!!.fourthInput.setText(String.format("%d", host.lowerCrackValue))
            }
        }
    }
}
