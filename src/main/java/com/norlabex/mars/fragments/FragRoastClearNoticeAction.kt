/*
 * Callback that, when invoked, has the roast fragment recheck the device model against the profile
 * mode.
 */
package com.norlabex.mars.fragments

class FragRoastClearNoticeAction(
    private val roast: FragRoast
) : () -> Unit {
    override fun invoke() {
        roast.checkDeviceModelAndProfileModeIsSame()
    }
}
