/*
 * Holds one optional firmware string, null by default.
 */
package com.norlabex.mars.viewmodel

data class DeeplinkFirmwareUpdate(
    val firmware: String? = null
)
