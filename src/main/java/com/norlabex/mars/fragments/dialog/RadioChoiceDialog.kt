/*
 * Shows a radio-button choice dialog titled ROR on a rounded white background, and hands its
 * close, option-change and confirm handling to shared listener classes. The binding is created in
 * onCreateView and cleared in onDestroy. The width is reapplied through the base helper on each
 * resume.
 */
package com.norlabex.mars.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norlabex.mars.ClickDispatcher
import com.norlabex.mars.R
import app.databinding.ChoiceGroupBinding

class RadioChoiceDialog : BaseBindingDialog<RadioChoiceDialog.RadioChoiceCallback>() {
    var binding: ChoiceGroupBinding? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ChoiceGroupBinding.inflate(inflater, container, false)
        // dialog!! holds only when the fragment is shown as a dialog, because DialogFragment
        // builds its Dialog before onCreateView runs.
        dialog!!.window?.setBackgroundDrawableResource(R.drawable.white_radius_background)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        setWidthRatio()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.includedToolbar.titleText.text = "ROR"
        // The close icon uses ClickListenerAdapter4 with 6, and confirm uses ClickDispatcher with
        // 16.
        binding!!.includedToolbar.iconButton.setOnClickListener(ClickListenerAdapter4(this, 6))
        // Changes to the checked option go to CommonEToggleListener rather than to this dialog.
        binding!!.optionGroup.setOnCheckedChangeListener(CommonEToggleListener())

        binding!!.confirmButton.setOnClickListener(ClickDispatcher(this, 16))
    }

    interface RadioChoiceCallback {
        fun onSelect()
    }

    companion object {
        val TAG = RadioOptionDialog::class.java.name
    }
}
