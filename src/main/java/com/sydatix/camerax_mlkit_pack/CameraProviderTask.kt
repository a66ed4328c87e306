/*
 * Waits on the manager's camera provider future, stores the result on the manager and binds the
 * camera use cases when it is non-null. Failures go to the manager's onError.
 */
package com.sydatix.camerax_mlkit_pack

import java.util.concurrent.ExecutionException

internal class CameraProviderTask(
  private val manager: CameraxManager,
) : Runnable {

  override fun run() {
    try {
      // get() blocks until the future completes, so this runnable must run on an executor that may
      // block.
      val provider = manager.cameraProviderFuture?.get()
      manager.cameraProvider = provider
      if (provider != null) {
        CameraxManager.bindCameraUseCases(manager, provider)
      }
    } catch (e: ExecutionException) {
      e.printStackTrace()
      manager.onError?.invoke(e)
    } catch (e: InterruptedException) {
      // Restores the interrupt flag that catching InterruptedException clears, so code further up
      // can still see the interruption.
      Thread.currentThread().interrupt()
      e.printStackTrace()
      manager.onError?.invoke(e)
    }
  }
}
