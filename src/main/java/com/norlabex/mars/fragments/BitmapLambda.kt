/*
 * Observer body that mirrors a bitmap into expandArrow and sets isEditing to true when one
 * arrives, false when it is null.
 */
package com.norlabex.mars.fragments

import android.graphics.Bitmap

internal class BitmapLambda(fragment: frag_history_detail) : Function1<Bitmap?,Unit> {
    private val fragment: frag_history_detail = fragment
    override fun invoke(it: Bitmap?) {
        fragment.isEditing = it?.let {
            fragment.expandArrow?.setImageBitmap(it)
            true
        } ?: kotlin.run {
            fragment.expandArrow?.setImageBitmap(it)
            false
        }
    }
}
