/*
 * Copies each value reported through EdittextValue onto the progress of the HeatSettingsDialog's
 * header slider; the dialog's binding must be non-null.
 */
package com.norlabex.mars.fragments.dialog

import com.norlabex.mars.decorators.EdittextValue

class SliderValueListener(

    private val dialog: HeatSettingsDialog
) : EdittextValue.ValueChangeListener {

    override fun onValueChanged(value: Int) {
        dialog.binding!!.headerSection.slider.progress = value
        dialog.binding!!.headerSection.slider.progress = value
    }
}
