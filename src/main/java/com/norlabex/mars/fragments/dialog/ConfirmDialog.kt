/*
 * Asks the user to confirm a heating adjustment in a centered dialog that is 40% of the screen
 * wide, and reports the answer through onConfirm or onCancel. Each of the three buttons dismisses
 * the dialog, and only the header icon closes it without notifying the callback.
 */
package com.norlabex.mars.fragments.dialog

import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.norlabex.mars.R
import app.databinding.LinearButtonsBinding

class ConfirmDialog(override val callback: ConfirmDialog.ConfirmDialogCallback) : BaseBindingDialog<ConfirmDialog.ConfirmDialogCallback>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var binding: LinearButtonsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LinearButtonsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        dialog!!.window!!.apply {
            val size = Point()
            windowManager.defaultDisplay.getSize(size)
            // The width is 40% of the display width truncated to an int, so 1080 px gives 432 px,
            // and the height wraps the content; this runs again on every resume.
            setLayout((size.x * 0.4).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.headerBinding.titleText.text = getString(R.string.dialog_heating_adjust)
        // secondButton is the confirm action and firstButton the cancel action, and each calls the
        // callback before dismissing.
        binding!!.secondButton.setOnClickListener {
            callback.onConfirm()
            dismiss()
        }
        binding!!.firstButton.setOnClickListener {
            callback.onCancel()
            dismiss()
        }
        binding!!.headerBinding.iconButton.setOnClickListener {
            dismiss()
        }
    }

    interface ConfirmDialogCallback {
        fun onConfirm()
        fun onCancel()
    }
}
