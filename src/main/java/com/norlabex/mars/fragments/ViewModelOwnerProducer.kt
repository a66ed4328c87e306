/*
 * Turns a FragmentOwnerProducer into a ViewModelStoreOwner producer; the cast holds because a
 * Fragment implements ViewModelStoreOwner.
 */
package com.norlabex.mars.fragments

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducer(private val ownerProducer: FragmentOwnerProducer):() -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
