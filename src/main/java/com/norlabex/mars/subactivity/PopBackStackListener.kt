/*
 * Pops ConnectDeviceActivity's fragment back stack on any dialog button click, ignoring which
 * button it was.
 */
package com.norlabex.mars.subactivity

import android.content.DialogInterface

class PopBackStackListener(
  private val activity: ConnectDeviceActivity,
) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int) {
    activity.supportFragmentManager.popBackStack()
  }
}
