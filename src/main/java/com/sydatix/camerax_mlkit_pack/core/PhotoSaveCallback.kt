/*
 * Turns CameraX's image-saved callback into a coroutine result. A successful save resumes with the
 * file given at construction, and an error resumes with the ImageCaptureException.
 */
package com.sydatix.camerax_mlkit_pack.core

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class PhotoSaveCallback(
  private val continuation: Continuation<File>,
  private val file: File,
) : ImageCapture.OnImageSavedCallback {

  override fun onError(ex: ImageCaptureException) {
    continuation.resumeWithException(ex)
  }

  override fun onImageSaved(output: ImageCapture.OutputFileResults) {
    continuation.resume(file)
  }
}
