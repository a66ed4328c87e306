package com.norlabex.mars.fragments.dialog

import com.norlabex.mars.R
import com.norlabex.mars.decorators.RepeatTouchListener

/**
 * Forwards repeated add or subtract presses on the temperature buttons to the dialog. Any other
 * view id is ignored.
 */
class QuantityButtonListener(

    private val quantityDialog: QuantityDialogFragment
) : RepeatTouchListener.RepeatCallback {

    override fun updateAddOrSubtract(viewId: Int) {
        when (viewId) {
            R.id.temperatureAdd -> quantityDialog.onTemperatureStep(R.id.temperatureAdd)
            R.id.temperatureSub -> quantityDialog.onTemperatureStep(R.id.temperatureSub)
            else -> Unit
        }
    }
}
