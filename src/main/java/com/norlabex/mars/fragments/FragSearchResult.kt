/*
 * Inflates a layout, checks that all its child views are present, and keeps a binding to its root
 * and button. A click on that button is forwarded to the attached ActionListener. The binding
 * lives from onCreateView to onDestroyView, and onViewCreated relies on it being set.
 */
package com.norlabex.mars.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.norlabex.mars.R
import app.databinding.ButtonBarBinding

class FragSearchResult : BaseFragment<FragSearchResult.ActionListener>(), View.OnClickListener {

	interface ActionListener {
		fun onButtonClicked()
	}

	private var binding: ButtonBarBinding? = null

	/**
	 * Clicks from any other view are ignored.
	 */
	override fun onClick(v: View?) = when (v?.id) {
		R.id.button -> requireAttached().onButtonClicked()
		else -> {}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
	}

	/**
	 * Fails fast with NullPointerException, naming the first missing view, instead of returning a
	 * partly built view.
	 */
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val view = inflater.inflate(2131493019, container, false)
		// Every view of the layout must be present; the first missing one is reported
		var missingId = R.id.button
		val button = ViewBindings.findChildViewById<Button>(view, R.id.button)
		if (button != null) {
			// missingId is updated before each lookup, so when a lookup fails it still holds the
			// id that was being searched for.
			missingId = 2131296762
			if (ViewBindings.findChildViewById<ImageView>(view, 2131296762) != null) {
				missingId = 2131296763
				if (ViewBindings.findChildViewById<TextView>(view, 2131296763) != null) {
					missingId = 2131297397
					if (ViewBindings.findChildViewById<ProgressBar>(view, 2131297397) != null) {
						missingId = 2131297399
						if (ViewBindings.findChildViewById<ProgressBar>(view, 2131297399) != null) {
							missingId = 2131297449
							if (ViewBindings.findChildViewById<RecyclerView>(view, 2131297449) != null) {
								val root = view as RelativeLayout
								// Only the root and button are kept. The other views are checked
								// for presence but not stored.
								binding = ButtonBarBinding(root, button)
								return root
							}
						}
					}
				}
			}
		}
		val resourceName = view.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: $resourceName")
	}

	override fun onDestroy() {
		super.onDestroy()
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Clearing the binding stops the fragment from holding views after they are destroyed; it
		// is rebuilt on the next onCreateView.
		binding = null
	}

	override fun onPause() {
		super.onPause()
	}

	override fun onResume() {
		super.onResume()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding!!.button.setOnClickListener { v -> onClick(v) }
	}

}
