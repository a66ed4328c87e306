/*
 * Dialog that collects an account to share with, prefilled from the LASTSHAREACCOUNT entry in the
 * MARS_PREF shared preferences. When hasSent is true it opens already switched to the header
 * layout and can't be cancelled, the same state that tapping the toolbar reaches. Submitting a
 * non-blank account calls onAccountSubmitted with the trimmed text and emailAddress, saves the raw
 * text and dismisses. The first button calls onConfirm and the second only dismisses.
 */
package com.norlabex.mars.fragments.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.norlabex.mars.ClickDispatchListener
import com.norlabex.mars.Common
import com.norlabex.mars.MultiClickListener
import com.norlabex.mars.ClickListenerAdapter4
import com.norlabex.mars.R
import app.databinding.ListScreenBinding

/**
 * Dialog asking for the account to share with; the last entered account is remembered.
 * */
class ShareAccountDialog(
    val emailAddress: String?,
    val hasSent: Boolean,
    val mCallback: ShareCallback
) :
    BaseBindingDialog<ShareAccountDialog.ShareCallback>(), View.OnClickListener {

    /**
     * Filled from preferences in onViewCreated; used only to prefill the input and set the third
     * button's initial state.
     */
    var saveAccount: String = ""

    /**
     * Listens to button clicks inside the dialog
     * */
    interface ShareCallback {
        fun onConfirm()
        fun onAccountSubmitted(target: String, email: String?)
    }


    var binding: ListScreenBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_share_profile, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the footer, shows the header and third button, and blocks back presses and outside
        // taps, so the dialog closes only through its buttons.
        if (hasSent) {
            binding!!.run {
                this.footerLayout.visibility = View.GONE
                binding!!.headerLayout.visibility = View.VISIBLE
                this.thirdButton.visibility = View.VISIBLE
                dialog?.setCanceledOnTouchOutside(false)
                dialog?.setCancelable(false)
            }
        }

        binding!!.includedToolbar.titleText.text = getString(R.string.cancel)
        binding!!.emptyText.text = getString(R.string.sharing_description)
        saveAccount = requireActivity().getSharedPreferences(
            "MARS_PREF", Context.MODE_PRIVATE
        ).getString("LASTSHAREACCOUNT", "").toString()

        binding!!.secondButton.setOnClickListener(ClickDispatchListener(this, 16))
        binding!!.firstButton.setOnClickListener(MultiClickListener(this, 13))
        binding!!.includedToolbar.root.setOnClickListener(MultiClickListener(this, 13))

        binding!!.thirdButton.setOnClickListener(ClickListenerAdapter4(this, 13))

        // Set before the watcher is added, so this prefill doesn't trigger the watcher and the
        // explicit pattern check below decides the initial enabled state.
        binding!!.searchInput.text = Editable.Factory.getInstance().newEditable(saveAccount)

        if (Patterns.EMAIL_ADDRESS.matcher(saveAccount).matches()) {
            binding!!.thirdButton.isEnabled = true
        }
        binding!!.searchInput.addTextChangedListener(EmailTextWatcher2(this))

    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.share_account_btn -> {

                // Trimming characters up to space drops spaces and control characters, so
                // whitespace-only input is ignored and the dialog stays open.
                val searchString = binding!!.searchInput.text.toString().trim { it <= ' ' }
                if (searchString != "") {
                    mCallback.onAccountSubmitted(
                        binding!!.searchInput.text.toString().trim(), emailAddress
                    )
                    // Stores the untrimmed text, while the callback above got the trimmed one.
                    requireContext().getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE).edit()
                        .putString("LASTSHAREACCOUNT", binding!!.searchInput.text.toString())
                        .apply()
                    Common.apiFirstCall[Common.Api.deviceCleanValueFromServer] = false
                    dismissAllowingStateLoss()
                }

            }

            R.id.secondButton -> {
                dismissAllowingStateLoss()
            }

            // Tapping the toolbar switches to the same non-cancelable state that hasSent sets when
            // the view is created.
            R.id.include_dialog_toolbar -> {
                binding!!.run {
                    footerLayout.visibility = View.GONE
                    headerLayout.visibility = View.VISIBLE
                    binding!!.thirdButton.visibility = View.VISIBLE
                    dialog?.setCanceledOnTouchOutside(false)
                    dialog?.setCancelable(false)
                }

            }

            // onConfirm runs before the dismissal.
            R.id.firstButton -> {
                mCallback.onConfirm()
                dismissAllowingStateLoss()
            }

        }
    }

}
