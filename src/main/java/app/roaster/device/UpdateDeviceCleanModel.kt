/*
 * Nullable model and MAC address with a fixed, non-null meta0 string.
 */
package app.roaster.device

import com.norlabex.mars.beans.device.DeviceModel

data class UpdateDeviceCleanModel(
    var model: DeviceModel?,
    var macAddress: String?,
    val meta0: String,
)
