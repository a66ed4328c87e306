/*
 * Calls the wrapped producer on each invocation and casts its result to ViewModelStoreOwner, which
 * throws if the result is not one.
 */
package com.norlabex.mars.fragments

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

class ViewModelStoreOwnerProducer(private val ownerProducer: Function0<Any?>) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
