package com.norlabex.mars.fragments.dialog

import com.norlabex.mars.R
import com.norlabex.mars.decorators.RepeatTouchListener

/**
 * Forwards repeated add or subtract presses on the preheat add and minus buttons to the dialog. Any other
 * view id is ignored.
 */
class QuantityButtonListener(

    private val quantityDialog: PreheatTempDialog
) : RepeatTouchListener.RepeatCallback {

    override fun updateAddOrSubtract(viewId: Int) {
        when (viewId) {
            R.id.add_button -> quantityDialog.onTemperatureStep(R.id.add_button)
            R.id.minus_button -> quantityDialog.onTemperatureStep(R.id.minus_button)
            else -> Unit
        }
    }
}
