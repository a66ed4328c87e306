/*
 * Adapts a plain function into a LiveData `Observer` that passes each value to it.
 */
package com.norlabex.mars.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataFunctionObserver2(private val kind: Int, private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {


    /**
     * Equality and hash follow the wrapped function alone. A new wrapper around the same function
     * therefore matches an observer already registered, and `kind` plays no part.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> {
            return function
        }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
