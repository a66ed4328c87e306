/*
 * Spinner adapter that treats the first entry as a hint. The hint is drawn in hintColor, which
 * callers may change, in both the closed spinner and the dropdown, and it can't be picked. Every
 * other entry uses a fixed brown.
 */
package com.norlabex.mars.adapters

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.ColorInt

class ColoredSpinnerAdapter(
    context: Context, spinnerList: List<String>,
) : ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, spinnerList) {

    @field:ColorInt var hintColor = Color.GRAY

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

    /**
     * Disabling position 0 keeps the hint from being chosen in the dropdown, and every other row
     * stays selectable.
     */
    override fun isEnabled(position: Int): Boolean = position != 0

}
