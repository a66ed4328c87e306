package com.norlabex.mars.subactivity

import com.google.android.gms.tasks.OnFailureListener

class SplashFailureListener(
  private val activity: SplashActivity,
) : OnFailureListener {
  /**
   * Any exception ends loading, and the exception itself is dropped.
   */
  override fun onFailure(e: Exception) {
    activity.apply {
      mViewModel.loading.value = false
    }
  }
}
