/*
 * Resolves a device model from its model string or its constant name, defaulting to OTHER.
 */
package com.norlabex.mars.beans.device

enum class DeviceModel(val model: String) {
    R1(model = "M1"),
    R2(model = "M2"),
    R3(model ="M3"),
    OTHER(model = "00");

    companion object {
        fun getDeviceModelByModel(codeValue: String) =
            values().associateBy { it.model }[codeValue] ?: OTHER
        /**
         * Looks up by constant name, so "R1" gives R1 but "M1" gives OTHER.
         */
        fun getDeviceModelByName(name:String) = try { DeviceModel.valueOf(name) } catch (e:Exception) { OTHER }
    }
}
