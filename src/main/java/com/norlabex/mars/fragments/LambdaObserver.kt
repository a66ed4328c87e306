/*
 * Wraps a lambda as an Observer, so each onChanged call forwards the value to it.
 */
package com.norlabex.mars.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LambdaObserver<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: T) = function(value)
    /**
     * Two wrappers are equal when their delegates are equal, and hashCode follows the delegate to
     * stay consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            other is Observer<*> && other is FunctionAdapter ->
                function == other.getFunctionDelegate()
            else -> false
        }
    }
    override fun hashCode(): Int = function.hashCode()
}
