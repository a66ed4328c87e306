/*
 * Applies one of four switch actions chosen by kind. These toggle a chart label, pair two chart
 * switches, store a preference or set a QR offset flag. The target must match its kind or the cast
 * throws.
 */
package com.norlabex.mars.fragments

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import com.norlabex.mars.subactivity.QrActivity

class SwitchCheckListener(
	private val target: Any,
	private val kind: Int,
) : CompoundButton.OnCheckedChangeListener {
	override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
		when (kind) {
			0 -> with(target as FragHistoryDetailChart) {
				if (isChecked) {
					this.binding!!.tvRateValue.visibility = View.VISIBLE
				} else {
					this.binding!!.tvRateValue.visibility = View.GONE
				}
			}
			1 -> with(target as FragHistoryTwicVs) {
				recordIdA?.toInt()?.let { binding!!.chart.roastLineVisible(isChecked, it) }
				// Turning switch A off also unchecks and disables switch B, so B can be used only
				// while A is on.
				if (!isChecked) binding!!.switchB.isChecked = false
				binding!!.switchB.isEnabled = isChecked
			}
			2 -> with(target as FragMemberBenefitsFirstTime) {
				// Only a true value is stored; unchecking leaves the saved preference as it was.
				if (isChecked) {
					// 기억
					requireActivity().getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE).edit()
						.putBoolean("Check enable", isChecked).apply()
				}
			}
			else -> with(target as QrActivity) {
				useOffset = isChecked
			}
		}
	}
}
