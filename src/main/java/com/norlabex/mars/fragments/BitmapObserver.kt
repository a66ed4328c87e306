/*
 * Puts each non-null bitmap it receives into the fragment's chart toggle icon; a null bitmap or a
 * missing view is ignored.
 */
package com.norlabex.mars.fragments

import android.graphics.Bitmap
import kotlin.jvm.functions.Function1

internal class BitmapObserver(private val fragment: frag_history_detail) : Function1<Any?, Unit> {
    override fun invoke(bitmap: Any?) {
        bitmap as Bitmap?
        bitmap?.let { b ->
            fragment.chartToggleIcon?.setImageBitmap(b)
        }
    }
}
