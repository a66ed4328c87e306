/*
 * Resolves a supply voltage from either its constant name or its display value, defaulting to
 * UNKNOWN.
 */
package com.norlabex.mars.beans.device

enum class DeviceVoltage(val value: String) {
    GA("GA"),
    UNKNOWN("Unknown"),
    AC110("110V"),
    AC220("220V"),
    AC100("100V"),
    AC115("115V"),
    AC120("120V"),
    AC127("127V"),
    AC230("230V"),
    AC240("240V");

    companion object {
        fun getVoltage(str :String) = try { valueOf(str) } catch (e:IllegalArgumentException){ UNKNOWN }
        /**
         * Matches display text, so "220V" gives AC220, while getVoltage needs "AC220".
         */
        fun getVoltageByValue(str :String)  = values().associateBy { it.value }[str] ?: UNKNOWN
    }
}
