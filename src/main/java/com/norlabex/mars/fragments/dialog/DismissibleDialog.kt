/*
 * Shows an advanced-settings dialog with five switches. It inflates its layout, checks that every
 * expected view is present, and wraps the views it uses in a SwitchesBinding. onViewCreated sets
 * each switch from the constructor values. It then enables or disables the lock switch, the switch
 * that depends on it and the status text according to the user's role from AppContainer. onResume
 * stops taps outside from closing the dialog and sets its width ratio.
 */
package com.norlabex.mars.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.google.android.material.switchmaterial.SwitchMaterial
import com.norlabex.mars.ClickDispatcher
import com.norlabex.mars.R
import com.norlabex.mars.beans.auth.Groups
import com.norlabex.mars.fragments.ToggleCheckedListener
import app.databinding.ImageTextBindingBase
import app.databinding.SwitchesBinding
import container.AppContainer

/**
 * Each flag gives one switch its initial checked state. mode is compared only with 0.
 */
class DismissibleDialog(
    val firstEnabled: Boolean,
    val secondEnabled: Boolean,
    val locked: Boolean,
    val notifyEnabled: Boolean,
    val mode: Int,
    val mCallback: SwitchSettingsListener
) : BaseBindingDialog<Unit>() {
    /**
     * This holds a value only between onCreateView and onDestroy, and binding!! throws outside
     * that window.
     */
    var binding: SwitchesBinding? = null

    /**
     * Any lookup that finds no view throws a NullPointerException naming the resource id, whether
     * or not its result is kept.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.app_dialog, container, false)
        ViewBindings.findChildViewById<Barrier>(view, R.id.barrier)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.barrier))
        val closeButton =
            ViewBindings.findChildViewById<Button>(view, R.id.closeButton)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.closeButton))
        ViewBindings.findChildViewById<View>(view, R.id.pumpMDiv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pumpMDiv))
        ViewBindings.findChildViewById<View>(view, R.id.pumpSDiv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pumpSDiv))
        ViewBindings.findChildViewById<View>(view, R.id.pumpTDiv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pumpTDiv))
        ViewBindings.findChildViewById<Guideline>(view, R.id.g_1)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.g_1))
        ViewBindings.findChildViewById<Guideline>(view, R.id.g2)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.g2))
        val headerView =
            ViewBindings.findChildViewById<View>(view, R.id.layout_test_check)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.layout_test_check))
        val headerBinding = ImageTextBindingBase.bind(headerView)
        // The binding names do not match the view ids: switchA is R.id.switchC, switchB is
        // switchD, switchC is switchE, switchD is switchG and switchE is switchH. statusText is
        // R.id.txtPumpT.
        val switchA =
            ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.switchC)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.switchC))
        val switchB =
            ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.switchD)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.switchD))
        val switchC =
            ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.switchE)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.switchE))
        val switchD =
            ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.switchG)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.switchG))
        val switchE =
            ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.switchH)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.switchH))
        ViewBindings.findChildViewById<TextView>(view, R.id.txtPump)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtPump))
        ViewBindings.findChildViewById<TextView>(view, R.id.txtPumpS)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtPumpS))
        ViewBindings.findChildViewById<TextView>(view, R.id.txtPumpM)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtPumpM))
        val statusText =
            ViewBindings.findChildViewById<TextView>(view, R.id.txtPumpT)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtPumpT))
        binding = SwitchesBinding(
            view as ConstraintLayout,
            closeButton,
            headerBinding,
            switchA,
            switchB,
            switchC,
            switchD,
            switchE,
            statusText
        )
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The ?. skips this call when no Dialog object exists yet.
        dialog?.setCanceledOnTouchOutside(false)
        setWidthRatio(0.53)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.headerBinding.titleText.text = getString(R.string.advSettings)
        binding!!.headerBinding.iconButton.setOnClickListener(
            ClickListenerAdapter4(
                this,
                5
            )
        )
        // This listener is attached before switchD.isChecked is set below. CompoundButton calls
        // its listener when the checked state changes, so locked = true fires it once during
        // setup.
        binding!!.switchD.setOnCheckedChangeListener(ToggleCheckedListener(this, 1))
        binding!!.closeButton.setOnClickListener(ClickDispatcher(this, 14))

        binding!!.switchC.isChecked = firstEnabled
        // switchE shows secondEnabled only while locked. For example, locked = false with
        // secondEnabled = true leaves it unchecked.
        binding!!.switchE.isChecked = if (locked) secondEnabled else false
        binding!!.switchD.isChecked = locked
        if (locked) {
            binding!!.switchE.isEnabled = false
        }

        binding!!.switchA.isChecked = notifyEnabled
        // Only mode 0 checks switchB. Any other value, such as 1, leaves it unchecked.
        binding!!.switchB.isChecked = mode == 0

        // Only roles from ROLE_LV1 up to ROLE_ADMIN may change these settings
        val group = AppContainer.getInstance().getRole()
        // The range includes both ends. Because this block runs last, a role inside it re-enables
        // switchE even when locked disabled it above.
        if (group >= Groups.ROLE_LV1 && group <= Groups.ROLE_ADMIN) {
            binding!!.statusText.isEnabled = true
            binding!!.switchD.isEnabled = true
            binding!!.switchE.isEnabled = true
        } else {
            binding!!.statusText.isEnabled = false
            binding!!.switchD.isEnabled = false
            binding!!.switchE.isEnabled = false
        }
    }

    /**
     * There is one method for each setting passed to the constructor, and mode is reported as an
     * Int.
     */
    interface SwitchSettingsListener {
        fun onSecondEnabledChanged(enabled: Boolean)
        fun onLockedChanged(enabled: Boolean)
        fun onNotifyEnabledChanged(enabled: Boolean)
        fun onModeChanged(mode: Int)
        fun onFirstEnabledChanged(enabled: Boolean)
    }

    companion object {
        val TAG = DismissibleDialog::class.simpleName
    }
}
