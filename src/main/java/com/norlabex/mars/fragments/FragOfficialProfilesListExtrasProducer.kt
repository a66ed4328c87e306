/*
 * Yields the CreationExtras used to build a view model. With no extras producer set, it falls
 * through to the lazily resolved store owner and returns that owner's default extras.
 */
package com.norlabex.mars.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class FragOfficialProfilesListExtrasProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    // No extras producer is supplied, so the owner's defaults are used.
    private val extrasProducer: (() -> CreationExtras?)? = null

    override fun invoke(): CreationExtras {
        extrasProducer?.invoke()?.let { return it }
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            // An owner without a default factory gets CreationExtras.Empty instead of an error.
            CreationExtras.Empty
        }
    }
}
