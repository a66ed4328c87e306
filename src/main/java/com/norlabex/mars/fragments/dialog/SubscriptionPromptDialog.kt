/*
 * Shows an upgrade prompt on the same scouting_fragment layout as the login prompt and replaces
 * its title, body and confirm-button texts. Confirm starts SubscriptionVipActivity and closes the
 * dialog; cancel only closes it.
 */
package com.norlabex.mars.fragments.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.norlabex.mars.R
import com.norlabex.mars.subactivity.SubscriptionVipActivity

class SubscriptionPromptDialog : BaseBindingDialog<Unit>(), View.OnClickListener {

	/**
	 * Dispatches by view id; clicks from any other id are ignored.
	 */
	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.button_validate -> {
				startActivity(Intent(requireActivity(), SubscriptionVipActivity::class.java))
				dismiss()
			}

			R.id.button_cancel -> {
				dismiss()
			}
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// Unlike the login prompt, dialog!! throws here when no dialog exists.
		dialog!!.window?.setBackgroundDrawableResource(android.R.color.transparent)
		return inflater.inflate(R.layout.scouting_fragment, container, false)
	}

	/**
	 * Assigned in onViewCreated; reading any of them earlier throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var tvTitle: TextView
	private lateinit var tvContent: TextView
	private lateinit var btnLvGrade: Button
	private lateinit var btnCancel: Button

	override fun onResume() {
		super.onResume()
		// setWidthRatio gets 0.72 on every resume, matching the non-dimmed login prompt.
		setWidthRatio(0.72)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		tvTitle = view.findViewById(R.id.scout_message)
		tvContent = view.findViewById(R.id.settings_data)
		btnCancel = view.findViewById(R.id.button_cancel)
		btnLvGrade = view.findViewById(R.id.button_validate)
		// These strings overwrite whatever the shared layout shows, so one layout serves both
		// prompts.
		tvTitle.text = getString(R.string.un_regular)
		tvContent.text = getString(R.string.unlock_content)
		btnLvGrade.text = getString(R.string.lvup_vip)
		btnCancel.setOnClickListener { onClick(it) }
		btnLvGrade.setOnClickListener { onClick(it) }
	}
}
