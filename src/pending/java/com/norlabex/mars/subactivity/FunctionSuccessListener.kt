package com.norlabex.mars.subactivity

/**
 * Adapts a Kotlin lambda to the success callback and forwards the result unchanged.
 */
class FunctionSuccessListener<in R>(
  private val function: (R) -> Unit,
) : d5.f_2<R> {
  override fun onSuccess(option: R) {
    function(option)
  }
}
