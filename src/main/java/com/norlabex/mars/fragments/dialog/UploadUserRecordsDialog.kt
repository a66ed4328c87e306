/*
 * Asks the user to confirm uploading stored records and then shows progress until the upload ends
 * or fails. onCreateView builds the binding by checking each required child view, and
 * onViewCreated wires the buttons, starts the connectivity provider and observes the view model.
 * On confirm, each emission of the pending record starts a DispatchTask on the network executor if
 * the device is connected; otherwise it posts a failed Event. A pending count of zero closes the
 * dialog. A failed result shows a failure label and reveals a link that opens an email chooser.
 */
package com.norlabex.mars.fragments.dialog

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.R
import com.norlabex.mars.beans.Event
import com.norlabex.mars.viewmodel.UploadViewModel
import connectivity.ConnectivityContract
import connectivity.ConnectivityProvider
import app.databinding.ProgressPanelBinding
import app.transport.DispatchTask

class UploadUserRecordsDialog : BaseBindingDialog<Unit>(), ConnectivityContract.NetworkStateListener {
   private val mViewModel: UploadViewModel by viewModels { UploadViewModel.Factory(requireActivity().application) }
   /**
    * This is the instance that every observer and the upload callback use. Its factory reads the
    * activity's application, so it must first be accessed after the fragment is attached.
    */
   val viewModel: UploadViewModel  by viewModels { UploadViewModel.Factory(requireActivity().application) }
    /**
     * Assigned in onViewCreated; observeAndShowProgress reads it and so relies on that having run.
     */
    lateinit var mConnectivityProvider: ConnectivityProvider
    /**
     * Non-null from onCreateView until onDestroyView; every binding!! access assumes that window.
     */
    private var binding: ProgressPanelBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131493015, container, false)
        // Holds the id of the view being checked, so if a lookup fails the exception names the
        // first missing view.
        var missingId = 2131296535
        val button = ViewBindings.findChildViewById<Button>(view, 2131296535)
        if (button != null) {
            missingId = 2131296607
            val button1 = ViewBindings.findChildViewById<Button>(view, 2131296607)
            if (button1 != null) {
                missingId = 2131296772
                if (ViewBindings.findChildViewById<View>(view, 2131296772) != null) {
                    missingId = 2131297090
                    if (ViewBindings.findChildViewById<LinearLayout>(view, 2131297090) != null) {
                        missingId = 2131297405
                        val bar = ViewBindings.findChildViewById<ProgressBar>(view, 2131297405)
                        if (bar != null) {
                            missingId = 2131297741
                            val view1 = ViewBindings.findChildViewById<TextView>(view, 2131297741)
                            if (view1 != null) {
                                missingId = 2131297818
                                val view2 = ViewBindings.findChildViewById<TextView>(view, 2131297818)
                                if (view2 != null) {
                                    missingId = 2131297935
                                    val view3 = ViewBindings.findChildViewById<TextView>(view, 2131297935)
                                    if (view3 != null) {
                                        // Only the root cast and the found buttons, bar and text
                                        // views go into the binding; the two middle lookups are
                                        // checked but not kept.
                                        val layout = view as LinearLayout
                                        binding = ProgressPanelBinding(layout, button, button1, bar, view1, view2, view3)
                                        return layout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. For example, if the first button is found but the
        // second is not, missingId still holds the second button's id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, so the binding does not outlive the
        // layout.
        binding = null
    }
    override fun onResume() {
        super.onResume()
        setWidthRatio(0.72)
        // dialog can be null here, so the outside-touch setting is skipped in that case.
        dialog?.setCanceledOnTouchOutside(true)
        
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.hintView.text = String.format("%s?", requireContext().getString(R.string.confirmUploadRecords))
        val networkConnectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        mConnectivityProvider = ConnectivityProvider(networkConnectivityManager)
        // The dialog registers itself, but onStateChange ignores pushed states; upload code polls
        // currentState instead.
        mConnectivityProvider.register(this)
        binding!!.confirmButton.setOnClickListener { observeAndShowProgress() }
        binding!!.cancelButton.setOnClickListener { dismiss() }
        // This view only becomes visible after a failed result. Tapping it offers a chooser only
        // when some app can handle a mailto SENDTO intent.
        binding!!.valueView.setOnClickListener {
            val mailComposeIntent: Intent = Intent(Intent.ACTION_SENDTO).also {
                it.data = Uri.parse("mailto:")
                it.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"));
                it.putExtra(Intent.EXTRA_SUBJECT, "Help With Uploading Records")
            }
            val resolvedActivity = mailComposeIntent.resolveActivity(requireContext().packageManager)
            if(resolvedActivity != null) {
                startActivity(Intent.createChooser(mailComposeIntent, getString(R.string.select_email_app)));
            }
        }
        // Only a count of exactly zero acts: it hides the progress bar and closes the dialog.
        viewModel.pendingUploadCount.observe(viewLifecycleOwner) {
            if(it == 0) {
                binding!!.progressBar.visibility = View.GONE
                this.dismiss()
            }
        }
        viewModel.uploadResult.observe(viewLifecycleOwner) { successNullable ->
            val success = successNullable.contentIfNotHandled ?: return@observe
            with(binding!!) {
                // A true result changes nothing here.
                if(success.not()) {
                    labelView.text = requireContext().getString(R.string.history_fetch_failure_label)
                    progressBar.visibility = View.GONE
                    valueView.visibility = View.VISIBLE
                }

            }

        }

    }

    override fun onStateChange(state: ConnectivityContract.ConnectivityState) {
    }
    fun observeAndShowProgress() {
        // Clearing earlier observers first means repeated confirm taps do not stack callbacks that
        // would dispatch several tasks per emission.
        viewModel.pendingLatestRecord.removeObservers(viewLifecycleOwner)
        viewModel.pendingLatestRecord.observe(viewLifecycleOwner) {
            val uploadViewModel = viewModel
            val connectivityProvider = mConnectivityProvider
            // Null if no device MAC was ever stored under this key.
            val lastDeviceMac = uploadViewModel.getApplication<MarsApplication>().getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE).getString("LAST_DEVICE_MAC", null)
            val roastLogDao = uploadViewModel.getApplication<MarsApplication>().getDatabase().remoteKeysDao
            val appExecutors = uploadViewModel.getApplication<MarsApplication>().appState
            val state = connectivityProvider.currentState()
            // Upload only while the network reports internet access
            if (state is ConnectivityContract.ConnectivityState.ConnectedState && state.isConnected) {
                appExecutors.networkIO.execute(DispatchTask(roastLogDao, uploadViewModel, lastDeviceMac, appExecutors, 1))
            } else {
                // The failure observer turns this into the failure label and the help link.
                uploadViewModel.uploadResult.postValue(Event(false))
            }
        }
         // The bar is shown as soon as the observer is attached, before any record arrives.
         binding!!.progressBar.visibility = View.VISIBLE
        
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
