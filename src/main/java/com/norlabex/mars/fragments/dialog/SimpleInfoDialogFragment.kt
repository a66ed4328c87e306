/*
 * Shows a one-button info dialog with a title, a message and an optional button label, and sets
 * its width as a share of the screen on each resume. The constructor chosen sets the state read
 * later: a button label, a fixed width of 40, or compact mode. onCreateView inflates the binding,
 * onViewCreated fills it and hooks up the button, and onDestroy releases it.
 */
package com.norlabex.mars.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norlabex.mars.R
import app.databinding.ButtonTextBinding

open class SimpleInfoDialogFragment : BaseBindingDialog<Unit>, View.OnClickListener {
    protected val title: String
    protected val content: String
    /**
     * When this is set, the action button calls it and the dialog stays open. When it is null, the
     * button dismisses the dialog.
     */
    var resultProvider: (() -> Unit)? = null
    private var dialogHeight :Int?=null
    private var compactMode = false

    /**
     * Constructs the alert message dialog with the given parameters.
     *
     * @param title The title of the dialog.
     * @param content The main content of the dialog.
     */
    constructor(title: String, content: String) {
        this.title = title
        this.content = content
    }

    constructor(title: String, content: String, buttonContent: String) {
        this.title = title
        this.content = content
        // Property initializers, including buttonText = null below, run before a secondary
        // constructor's body, so this label survives.
        this.buttonText = buttonContent
    }

    constructor(title: String, content: String, height: Int) {
        this.title = title
        this.content = content
        this.dialogHeight = 40
    }

    constructor(title: String, content: String, compact: Any) {
        this.title = title
        this.content = content
        // Any third argument that is neither a String nor an Int resolves to this overload, and
        // its value is never read.
        this.compactMode=true
    }

    override fun onClick(v: View?) {
        when(v?.id){
            // invoke() returns a non-null Unit, so the elvis branch runs only when resultProvider
            // is null.
            R.id.action_button -> { resultProvider?.invoke()?: run{dismiss()} }

        }

    }

    private var binding: ButtonTextBinding? = null

    protected var buttonText: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog!!.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val inflated = ButtonTextBinding.inflate(inflater, parent)
        binding = inflated
        return inflated.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // onViewCreated dereferences binding with !!, so it must stay non-null from onCreateView
        // until this point.
        binding=null
    }

    /**
     * The width, in percent of the screen, is applied on every resume. A set dialogHeight wins;
     * otherwise compact mode uses 40 and the default is 72.
     */
    override fun onResume() {
        super.onResume()
        when(dialogHeight) {
            // The percentage is divided as a Double, so 72 becomes 0.72 rather than truncating to
            // 0.
            null -> { if(compactMode) setWidthRatio(40 / 100.0) else setWidthRatio(72 / 100.0)}
            else -> {setWidthRatio(dialogHeight!! / 100.0)}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title fills subtitleText and the content fills titleText.
        binding!!.subtitleText.text = title
        binding!!.titleText.text = content
        // Without a label, the layout's default button text is kept.
        buttonText?.let {
            binding!!.actionButton.text=it
        }
        binding!!.actionButton.setOnClickListener(this)
    }
}
