/*
 * Wraps a fragment as a function that returns that same fragment.
 */
package com.norlabex.mars.fragments

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(private val thisViewModels: Fragment):() -> Any {
    override fun invoke(): Any {
        return thisViewModels

    }
}
