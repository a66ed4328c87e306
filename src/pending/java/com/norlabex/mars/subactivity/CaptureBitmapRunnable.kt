/*
 * Saves a captured bitmap through QrActivity.saveMediaToStorage, then shows the bitmap returned by
 * that call in the capture preview. It touches views, so it must run on the main thread.
 */
package com.norlabex.mars.subactivity

import android.graphics.Bitmap
import android.view.View

class CaptureBitmapRunnable(
  private val activity: QrActivity,
  private val capturedBitmap: Bitmap,
) : Runnable {
  override fun run() {
    activity.apply {
      val savedBitmap = QrActivity.saveMediaToStorage(this, capturedBitmap)
      ivCapturePreview.visibility = View.VISIBLE
      ivCapturePreview.setImageBitmap(savedBitmap)
    }
  }
}
