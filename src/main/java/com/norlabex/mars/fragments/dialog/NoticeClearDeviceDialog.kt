/*
 * Shows a notice dialog in up to two stages, built from a metadata string whose first two
 * characters are dropped, and can send a clean-update request for the connected device.
 * onCreateView inflates the layout, checks that every listed view exists, builds the binding and
 * gets the view model. onViewCreated reads two four-character fields from the trimmed data, sets
 * underlined texts and click listeners for each enabled stage, and picks which panel shows.
 * clearDevice sends the request through RoastRepository and then closes the dialog. The binding
 * exists only between onCreateView and onDestroyView, so each binding!! call must run within that
 * span.
 */
package com.norlabex.mars.fragments.dialog

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import container.AppContainer
import com.google.android.material.search.l_2
import com.google.android.material.search.m_2
import com.google.gson.Gson
import com.norlabex.mars.ClickDispatcher
import com.norlabex.mars.ClickHandler
import com.norlabex.mars.ClickDispatchListener
import com.norlabex.mars.R
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.repository.roast.RoastRepository
import com.norlabex.mars.repository.roast.RoastResponseCallback
import com.norlabex.mars.viewmodel.ConnectedDeviceViewModel
import com.norlabex.mars.viewmodel.DeviceRoastLogCallback
import app.databinding.DialogButtonsBinding2
import app.roaster.device.UpdateDeviceCleanModel

/**
 * The two flags decide which stages get texts and listeners, and which panel is visible first;
 * device is placed into the clean-update request.
 */
class NoticeClearDeviceDialog(
    val showFirstOption: Boolean,
    val showSecondOption: Boolean,
    val device: DeviceModel?,
    val originalMeta0RawData: String,
    val isConnectedFlag: Boolean
) : BaseBindingDialog<Unit>() {
    /**
     * Set in onCreateView and cleared in onDestroyView; any access outside that window throws at
     * the binding!! call.
     */
    var binding: DialogButtonsBinding2? = null
    /**
     * Assigned in onCreateView, so reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ConnectedDeviceViewModel

    /**
     * Optional hook that finishWithCallback runs just before it dismisses the dialog.
     */
    var onDismissCallback: (() -> Unit)? = null
    /**
     * Read in each onResume, so it must be set before the dialog resumes to change the width.
     */
    var isCompactLayout = false

    val firstVideoUrl = "https://youtu.be/JqALN1uIaYc"
    val secondVideoUrl = "https://youtu.be/n-qWKcf9EL0"
    val thirdVideoUrl = "https://youtu.be/3Yo7bs_mMXc"

    /**
     * Computed once at construction and drops the first two characters, so a source string shorter
     * than two characters throws here; for example "XX0102ABCD" becomes "0102ABCD".
     */
    var trimmedRawData: String = originalMeta0RawData.substring(2, originalMeta0RawData.length)

    /**
     * With a callback set, it runs the callback and then dismisses; with none it only dismisses,
     * so dismiss runs exactly once on either path.
     */
    fun finishWithCallback() {
        onDismissCallback?.let {
            it.invoke()
            dismiss()
        } ?: dismiss()
    }
    /**
     * With no connected device the dialog is dismissed directly, and the dismiss callback is not
     * run.
     */
    fun clearDevice() {
        val rawData = trimmedRawData
        if (AppContainer.getInstance().connectedDevice.value == null) {
            dismiss()
        } else {
            // The request is sent only when the device has a MAC. The dialog is dismissed through
            // finishWithCallback either way.
            AppContainer.getInstance().connectedDevice.value?.mac?.let { uuid ->
                val request = UpdateDeviceCleanModel(device, uuid, rawData)
                Gson().toJson(request)
                // The response is handled by this callback, wrapped in RoastResponseCallback when
                // the call is enqueued.
                val callback = DeviceRoastLogCallback()
                Gson().toJson(request)
                RoastRepository.api.updateRoasterMeta(request).enqueue(RoastResponseCallback(callback))
            }
            // Runs after the request has been enqueued, without waiting for any response.
            finishWithCallback()
        }
    }
    /**
     * Switches to the bottom panel and hides the top one; it needs a live binding.
     */
    fun showResultView() {
        binding!!.bottomPanel.visibility = View.VISIBLE
        binding!!.topPanel.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the root is cast to LinearLayout below, so
        // the layout's root must be one.
        val root = inflater.inflate(R.layout.dialog_buttons_2, container, false)
        // Every listed view is required; a missing one fails with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val cancelButton = ViewBindings.findChildViewById<Button>(root, R.id.buttonCancel) ?: missingView(R.id.buttonCancel)
        val confirmButton = ViewBindings.findChildViewById<Button>(root, R.id.buttonConfirm) ?: missingView(R.id.buttonConfirm)
        val nextButton = ViewBindings.findChildViewById<Button>(root, R.id.buttonNext) ?: missingView(R.id.buttonNext)
        val backButton = ViewBindings.findChildViewById<Button>(root, R.id.buttonBack) ?: missingView(R.id.buttonBack)
        val divider1 = ViewBindings.findChildViewById<View>(root, R.id.divider) ?: missingView(R.id.divider)
        val divider2 = ViewBindings.findChildViewById<View>(root, R.id.divider2) ?: missingView(R.id.divider2)
        val privateContainer = ViewBindings.findChildViewById<LinearLayout>(root, R.id.privateReadContainer) ?: missingView(R.id.privateReadContainer)
        val topPanel = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.topPanel) ?: missingView(R.id.topPanel)
        val primaryContainer = ViewBindings.findChildViewById<LinearLayout>(root, R.id.primaryTextContainer) ?: missingView(R.id.primaryTextContainer)
        val bottomPanel = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.bottomPanel) ?: missingView(R.id.bottomPanel)
        val nameText = ViewBindings.findChildViewById<TextView>(root, R.id.nameText) ?: missingView(R.id.nameText)
        val stageCodeText = ViewBindings.findChildViewById<TextView>(root, R.id.stageCodeText) ?: missingView(R.id.stageCodeText)
        val titleText = ViewBindings.findChildViewById<TextView>(root, R.id.titleText) ?: missingView(R.id.titleText)
        val stageText = ViewBindings.findChildViewById<TextView>(root, R.id.stageText) ?: missingView(R.id.stageText)
        val privateReadText = ViewBindings.findChildViewById<TextView>(root, R.id.privateReadText) ?: missingView(R.id.privateReadText)
        val privateTitleText = ViewBindings.findChildViewById<TextView>(root, R.id.privateTitleText) ?: missingView(R.id.privateTitleText)
        val messageText = ViewBindings.findChildViewById<TextView>(root, R.id.messageText) ?: missingView(R.id.messageText)
        val primaryText = ViewBindings.findChildViewById<TextView>(root, R.id.primaryText) ?: missingView(R.id.primaryText)
        // Only the root, the four buttons, both panels and the title and message texts are kept in
        // the binding.
        binding = DialogButtonsBinding2(
            root as LinearLayout, cancelButton, confirmButton,
            nextButton, backButton, topPanel, bottomPanel,
            titleText, messageText
        )
        // Scoped to this fragment; the factory is built with the application taken from the
        // hosting activity.
        val connectedDeviceViewModel: ConnectedDeviceViewModel by viewModels {
            ConnectedDeviceViewModel.Factory(requireActivity().application)
        }
        // Reading the delegate here creates the view model at once, so viewModel is ready from
        // onCreateView onward.
        viewModel = connectedDeviceViewModel
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Width is reapplied on every resume: 0.4 in compact layout, 0.72 otherwise.
     */
    override fun onResume() {
        super.onResume()
        if (isCompactLayout) {
            setWidthRatio(0.4)
        } else {
            setWidthRatio(0.72)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs at least eight characters after trimming, so ten in the source string; for
        // "0102ABCD" this gives "0102" and then "ABCD", and shorter data throws
        // StringIndexOutOfBoundsException.
        val loadedFileVersion = trimmedRawData.substring(0, 4)
        val apimVersion = trimmedRawData.substring(4, 8)

        // Listeners are attached only for an enabled stage, so the views of a disabled stage get
        // no click handling.
        if (showFirstOption) {
            val spannableFirst = SpannableString(getString(R.string.dialog_clear_device_first_stage))
            // The underline spans the whole string, from index 0 to its length.
            spannableFirst.setSpan(UnderlineSpan(), 0, spannableFirst.length, 0)
            binding!!.titleText.text = spannableFirst
            binding!!.titleText.setOnClickListener(ClickHandler(this, 11))
            binding!!
                .confirmButton
                .setOnClickListener(ClickDispatcher(this, 13))
            binding!!
                .cancelButton
                .setOnClickListener(ClickDispatchListener(this, 13))
        }
        if (showSecondOption) {
            val spannableSecond = SpannableString(getString(R.string.dialog_clear_device_second_stage))
            spannableSecond.setSpan(UnderlineSpan(), 0, spannableSecond.length, 0)
            binding!!.messageText.text = spannableSecond
            binding!!.messageText.setOnClickListener(l_2(this, 14))
            binding!!
                .backButton
                .setOnClickListener(m_2(this, 13))
            binding!!
                .nextButton
                .setOnClickListener(ClickListenerAdapter4(this, 4))
        }

        // Both flags or only the first show the top panel; only the second, or neither, shows the
        // bottom panel through showResultView.
        if (showFirstOption && showSecondOption) {
            binding!!.bottomPanel.visibility = View.GONE
            binding!!.topPanel.visibility = View.VISIBLE
        } else if (showFirstOption) {
            binding!!.bottomPanel.visibility = View.GONE
            binding!!.topPanel.visibility = View.VISIBLE
        } else {
            showResultView()
        }
    }

    companion object {
        const val REQUEST_FLAG_DEFAULT = 0
    }
}
