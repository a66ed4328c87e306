/*
 * Adapts the fragment producer into a ViewModelStoreOwner producer by casting its result.
 */
package com.norlabex.mars.fragments

import androidx.lifecycle.ViewModelStoreOwner

class FragRoastOwnerProducer(
    ownerProducer: FragRoastFragmentProducer
) : () -> ViewModelStoreOwner {
    private val ownerProducer: () -> Any = ownerProducer

    /**
     * The cast holds because Fragment implements ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
