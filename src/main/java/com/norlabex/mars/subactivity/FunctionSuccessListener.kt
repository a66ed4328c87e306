/*
 * Wraps a Kotlin function as a Tasks OnSuccessListener, passing each result unchanged.
 */
package com.norlabex.mars.subactivity

import com.google.android.gms.tasks.OnSuccessListener

class FunctionSuccessListener<R>(
  private val function: (R) -> Unit,
) : OnSuccessListener<R> {
  override fun onSuccess(option: R) {
    function(option)
  }
}
