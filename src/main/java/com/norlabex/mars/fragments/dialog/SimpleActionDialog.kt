/*
 * Shows the action-confirmation layout and texts on a transparent-background window and reports
 * back through a single onCancel callback. Its binding exists from onCreateView to onDestroy, and
 * onViewCreated wires both buttons within that window of the lifecycle.
 */
package com.norlabex.mars.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norlabex.mars.ClickListenerAdapter4
import com.norlabex.mars.R
import app.databinding.LoadingFormBinding

/**
 * Reports through onCancel only. confirmButton triggers it, while cancelButton goes through
 * com.norlabex.mars.ClickListenerAdapter4 with code 8.
 */
class SimpleActionDialog(override val callback: SimpleActionDialog.SimpleActionCallback) : BaseBindingDialog<SimpleActionDialog.SimpleActionCallback>() {
    var binding: LoadingFormBinding? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A transparent window background replaces the default dialog frame, so only the layout's
        // own drawing shows.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        binding = LoadingFormBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The width ratio is reapplied each time the dialog resumes.
        setWidthRatio()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.descriptionText.text = getString(R.string.recipe_dialog_details)
        binding!!.nameText.text = getString(R.string.action_confirmation)
        binding!!.cancelButton.setOnClickListener(ClickListenerAdapter4(this, 8))
        // The callback runs before dismiss, so it fires while the dialog is still attached.
        binding!!.confirmButton.setOnClickListener {
            callback.onCancel()
            dismiss()
        }

    }

    interface SimpleActionCallback {
        fun onCancel()
    }
}
