/*
 * Tells its owning reconnect dialog to stop showing the connecting state when an activity-data
 * broadcast carries command 17.
 */
package com.norlabex.mars.fragments.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class RoasterReconnectBleReceiver(
    val owner: RoasterReconnectDialog
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        intent.action?.let {
            // The action is compared exactly, trailing space included; a null or different action
            // is ignored.
            if ("com.norlabex.mars.intent.action.ACTIVITYDATA " != it) return
            intent.getBundleExtra("DATA")?.let {
                // getInt returns 0 when COMMAND is absent, so a bundle without it is ignored.
                if (it.getInt("COMMAND") == 17) {
                    owner.setConnecting(false)
                }
            }
        }
    }

}
