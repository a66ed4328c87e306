/*
 * Wraps a Kotlin function as a LiveData Observer that passes each new value to it. Equality and
 * hash code follow the wrapped function, so two wrappers of the same function count as one
 * observer.
 */
package com.norlabex.mars.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataFunctionObserver(private val callback: (obj: Any?) -> Unit) :
    Observer<Any>, FunctionAdapter {
    // Observers wrapping the same function are equal
    override fun equals(other: Any?): Boolean {
        var result = false
        // Any Observer that also implements FunctionAdapter is compared by its delegate, not only
        // instances of this class.
        if (other is Observer<*> && other is FunctionAdapter) {
            result = callback == other.getFunctionDelegate()
        }
        return result
    }

    override fun getFunctionDelegate(): Function<*> {
        return callback
    }

    override fun hashCode(): Int {
        return callback.hashCode()
    }

    override fun onChanged(obj: Any) {
        callback.invoke(obj)
    }
}
