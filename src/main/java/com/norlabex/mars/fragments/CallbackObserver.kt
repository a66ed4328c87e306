/*
 * Adapts a function to a LiveData Observer that hands each value to it. Equality and hash go by
 * the wrapped function, so two adapters around one function compare equal.
 */
package com.norlabex.mars.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class CallbackObserver<P2, T>(private val callback: (P2?) -> T) : Observer<P2>, FunctionAdapter {
    override fun onChanged(ignored: P2) {
        callback(ignored)
    }

    override fun getFunctionDelegate(): Function<*> = callback

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()
    }

    override fun hashCode() = callback.hashCode()
}
