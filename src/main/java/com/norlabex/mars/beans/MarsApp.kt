/*
 * Platform info that defaults to Android, with nullable versions that default to empty.
 */
package com.norlabex.mars.beans

data class MarsApp(
    var platform: String = "Android",
    var platformVersion: String? = "",
    var applicationVersion: String? = ""
)
