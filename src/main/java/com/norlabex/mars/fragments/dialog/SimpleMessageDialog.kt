/*
 * Shows a one-button message dialog with a fixed title and subtitle; the button only dismisses it.
 */
package com.norlabex.mars.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norlabex.mars.R
import app.databinding.ButtonTextBinding

class SimpleMessageDialog : BaseBindingDialog<Unit>() {
	/**
	 * Null until onCreateView sets it; the !! uses in onViewCreated depend on that order.
	 */
	var binding: ButtonTextBinding? = null

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// dialog!! throws if the fragment has no dialog when its view is created.
		dialog!!.window?.setBackgroundDrawableResource(android.R.color.transparent)
		binding = ButtonTextBinding.inflate(inflater, container)
		return binding!!.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding!!.subtitleText.text = getString(R.string.validation_valide_sent)
		binding!!.titleText.text = getString(R.string.nav_point)
		binding!!.actionButton.setOnClickListener { dismiss() }
	}

	companion object {
		private const val DEFAULT_VALUE = 0
	}
}
