/*
 * Writes each received string, null included, into the fragment's icon text view when that view
 * exists.
 */
package com.norlabex.mars.fragments

import kotlin.jvm.functions.Function1

internal class IconTextObserver(private val fragment: frag_history_detail) : Function1<Any?, Unit> {
    override fun invoke(s: Any?) {
        s as String?
        fragment.iconText?.text = s
    }
}
