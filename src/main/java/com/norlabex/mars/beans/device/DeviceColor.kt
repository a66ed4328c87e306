/*
 * Decodes a device color code into panel and chassis colors, falling back to OTHER when no code
 * matches.
 */
package com.norlabex.mars.beans.device

enum class DeviceColor(val code: String, val panelColor: String, val chassisColor: String) {
    BLACK(code = "01", panelColor = "Black", chassisColor = "Black"),
    RED(code = "02", panelColor = "Red", chassisColor = "White"),

    LagoonBlue(code = "03", panelColor = "Lagoon Blue", chassisColor = "White"),
    LagoonBlueA3(code = "04", panelColor = "Lagoon Blue", chassisColor = "White"),

    OTHER(code = "00", panelColor = "Unknown", chassisColor = "Unknown");

    /**
     * LagoonBlue and LagoonBlueA3 both give "Lagoon Blue/White", so this text does not tell them
     * apart.
     */
    val deviceColorDetail get() = "$panelColor/$chassisColor"

    companion object {
        fun getDeviceColorByCode(codeValue: String) =
            values().associateBy { it.code }[codeValue] ?: OTHER
    }
}
