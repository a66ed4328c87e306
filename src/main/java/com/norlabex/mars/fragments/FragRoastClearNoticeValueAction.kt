/*
 * Callback that writes a temperature into the roast fragment's label. It uses binding4K for an R2
 * device and binding3I for any other known model, and does nothing while the model is null.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.Common
import com.norlabex.mars.beans.device.DeviceModel

class FragRoastClearNoticeValueAction(
    private val roast: FragRoast
) : (Int?) -> Unit {
    override fun invoke(value: Int?) {
        if (roast.viewModel.deviceModel != null) {
            if (roast.viewModel.deviceModel == DeviceModel.R2) {
                // The !! throws if value is null, so callers must pass a number once a device
                // model is set.
                val intValue = value!!
                // The cloud flag picks both the format string and the number. With cloud on, the
                // raw value is used. Otherwise the value goes through Common.celsiusToFahrenheit
                // and toInt drops the fraction, so 392.6 shows as 392.
                val str = String.format(
                    if (Common.isCloudEnabled)
                        roast.resources.getString(2131952662)
                    else
                        roast.resources.getString(2131952663),
                    if (Common.isCloudEnabled) intValue
                    else Common.celsiusToFahrenheit(intValue.toDouble()).toInt()
                )
                roast.binding4K!!.label.text = str
            } else {
                val intValue = value!!
                val str = String.format(
                    if (Common.isCloudEnabled)
                        roast.resources.getString(2131952662)
                    else
                        roast.resources.getString(2131952663),
                    if (Common.isCloudEnabled) intValue
                    else Common.celsiusToFahrenheit(intValue.toDouble()).toInt()
                )
                roast.binding3I!!.label.text = str
            }
        }
    }
}
