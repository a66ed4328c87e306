/*
 * Shows any error's localized message as a short toast over the given activity.
 */
package com.norlabex.mars.subactivity

import android.widget.Toast

internal class DeviceErrorCallback(private val activity: ConnectDeviceActivity) :
    (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Toast.makeText(activity, p1.localizedMessage, Toast.LENGTH_SHORT).show()
    }
}
