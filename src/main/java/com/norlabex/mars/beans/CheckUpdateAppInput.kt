/*
 * Holds a region, a platform and an app version, defaulting to TW, Android and 0.
 */
package com.norlabex.mars.beans

data class CheckUpdateAppInput(var region: String = "TW", var platform: String = "Android", var appVersion: Int? = 0)
