/*
 * Immutable record of a device's model, MAC address, meta0, tunnel and cabinet values.
 */
package app.roaster.device

import com.norlabex.mars.beans.device.DeviceModel

data class RoasterM0(
    val model: DeviceModel,
    val macAddress: String,
    val meta0: String,
    val tunnel: Int,
    val cabinet: Int
)
