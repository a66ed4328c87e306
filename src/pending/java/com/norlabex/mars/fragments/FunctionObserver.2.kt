/*
 * Adapts a Kotlin function to a LiveData Observer and forwards each change to it.
 */
package com.norlabex.mars.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        // Two wrappers around the same function are equal and hash alike, so either one can
        // identify the observer.
        return (other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate);
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(p0: Any?) {
        function.invoke(p0)
    }
}
