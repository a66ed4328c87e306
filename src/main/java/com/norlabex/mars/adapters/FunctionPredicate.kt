/*
 * Wraps a Kotlin function as a java.util.function.Predicate returning that function's Boolean.
 */
package com.norlabex.mars.adapters

import java.util.function.Predicate

class FunctionPredicate<T>(private val function: Function1<Any?, Boolean>) : Predicate<T> {
    override fun test(p0: T): Boolean {
        return function(p0)
    }

}
