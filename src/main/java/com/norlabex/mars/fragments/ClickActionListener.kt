/*
 * Handles two FragRoast buttons chosen by kind: 0 closes the unsaved-changes dialog and may reset
 * the roast, and any other kind confirms the BLE connection.
 */
package com.norlabex.mars.fragments

import android.view.View

class ClickActionListener(private val roast: FragRoast, private val kind: Int) : View.OnClickListener {
	override fun onClick(v: View?) {
		when (kind) {
			0 -> with(roast) {
				setUnsavedChangesDialogVisible(false)
				val status = viewModel.roastingStatusLive.value
				if (status != null) {
					val ordinal = status.ordinal
					// The reset runs only for status ordinals 2 and 12; a null status does
					// nothing.
					if (ordinal == 2 || ordinal == 12) {
						requireAttached().onRoastReset()
					}
				}
			}
			else -> with(roast) {
				viewModel.bleConnectConfirmed.value = true
				bleConnectSuccessDialog.dismiss()
			}
		}
	}
}
