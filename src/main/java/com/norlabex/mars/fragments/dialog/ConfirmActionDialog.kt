/*
 * Shows a confirm/cancel prompt whose two texts come from fixed string resources, and reports only
 * a confirmation back through the callback passed to its constructor. The binding lives from
 * onCreateView until onDestroy, and onViewCreated relies on it already being set.
 */
package com.norlabex.mars.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norlabex.mars.R
import app.databinding.LoadingFormBinding

class ConfirmActionDialog(override val callback: ConfirmActionDialog.ConfirmActionCallback) : BaseBindingDialog<ConfirmActionDialog.ConfirmActionCallback>() {
    var binding: LoadingFormBinding? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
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
        // The width is reapplied through the base class helper each time the dialog resumes.
        setWidthRatio()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.descriptionText.text = getString(R.string.recipe_dialog_details)
        binding!!.nameText.text = getString(R.string.action_confirmation)
        // The callback runs before dismiss, so onConfirm fires while the dialog is still attached;
        // the cancel button dismisses without notifying the callback at all.
        binding!!.confirmButton.setOnClickListener { v: View? ->
            callback.onConfirm()
            dismiss()
        }
        binding!!.cancelButton.setOnClickListener { v: View? ->
            dismiss()
        }
    }

    interface ConfirmActionCallback {
        fun onConfirm()
    }
}
