/*
 * Spinner adapter that puts a hint string at position 0 ahead of the supplied strings. The hint is
 * greyed out and disabled, and every real item is drawn in a fixed brown.
 */
package com.norlabex.mars.adapters

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.ColorInt
import com.norlabex.mars.R

class HintSpinnerAdapter(context: Context, strings: Array<String>) :
    ArrayAdapter<String>(context, R.layout.dialog_spinner_item) {

    @field:ColorInt private val hintColor = Color.GRAY

    @field:ColorInt private val itemColor = Color.parseColor("#5B4125")

    override fun getDropDownView(
        position: Int, convertView: View?, parent: ViewGroup
    ): View = (super.getDropDownView(position, convertView, parent) as TextView).apply {
        setTextColor(if (position == 0) hintColor else itemColor)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getView(position, convertView, parent) as TextView).apply {
            setTextColor(if (position == 0) hintColor else itemColor)
        }

    override fun isEnabled(position: Int): Boolean = position != 0

    /**
     * The hint is inserted into a copy, so the caller's array is left unchanged. For example,
     * strings ["A", "B"] give items [hint, "A", "B"], so a selected position p maps to strings[p -
     * 1].
     */
    init {
        strings.toMutableList().apply {
            add(0, context.getString(R.string.hint_item))
        }.also(::addAll)
    }

}
