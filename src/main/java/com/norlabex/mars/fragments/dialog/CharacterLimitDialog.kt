/*
 * Shows a dialog with one text field and sends its text to the callback when submitted.
 * onCreateView inflates the layout, checks each required child view in turn and builds the
 * binding. onViewCreated then sets the header title and wires a live character counter, the submit
 * button and the close icon. The binding exists only between onCreateView and onDestroyView, and
 * every listener reads it through !!.
 */
package com.norlabex.mars.fragments.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.norlabex.mars.R
import app.databinding.EditTextBinding
import app.databinding.ImageTextBindingBase

class CharacterLimitDialog :
    BaseBindingDialog<CharacterLimitDialog.TextSubmitCallback>() {
    companion object {
        /**
         * Count shown when the watcher receives a null sequence, giving "0/max".
         */
        const val INITIAL_COUNT = 0
    }

    interface TextSubmitCallback {
        fun onSubmit(text: String)
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; null outside that span.
     */
    var binding: EditTextBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =  inflater.inflate(R.layout.edit_text, container, false)
        // Bind the required child views; the first one missing is reported by its resource name
        var id = R.id.action_layout
        // The action layout and title are only checked for presence; neither is kept in the
        // binding.
        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.action_layout) != null) {
            id = R.id.button_submit
            val submitButton = ViewBindings.findChildViewById<Button>(view, R.id.button_submit)
            if (submitButton != null) {
                id = R.id.edit_input
                val inputField = ViewBindings.findChildViewById<EditText>(view, R.id.edit_input)
                if (inputField != null) {
                    id = R.id.header
                    val headerView = ViewBindings.findChildViewById<View>(view, R.id.header)
                    if (headerView != null) {
                        val headerBinding = ImageTextBindingBase.bind(headerView)
                        id = R.id.text_count
                        val hintText = ViewBindings.findChildViewById<TextView>(view, R.id.text_count)
                        if (hintText != null) {
                            id = R.id.text_title
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.text_title) != null) {
                                // Assumes the inflated root is a LinearLayout; any other root type
                                // fails this cast.
                                val root = view as LinearLayout
                                binding = EditTextBinding(root, submitButton, inputField, headerBinding, hintText)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds the ID of that missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references, so the binding does not outlive the dialog's view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.headerBinding.titleText.text = getString(R.string.title_onboarding)
        // The maximum is only displayed in the counter; this code does not cut input to it.
        val maxLength = resources.getInteger(R.integer.onboarding_text_max_length)
        binding!!.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(editable: Editable?) {}
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Only non-blank text enables submit; the counter is updated on every change. The length counts
                // untrimmed characters, e.g. " ab" with a maximum of 20 shows "3/20".
                if (null != sequence && sequence.trim().isNotEmpty()) {
                    binding!!.submitButton.isEnabled = true
                    binding!!.descriptionText.text = String.format("%d/%d", sequence.length, maxLength)
                } else {
                    binding!!.submitButton.isEnabled = false
                    // Blank text such as "  " still shows its full length, e.g. "2/20" with a
                    // maximum of 20.
                    binding!!.descriptionText.text = String.format("%d/%d", sequence?.length ?: INITIAL_COUNT, maxLength)
                }
            }
        })
        binding!!.submitButton.setOnClickListener {
            // Sends the untrimmed text, then closes; dismissAllowingStateLoss also works after the
            // state has been saved.
            callback.onSubmit(binding!!.inputField.text.toString())
            dismissAllowingStateLoss()
        }
        binding!!.headerBinding.iconButton.setOnClickListener {
            // Closing through the header icon dismisses without calling the callback.
            dismissAllowingStateLoss()
        }
    }
}
