/*
 * Applies QrActivity UI changes by message code. Code 1 writes the calibration label and value
 * into a text view. Code 2 shows the circular progress at 0, sets preview mode 1 and sets capture
 * step 2. True is returned for every code, so the Handler's own handleMessage never runs.
 */
package com.norlabex.mars.subactivity

import android.os.Handler
import android.os.Message
import android.view.View

class QrMessageCallback(
  private val activity: QrActivity,
) : Handler.Callback {
  override fun handleMessage(message: Message): Boolean {
    activity.apply {
      when (message.what) {
        1 ->
          tvbbb.text = "\u76ee\u524d\u6821\u6b63\u503c\uff1a\n" + mCalibrationLabel + " \n " + mCalibrationValue
        2 -> {
          m_circleProgress.visibility = View.VISIBLE
          m_circleProgress.setProgress(0, true)
          setPreviewMode(ivCapturePreview, 0x01)

          setCaptureStep(0x02)
        }
        else -> return@apply
      }
    }
    return true
  }
}
