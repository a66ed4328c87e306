/*
 * Gives the ViewModelStore of the lazily resolved owner. Reading value resolves that owner on the
 * first call only.
 */
package com.norlabex.mars.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class FragRoastViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
