/*
 * Writes each received string, null included, into the fragment's profile text view when that view
 * exists.
 */
package com.norlabex.mars.fragments

import kotlin.jvm.functions.Function1

internal class ProfileTextObserver(private val fragment: frag_history_detail) : Function1<Any?, Unit> {
    override fun invoke(s: Any?) {
        s as String?
        fragment.profileText?.text = s
    }
}
