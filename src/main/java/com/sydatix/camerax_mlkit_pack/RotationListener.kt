/*
 * Turns device orientation in degrees into a Surface rotation for the manager's image capture, so
 * captured photos follow how the device is held.
 */
package com.sydatix.camerax_mlkit_pack

import android.content.Context
import android.view.OrientationEventListener
import android.view.Surface

internal class RotationListener(
  private val manager: CameraxManager,
  context: Context,
) : OrientationEventListener(context) {

  override fun onOrientationChanged(orientation: Int) {
    // A reading of 90 degrees gives ROTATION_270. Readings from 315 to 44 and ORIENTATION_UNKNOWN
    // (-1) all give ROTATION_0.
    val rotation = when (orientation) {
      in 45..134 -> Surface.ROTATION_270
      in 135..224 -> Surface.ROTATION_180
      in 225..314 -> Surface.ROTATION_90
      else -> Surface.ROTATION_0
    }
    manager.imageCapture.targetRotation = rotation
  }
}
