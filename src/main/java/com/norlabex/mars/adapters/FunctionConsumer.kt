/*
 * Wraps a Kotlin function as a java.util.function.Consumer that forwards each value.
 */
package com.norlabex.mars.adapters

import java.util.function.Consumer

class FunctionConsumer<T>(private val function: Function1<Any?, Unit>) : Consumer<T> {
    override fun accept(p0: T) {
        function(p0)
    }
}
