/*
 * Keeps the upper crack-2 value at least a model-specific gap above the newly entered value, 25
 * for R1 and 50 for R2, and writes the adjusted figure back into thirdInput. It acts only while
 * the host shows Crack2 details. For other models the stored value is refreshed from thirdInput,
 * but the field is not rewritten.
 */
package com.norlabex.mars.fragments.dialog

import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.decorators.EdittextValue

class Crack2UpperOffsetListener(val host: PreheatSettingsDialog) : EdittextValue.ValueChangeListener {
    override fun onValueChanged(value: Int) {
        if (host.detailType == DetailType.Crack2) {
            host.upperCrackValue = host.binding!!.thirdInput.value
            if (host.deviceModel == DeviceModel.R1) {
                // For example, on R1 a value of 180 with a stored 190 gives 205, while a stored
                // 230 is kept; R2 works the same way with 50.
                if (host.upperCrackValue <= value + 25) {
                    host.upperCrackValue = value + 25
                }
                host.binding!!.thirdInput.setText(String.format("%d", host.upperCrackValue))
            } else if (host.deviceModel == DeviceModel.R2) {
                if (host.upperCrackValue <= value + 50) {
                    host.upperCrackValue = value + 50
                }
                host.binding!!.thirdInput.setText(String.format("%d", host.upperCrackValue))
            }
        }
    }
}
