/*
 * A dialog fragment where the user types a code and submits it. onCreateView inflates the form
 * layout, checks its required children and builds FormBinding2 by hand. onViewCreated then wires
 * the text watcher and both buttons through that binding, and onDestroyView clears it again. The
 * submit button stays disabled until the trimmed text is longer than six characters. Pressing it
 * enqueues a share-inbox request whose callback is tied to the activity-scoped ShareListViewModel,
 * then closes the dialog.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import com.norlabex.mars.R
import com.norlabex.mars.viewmodel.ShareListViewModel
import com.norlabex.mars.viewmodel.ShareProfileCallback
import app.network.callback.ProfileRepository
import app.databinding.FormBinding2

class ShareProfileAddDialog: BaseBindingDialog<Unit>() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Scoped to the host activity, so the instance is shared with the activity and its other
     * fragments. The factory is built from the activity's application.
     */
    val viewModel: ShareListViewModel by activityViewModels() {
        ShareListViewModel.ShareListViewModelFactory(requireActivity().application)
    }

    /**
     * Set in onCreateView and nulled in onDestroyView. The !! accesses below rely on running only
     * while the view exists.
     */
    var  binding: FormBinding2? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.form, container, false)

        // Every required child must exist; the id of the first missing one is reported.
        var missingId = R.id.firstButton
        val decrement = ViewBindings.findChildViewById<Button>(view, R.id.firstButton)
        if (decrement != null) {
            missingId = R.id.secondButton
            val increment = ViewBindings.findChildViewById<Button>(view, R.id.secondButton)
            if (increment != null) {
                missingId = R.id.divider
                // The divider and the two layouts are only checked for presence. FormBinding2
                // receives just the buttons and the input.
                if (ViewBindings.findChildViewById<View>(view, R.id.divider) != null) {
                    missingId = R.id.input
                    val input = ViewBindings.findChildViewById<EditText>(view, R.id.input)
                    if (input != null) {
                        missingId = R.id.first_layout
                        val minusLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.first_layout)
                        if (minusLayout != null) {
                            missingId = R.id.second_layout
                            val plusLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.second_layout)
                            if (plusLayout != null) {
                                // The cast assumes the layout root is a ConstraintLayout; any
                                // other root throws ClassCastException.
                                val root = view as ConstraintLayout
                                binding = FormBinding2(root, decrement, increment, input)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // For example, if only the input is absent, missingId still holds R.id.input, so that
        // resource name appears in the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        setWidthRatio()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The input starts empty, so submit begins disabled, and only the watcher below can enable
        // it.
        binding!!.secondButton.isEnabled = false

        binding!!.input.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {  }

            override fun afterTextChanged(input: Editable?) {
                // Count is taken after trimming, so " abc1234 " (7 characters) enables the button,
                // while "abcdef" (6 characters) keeps it disabled.
                binding!!.secondButton.isEnabled = input.toString().trim().count() > 6
            }
        })

        binding!!.firstButton.setOnClickListener {
            dismiss()
        }
        binding!!.secondButton.setOnClickListener {
            // Sends the raw text; trimming applies only to the enable check.
            // The share inbox is asked for the profile under this code; ShareProfileCallback
            // reports the outcome on the view model's accountResult.
            ProfileRepository.getInstance().service.getUrlProfileShareInbox(binding!!.input.text.toString())
                .enqueue(app.network.callback.ShareProfileCallback(ShareProfileCallback(viewModel)))
            // The dialog closes without waiting for the response. The result arrives through the
            // view model, not through this dialog.
            dismiss()
        }
    }


}
