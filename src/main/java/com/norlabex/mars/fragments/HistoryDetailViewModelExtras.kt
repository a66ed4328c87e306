/*
 * Produces the `CreationExtras` used when building the history detail view model.
 */
package com.norlabex.mars.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class HistoryDetailViewModelExtras(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>

) : () -> CreationExtras {

    /**
     * Always null, so `invoke` never uses an explicit producer.
     */
    private val extrasProducer: (() -> CreationExtras)?
        get() {
            return null
        }

    override fun invoke(): CreationExtras {

        // The owner's default extras are used when the owner provides a default factory. Otherwise
        // `CreationExtras.Empty` is used.
        val result = extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras

            ?: CreationExtras.Empty


        return result
    }
}
