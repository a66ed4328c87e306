/*
 * Hands a stored view model factory to a factory-producing lambda.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.viewmodel.RoastViewModel2

internal class HistoryDetailViewModelFactoryProvider(
    private val factory: RoastViewModel2.RoastViewModelFactory?
) : () -> RoastViewModel2.RoastViewModelFactory {
    override fun invoke(): RoastViewModel2.RoastViewModelFactory {
        // Throws a `NullPointerException` if the factory given to the constructor was null.
        return factory!!
    }
}
