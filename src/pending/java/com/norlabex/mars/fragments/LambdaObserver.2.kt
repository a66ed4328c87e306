/*
 * Wraps a lambda as a LiveData Observer for non-null values, dropping whatever the lambda returns.
 * Two wrappers around the same function compare equal and share a hash code.
 */
package com.norlabex.mars.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// [Observer] that passes each value on to a lambda callback.
internal class LambdaObserver<T : Any>(
    private val callback: (T) -> Any
) : Observer<T>, FunctionAdapter {

    override fun onChanged(_dummy: T) {
        callback(_dummy)
    }

    override fun getFunctionDelegate(): Function<*> = callback

    override fun equals(other: Any?): Boolean {
        // The other object must be both an Observer and a FunctionAdapter before its delegate is
        // compared with this callback.
        return other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return callback.hashCode()
    }
}
