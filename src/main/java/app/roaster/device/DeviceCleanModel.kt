/*
 * Nullable, mutable pairing of a device model with its MAC address.
 */
package app.roaster.device

import com.norlabex.mars.beans.device.DeviceModel

data class DeviceCleanModel(
    var model: DeviceModel?,
    var macAddress: String?,
)
