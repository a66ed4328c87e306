/*
 * Returns the same fragment, fixed at construction, every time it is invoked.
 */
package com.norlabex.mars.fragments

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class FragmentProducer(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
