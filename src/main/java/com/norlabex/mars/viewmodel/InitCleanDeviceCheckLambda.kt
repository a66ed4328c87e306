/*
 * Stores the checked flag in deviceCleanChecked first, so checkDeviceClean sees the new value.
 */
package com.norlabex.mars.viewmodel

internal class InitCleanDeviceCheckLambda(private val model: RoastViewModel) : Function1<Boolean, Unit> {

    override fun invoke(checked: Boolean) {
        model.deviceCleanChecked = checked
        model.checkDeviceClean()
    }
}
