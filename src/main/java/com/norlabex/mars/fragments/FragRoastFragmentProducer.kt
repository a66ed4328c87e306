/*
 * Returns the same fragment it was built with on every call.
 */
package com.norlabex.mars.fragments

import androidx.fragment.app.Fragment

class FragRoastFragmentProducer(
    private val thisViewModels: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = thisViewModels
}
