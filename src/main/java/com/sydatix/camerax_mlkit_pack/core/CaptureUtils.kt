/*
 * Takes a photo with CameraX into a new temporary JPEG file and returns that file from a suspend
 * function. It suspends until PhotoSaveCallback resumes it.
 */
package com.sydatix.camerax_mlkit_pack.core

import androidx.camera.core.ImageCapture
import java.io.File
import java.util.concurrent.ExecutorService
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object CaptureUtils {

  suspend fun ImageCapture.takePhoto(service: ExecutorService): File {
    // Creating the temp file touches disk, so it runs on the IO dispatcher. Any failure is
    // rethrown to the caller.
    val file = withContext(Dispatchers.IO) {
      try {
        File.createTempFile("image", ".jpg")
      } catch (e: Throwable) {
        e.toString()
        throw e
      }
    }
    val outputFileOptions = ImageCapture.OutputFileOptions.Builder(file).build()
    // CameraX calls the save callback on the given executor, and the coroutine stays suspended
    // until that callback resumes it.
    return suspendCoroutine { continuation ->
      takePicture(outputFileOptions, service, PhotoSaveCallback(continuation, file))
    }
  }
}
