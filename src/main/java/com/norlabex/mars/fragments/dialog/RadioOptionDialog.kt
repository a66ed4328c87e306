/*
 * Dialog fragment that inflates its layout, checks that each required child view exists and builds
 * a ChoiceGroupBinding2 from them, throwing with the resource name of the first view not found.
 * The binding lives from onCreateView until onDestroy clears it, and the binding!! accesses in
 * onViewCreated rely on that span. onViewCreated sets the title and attaches listeners:
 * ClickDispatchListener with 15 on the toolbar icon, MultiClickListener with 12 on the confirm
 * button, and a new CommonDToggleListener on the group.
 */
package com.norlabex.mars.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.norlabex.mars.ClickDispatchListener
import com.norlabex.mars.MultiClickListener
import com.norlabex.mars.R
import app.databinding.ChoiceGroupBinding2
import app.databinding.ImageTextBindingBase

class RadioOptionDialog:
    BaseBindingDialog<RadioOptionDialog.OptionSelectedCallback>() {
    interface OptionSelectedCallback {
        fun onSelect()
    }

    private var binding: ChoiceGroupBinding2? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(2131493012, container, false)
        // 逐个查找必需的子视图，缺失时报告其资源名
        var id = 2131296516
        val button = ViewBindings.findChildViewById<Button>(view, id)
        if (button != null) {
            id = 2131297148
            val headerView = ViewBindings.findChildViewById<View>(view, id)
            if (headerView != null) {
                val header = ImageTextBindingBase.bind(headerView)
                id = 2131297437
                val group = ViewBindings.findChildViewById<RadioGroup>(view, id)
                if (group != null) {
                    id = 2131297440
                    // The two radio buttons are only checked for presence; neither is kept in the
                    // binding.
                    if (ViewBindings.findChildViewById<RadioButton>(view, id) != null) {
                        id = 2131297441
                        if (ViewBindings.findChildViewById<RadioButton>(view, id) != null) {
                            val layout = view as ConstraintLayout
                            binding = ChoiceGroupBinding2(layout, button, header, group)
                            // dialog!! throws if the fragment has no dialog when its view is
                            // created.
                            dialog!!.window?.setBackgroundDrawableResource(R.drawable.bg_dialog_shape)
                            return layout
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any binding!! access after this point throws.
        binding=null
    }

    override fun onResume() {
        super.onResume()
        setWidthRatio()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.includedToolbar.titleText.text = getString(R.string.roastProfile)
        binding!!.includedToolbar.iconButton.setOnClickListener(ClickDispatchListener(this, 15))
        binding!!.optionGroup.setOnCheckedChangeListener(CommonDToggleListener())
        binding!!.confirmButton.setOnClickListener(MultiClickListener(this, 12))
    }
}
