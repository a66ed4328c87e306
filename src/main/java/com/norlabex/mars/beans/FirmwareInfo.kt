/*
 * Serializable pair of a MAC address and a path, both empty by default.
 */
package com.norlabex.mars.beans

import java.io.Serializable

data class FirmwareInfo(var macAddress: String = "", var newPath: String = "") : Serializable
