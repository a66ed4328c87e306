package com.norlabex.mars.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.norlabex.mars.ClickDispatchListener
import com.norlabex.mars.ClickDispatcher
import com.norlabex.mars.ClickHandler
import com.norlabex.mars.R
import com.norlabex.mars.viewmodel.AccountFormViewModel
import app.databinding.LoginFormBinding

/**
 * Dialog for account deletion that reuses the login form layout. A successful cancelResult swaps
 * the email field for the password field, and any other code shows an error dialog.
 */
class DeleteAccountDialog : BaseBindingDialog<Unit>() {

    // Inflated view binding for the dialog layout.
    lateinit var binding: LoginFormBinding

    // ViewModel used to manage dialog state and actions.
    lateinit var viewModel: AccountFormViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the login form layout via data binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_delete_account, container, false)

        // Observe LiveData from the binding with this fragment's lifecycle.
        binding.lifecycleOwner = this

        // Create and attach the ViewModel for account operations.
        val factory = AccountFormViewModel.AccountFormViewModelFactory(
            requireActivity().application
        )
        // Scoped to this fragment, so the same ViewModel is returned after a configuration change
        // and the factory is used only on first creation. Reading it below creates it before the
        // observers in onViewCreated need it.
        val accountViewModel: AccountFormViewModel by viewModels { factory }
        viewModel = accountViewModel

        // Link the binding to the ViewModel for reactive updates.
        binding.viewModel = viewModel

        // Return the root view of the inflated layout.
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        setWidthRatio()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Handle account deletion result responses.
        viewModel.cancelResult.observe(viewLifecycleOwner) {
            // Get the unhandled response event, if available.
            it?.contentIfNotHandled?.also { response ->
                // If the response code indicates success, show password field.
                if (response.code == DEFAULT_CODE) {
                    binding.passwordLayout.visibility = View.VISIBLE
                    // INVISIBLE keeps the email field's space, so the dialog does not resize when
                    // the fields swap.
                    binding.emailLayout.visibility = View.INVISIBLE
                }
                // If the response fails, show an error message dialog.
                else {
                    val title = getString(R.string.delete_account)
                    val message = getString(R.string.unable_delete_account_message)
                    // Shown on the activity's fragment manager, so it is not a child of this
                    // dialog and is not removed if this dialog is dismissed.
                    SimpleInfoDialogFragment(title, message)
                        .show(requireActivity().supportFragmentManager, "DeleteAccountDialog")
                }
            }
        }

        // Show or hide progress bar based on loading state.
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                binding.progressBar.visibility = View.VISIBLE
            } else {
                binding.progressBar.visibility = View.INVISIBLE
            }
        }

        // Dismiss this dialog if account editing is no longer allowed.
        viewModel.canEdit.observe(viewLifecycleOwner) {
            if (!it) {
                // LiveData delivers the current value on observe, so a false value already held
                // closes the dialog right after it opens.
                dismiss()
            }
        }

        // Button click handlers; the number selects the handler's action.
        binding.submitButton.setOnClickListener(ClickHandler(this, 9))

        binding.backButton.setOnClickListener(ClickDispatcher(this, 10))

        binding.clearButton.setOnClickListener(ClickDispatchListener(this, 10))
    }

    companion object {
        // Response code of a successful request.
        const val DEFAULT_CODE = 0
    }
}
