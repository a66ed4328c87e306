/*
 * Presents a confirm/cancel dialog that reports the user's choice through an ActionListener and
 * then closes. onCreateView inflates dialog_buttons and keeps its binding, and onViewCreated wires
 * the cancel, confirm and header buttons to lambdas. Each of those lambdas closes with
 * dismissAllowingStateLoss, so the dialog can close even after the host has saved its state.
 */
package com.norlabex.mars.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norlabex.mars.R
import com.norlabex.mars.fragments.FragSubscription
import app.databinding.DialogButtonsBinding

class SubscriptionDialogFragment (listener: ActionListener) :
    BaseBindingDialog<Unit>(), View.OnClickListener {

    private var binding: DialogButtonsBinding?=null

    /**
     * The listener is held as nullable, so each callback goes through a safe call.
     */
    private val listener: ActionListener? = listener

    interface ActionListener {
        fun onCancel()
        fun onConfirm()
    }

    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.btn_back -> dismissAllowingStateLoss()
            R.id.btn_cancel -> {
                listener?.onCancel()
                dismissAllowingStateLoss()
            }
            R.id.btn_confirm -> {
                listener?.onConfirm()
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // This button reports the cancel to the listener, then dismisses.
        binding!!.cancelButton .setOnClickListener {
            listener?.onCancel()
            dismissAllowingStateLoss()
        }

        // The listener is called before the dismiss is requested.
        binding!!.confirmButton .setOnClickListener {
            listener?.onConfirm()
            dismissAllowingStateLoss()
        }

        // The header button only closes the dialog, and neither listener method is called.
        binding!!.headerInclude.button.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding!!.headerInclude.titleText.setText(getString(R.string.done))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated with attachToRoot set to false and then returned, which leaves
        // attaching it to the fragment.
        val view: View = inflater.inflate(R.layout.dialog_buttons, parent,false)
        val binding= DialogButtonsBinding.bind(view)
        this.binding=binding
        return binding.root
    }

    companion object {
        const val zero = 0
        const val TAG = "SubscriptionSelectDialog"
    }
}
