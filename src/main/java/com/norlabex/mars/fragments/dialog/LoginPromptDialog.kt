/*
 * Shows a two-button prompt on the scouting_fragment layout: confirm starts AccountActivityKt and
 * closes the dialog, and cancel only closes it. Both buttons go through onClick, which dispatches
 * by view id. The width ratio is reapplied on every resume: 0.4 when dimmed, otherwise 0.72.
 */
package com.norlabex.mars.fragments.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.norlabex.mars.R
import com.norlabex.mars.subactivity.AccountActivityKt

class LoginPromptDialog() : BaseBindingDialog<Unit>(), View.OnClickListener {

	/**
	 * Any call to this constructor selects the dimmed variant, which onResume passes to
	 * setWidthRatio as 0.4.
	 */
	constructor(dimmed: Int) : this() {
		isDimmed = true
	}

	override fun onClick(v: View?) {
		// Clicks from views with any other id do nothing.
		when (v?.id) {
			R.id.button_validate -> {
				startActivity(Intent(requireActivity(), AccountActivityKt::class.java))
				dismiss()
			}

			R.id.button_cancel -> {
				dismiss()
			}
		}
	}

	/**
	 * False unless the secondary constructor was used; onResume reads it.
	 */
	private var isDimmed = false

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// The safe call does nothing when no dialog exists.
		dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
		return inflater.inflate(R.layout.scouting_fragment, container, false)
	}

	private lateinit var btnLogin: Button
	private lateinit var btnCancel: Button

	override fun onResume() {
		super.onResume()
		if (isDimmed) {
			setWidthRatio(0.4)
		} else {
			setWidthRatio(0.72)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		btnCancel = view.findViewById(R.id.button_cancel)
		btnLogin = view.findViewById(R.id.button_validate)
		btnCancel.setOnClickListener { onClick(it) }
		btnLogin.setOnClickListener { onClick(it) }
	}
}
