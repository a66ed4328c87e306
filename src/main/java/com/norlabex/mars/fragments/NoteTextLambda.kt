/*
 * Shows the observed string in noteEdit; nothing happens while that view is null.
 */
package com.norlabex.mars.fragments

internal class NoteTextLambda(fragment: frag_history_detail) : Function1<String?,Unit> {
    private val fragment: frag_history_detail = fragment
    override fun invoke(it: String?) {
        fragment.noteEdit?.text = it
    }
}
