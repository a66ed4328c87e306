/*
 * Bundles a profile name, device voltage and model, a raw bean, an expected result and an integer
 * raw bean weight, all required.
 */
package com.norlabex.mars.beans

import com.norlabex.mars.beans.cofeebean.CoffeeRawBean
import com.norlabex.mars.beans.cofeebean.ExpectedResult
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.device.DeviceVoltage

data class ProfileBasicInfo(
    var profileName: String,
    var deviceVoltage: DeviceVoltage,
    var deviceModel: DeviceModel,
    var coffeeRawBean: CoffeeRawBean,
    var expectedResult: ExpectedResult,
    var rawBeanWeight: Int
)
