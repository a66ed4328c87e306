/*
 * Accepts a nullable integer and ignores it; invoking it has no effect.
 */
package com.norlabex.mars.subactivity

internal class DeviceIntCallback : (Int?) -> Unit {
    override fun invoke(p1: Int?) {
    }
}
