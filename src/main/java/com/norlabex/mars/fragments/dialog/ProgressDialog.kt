/*
 * Builds its whole layout in code, with no layout resource: a horizontal row holding the spinner,
 * then the message text, with the caller's text read from the fragment arguments.
 */
package com.norlabex.mars.fragments.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * An indeterminate progress spinner with the message given under KEY_PROGRESS_MESSAGE. It cannot
 * be cancelled by the user; the caller dismisses it.
 */
class ProgressDialog : DialogFragment() {

    companion object {
        /**
         * Key of the message string in the arguments bundle.
         */
        const val KEY_PROGRESS_MESSAGE = "KEY_PROGRESS_MESSAGE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Converts 24 dp to pixels, e.g. a density of 2.0 gives 48 px.
        val padding = (24 * resources.displayMetrics.density).toInt()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = Gravity.CENTER_VERTICAL
        layout.setPadding(padding, padding, padding, padding)
        layout.addView(ProgressBar(context))
        val message = TextView(context)
        // Only left padding, so the text keeps a gap from the spinner while the row's padding
        // frames both.
        message.setPadding(padding, 0, 0, 0)
        // With no arguments or no such key, the message stays empty.
        message.text = arguments?.getString(KEY_PROGRESS_MESSAGE) ?: ""
        layout.addView(message)
        return layout
    }
}
