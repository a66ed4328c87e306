/*
 * Accepts value changes from an EdittextValue and ignores them, for fields that need a listener
 * but no reaction.
 */
package com.norlabex.mars.fragments.dialog

import com.norlabex.mars.decorators.EdittextValue

class NoOpValueListener : EdittextValue.ValueChangeListener {
    override fun onValueChanged(value: Int) {

    }
}
