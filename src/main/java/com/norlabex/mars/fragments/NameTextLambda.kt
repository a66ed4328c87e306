/*
 * Shows the observed string as the name text; nothing happens while nameText is null.
 */
package com.norlabex.mars.fragments

internal class NameTextLambda(fragment: frag_history_detail) : Function1<String?,Unit> {
    private val fragment: frag_history_detail = fragment
    override fun invoke(it: String?) {
        fragment.nameText?.text = it
    }
}
