/*
 * Wraps a Kotlin function as a LiveData Observer that invokes it with every new value. Equality
 * and hash code follow the wrapped function.
 */
package com.norlabex.mars.viewmodel

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * LiveData observer that forwards every change to a function.
 */
class FunctionObserver : Observer<Any?>, FunctionAdapter {
    val function: Function1<Any?, *>

    constructor(function: Function1<Any?, *>) {
        this.function = function
    }

    override fun equals(other: Any?): Boolean {
        // Two wrappers of the same function compare equal. So does any Observer that is also a
        // FunctionAdapter with an equal delegate.
        return other is Observer<*> && other is FunctionAdapter
                && function == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(o: Any?) {
        function.invoke(o)
    }
}
