/*
 * Shows a dialog where the user types a coupon code and applies it as a VIP coupon. onCreateView
 * inflates the layout, checks that each expected view exists and builds the binding. onViewCreated
 * then wires the input field, both buttons and an observer of the view model's status. A save
 * click sends the trimmed code through CrmRepository.api with a callback tied to the view model,
 * and the observer later hides the progress bar and shows a success or failure info dialog. The
 * binding exists only between onCreateView and onDestroyView, and the !! accesses depend on that.
 */
package com.norlabex.mars.fragments.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import com.google.android.material.textfield.TextInputLayout
import com.norlabex.mars.R
import com.norlabex.mars.repository.roast.CrmRepository
import com.norlabex.mars.repository.roast.TaskIdCallback
import com.norlabex.mars.viewmodel.CrmUuidCallback
import com.norlabex.mars.viewmodel.CrmViewModel
import app.databinding.EditDialogBinding
import app.request.ApplyCouponVipInput

class CouponDialog : BaseBindingDialog<Unit?>() {
    /**
     * Set only when every checked view is found in onCreateView, and cleared in onDestroyView; the
     * listeners and the observer read it with !!, so they must run only while the view exists.
     */
    private var binding: EditDialogBinding? = null

    companion object {
        /**
         * Status code treated as a successful apply; any other code is handled as a failure.
         */
        private const val ZERO_VALUE = 0
    }

    /**
     * Scoped to this fragment and created on first access of value, so the factory's
     * requireActivity call runs only once the fragment is attached.
     */
    private val viewModelLazy: Lazy<CrmViewModel> = viewModels {
        CrmViewModel.CrmViewModelFactory(requireActivity().application)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.edit_dialog, container, false)
        // Every view of the layout must be present; the first missing one is reported by its id
        var missingId = 2131296534
        val btnCancel = ViewBindings.findChildViewById<Button>(rootView, 2131296534)
        if (btnCancel != null) {
            missingId = 2131296546
            val btnConform = ViewBindings.findChildViewById<Button>(rootView, 2131296546)
            if (btnConform != null) {
                missingId = 2131296772
                // This view and the next three are only tested for presence; they are not passed
                // into the binding.
                if (ViewBindings.findChildViewById<View>(rootView, 2131296772) != null) {
                    missingId = 2131296809
                    val inputField = ViewBindings.findChildViewById<EditText>(rootView, 2131296809)
                    if (inputField != null) {
                        missingId = 2131297072
                        if (ViewBindings.findChildViewById<LinearLayout>(rootView, 2131297072) != null) {
                            missingId = 2131297403
                            val progressBar = ViewBindings.findChildViewById<ProgressBar>(rootView, 2131297403)
                            if (progressBar != null) {
                                missingId = 2131297675
                                if (ViewBindings.findChildViewById<TextInputLayout>(rootView, 2131297675) != null) {
                                    missingId = 2131297755
                                    if (ViewBindings.findChildViewById<TextView>(rootView, 2131297755) != null) {
                                        // The cast assumes the layout root is a ConstraintLayout;
                                        // any other root type throws ClassCastException.
                                        val root = rootView as ConstraintLayout
                                        binding = EditDialogBinding(root, btnCancel, btnConform, inputField, progressBar)
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so nothing touches them after the view is destroyed.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        setWidthRatio()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts disabled and becomes enabled only through the text watcher below.
        binding!!.saveButton.isEnabled = false
        binding!!.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Enabled only when the trimmed text is longer than 3 characters: " AB12 " trims
                // to 4 and enables the button, while "ABC" keeps it disabled.
                binding!!.saveButton.isEnabled = s.toString().trim().length > 3
            }
        })
        binding!!.saveButton.setOnClickListener(View.OnClickListener {
            val couponCode = binding!!.inputField.text.toString().trim()
            // Stays visible until a "GET" status event reaches the observer below.
            binding!!.progressBar.visibility = View.VISIBLE
            val viewModel = viewModelLazy.value
            val context = requireContext()
            val callback = CrmUuidCallback(viewModel, context)
            // When applyVipCoupon returns null, nothing is enqueued and no status event follows.
            CrmRepository.api.applyVipCoupon(ApplyCouponVipInput(couponCode))?.enqueue(TaskIdCallback(callback))
        })
        binding!!.cancelButton.setOnClickListener(View.OnClickListener { dismiss() })
        // Observing with viewLifecycleOwner stops delivery after onDestroyView, which is when
        // binding becomes null.
        viewModelLazy.value.status.observe(viewLifecycleOwner) { responseEventEvent ->
            val responseEvent = responseEventEvent?.contentIfNotHandled
            // Acts only when contentIfNotHandled returns an event and its name is "GET"; any other
            // event leaves the progress bar as it is.
            if (responseEvent != null && responseEvent.event == "GET") {
                binding!!.progressBar.visibility = View.INVISIBLE

                if (responseEvent.code == ZERO_VALUE) {
                    val resultDialog = SimpleInfoDialogFragment(
                        getString(R.string.success),
                        getString(R.string.please_enter_coupon)
                    )
                    // On success, closing the info dialog also dismisses this dialog.
                    resultDialog.resultProvider = { dismiss() }
                    resultDialog.show(childFragmentManager, "CouponDialog")
                } else if (responseEvent.code != ZERO_VALUE && responseEvent.msg != null) {
                    val resultDialog = SimpleInfoDialogFragment(
                        getString(R.string.failure),
                        responseEvent.msg
                    )
                    resultDialog.show(childFragmentManager, "CouponDialog")
                }
            }
        }
    }
}
