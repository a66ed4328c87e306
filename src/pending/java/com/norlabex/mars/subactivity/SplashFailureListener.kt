package com.norlabex.mars.subactivity

class SplashFailureListener(
  private val activity: SplashActivity,
) : d5.e {
  /**
   * Any exception marks the task as failed, and the exception itself is dropped.
   */
  override fun onFailure(e: Exception) {
    activity.apply {
      mViewModel.taskSucceeded.value = false
    }
  }
}
