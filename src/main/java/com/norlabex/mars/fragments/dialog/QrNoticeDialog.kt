/*
 * Shows a notice with a title, a message and one confirm button, and it cannot be cancelled by
 * back or outside touch. onCreateView binds the frame layout's four required views, then
 * onViewCreated copies title and message into them, labels the button with the ok string and
 * routes its click to a ClickDispatchListener built with this dialog and 7. title and message must
 * be assigned before the view is created to appear.
 */
package com.norlabex.mars.fragments.dialog

import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.norlabex.mars.ClickDispatchListener
import com.norlabex.mars.R
import com.norlabex.mars.subactivity.QrActivity
import app.databinding.FrameBinding

class QrNoticeDialog(val mCallback: QrActivity) : DialogFragment() {
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    var binding: FrameBinding? = null
    /**
     * title and message are copied into the views once, in onViewCreated, so later assignments are
     * not shown.
     */
    var title: String = ""
    var message: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The host activity is locked to portrait only when the dialog was given arguments.
        if (arguments != null) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Checks the button, panel, message and title views in order. viewId tracks the current
     * lookup, so the exception names the first missing one.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {

        val rootView: View = inflater.inflate(R.layout.frame, container, false)
        var viewId: Int = R.id.btn_confirm
        val btn_confirm: Button? = ViewBindings.findChildViewById(rootView, viewId)

        if (btn_confirm != null) {
            viewId = R.id.dialog_panel
            val dialog_panel: ConstraintLayout? = ViewBindings.findChildViewById(rootView, viewId)

            if (dialog_panel != null) {
                viewId = R.id.message_text_view_id
                val message_text_view_id: TextView? = ViewBindings.findChildViewById(rootView, viewId)

                if (message_text_view_id != null) {
                    viewId = R.id.title_text_view_id
                    val title_text_view_id: TextView? = ViewBindings.findChildViewById(rootView, viewId)

                    if (title_text_view_id != null) {
                        // The root of frame must be a FrameLayout or this cast throws.
                        binding = FrameBinding(rootView as FrameLayout, btn_confirm, message_text_view_id, title_text_view_id)

                        return rootView
                    }
                }
            }
        }

        val res: Resources = rootView.resources
        val missingId: String = res.getResourceName(viewId)

        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    override fun onResume() {
        super.onResume()

        // With both flags off, neither back nor an outside touch closes the notice.
        if (dialog != null) {
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.setCancelable(false)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.button.setOnClickListener(ClickDispatchListener(
            this,
            7,
        ))

        binding!!.titleText?.text = title
        binding!!.subtitleText?.text = message
        // The button label is set from R.string.ok, replacing any text it had in the layout.
        binding!!.button.setText(
            getString(
                R.string
                    .ok,
            ),
        )

    }
}
