/*
 * Adapts a Kotlin function to java.util.function.Consumer, passing each value straight through.
 */
package com.norlabex.mars.subactivity

import java.util.function.Consumer

class FunctionConsumer<R>(
  private val function: (R) -> Unit,
) : Consumer<R> {
  override fun accept(option: R) {
    function(option)
  }
}
