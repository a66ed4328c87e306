/*
 * Asks the user to turn on Bluetooth and then opens the given scan dialog. Activity result
 * launchers are registered as properties, so they exist before the fragment is created. A receiver
 * registered in onCreate and unregistered in onDestroy watches adapter state changes; when the
 * adapter reports it is on, showScanDialog adds the scan dialog and closes this one.
 * isBluetoothEnabled launches the system enable request when the adapter is off. The confirm and
 * cancel buttons are wired in onViewCreated.
 */
package com.norlabex.mars.fragments.dialog

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.camera.camera2.interop.d_2
import androidx.camera.camera2.interop.f_2
import androidx.core.content.ContextCompat
import com.norlabex.mars.ClickDispatcher
import com.norlabex.mars.ClickHandler
import com.norlabex.mars.R
import app.databinding.LoadingFormBinding

class RequestBleEnableDialog(
    val bleConnectDialog: BleDeviceScanDialog
) : BaseBindingDialog<Unit>() {

    var binding: LoadingFormBinding? = null

    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        d_2(this, 7)
    )
    val enableBluetoothLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        f_2(this, 6)
    )
    val enableLocationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        f_2(this, 8)
    )


    /**
     * Returns false when there is no BluetoothManager or no adapter; if the adapter is off it
     * launches the enable request and returns false; it returns true only when the adapter is
     * already on.
     */
    fun isBluetoothEnabled(): Boolean {

        return ContextCompat.getSystemService(requireContext(), BluetoothManager::class.java)?.let {
            bluetoothManager ->
            bluetoothManager.adapter?.let {
                return@let if (!it.isEnabled) {
                    // Turning Bluetooth on here leads to a STATE_ON broadcast, which opens the
                    // scan dialog through mReceiver.
                    enableResultLauncher.launch(
                        Intent("android.bluetooth.adapter.action.REQUEST_ENABLE")
                    )
                    false
                } else {
                    true
                }
            }
        } ?: false
    }

    /**
     * The scan dialog is shown through the activity's fragment manager before this dialog is
     * dismissed. Bluetooth may come on after the activity saved its state, so neither step
     * requires the state to be unsaved.
     */
    fun showScanDialog() {
        requireActivity().supportFragmentManager.beginTransaction()
            .add(bleConnectDialog, "RequestBleEnableDialog").commitAllowingStateLoss()
        dismissAllowingStateLoss()
    }
    /**
     * Ignores every action other than the adapter state change; a missing EXTRA_STATE yields
     * Int.MIN_VALUE, which never equals STATE_ON, so that broadcast is ignored.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "android.bluetooth.adapter.action.STATE_CHANGED") {
                val state = intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE,
                    Int.MIN_VALUE
                )
                // Intermediate states such as turning on and states such as off are ignored; only
                // the fully on state opens the scan dialog.
                if (state == BluetoothAdapter.STATE_ON) {
                    showScanDialog()
                }
            }
        }
    }
    val enableResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        f_2(this, 4)
    )
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate and unregistering in onDestroy ties the receiver to the
        // fragment's own lifetime.
        val intentFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        ContextCompat.registerReceiver(
            requireContext(),
            mReceiver,
            intentFilter,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LoadingFormBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is released in onDestroy, not in onDestroyView, so it stays set between
        // those two callbacks.
        binding = null
        requireContext().unregisterReceiver(mReceiver)
    }

    override fun onResume() {
        super.onResume()
        // The width ratio is reapplied on every resume.
        setWidthRatio(0.4)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getText keeps any styling defined in the string resource.
        val text2 = requireContext().getText(
            R.string.bluetooth_required_to_find_devices
        )
        binding!!.descriptionText.text = text2
        val text3 = requireContext().getText(
            R.string.allow
        )
        binding!!.nameText.text = text3

        binding!!
            .confirmButton
            .setOnClickListener(ClickHandler(this, 12))
        binding!!
            .cancelButton
            .setOnClickListener(ClickDispatcher(this, 15))
    }

    companion object {
        const val REQUEST_CODE_DEFAULT = 0
    }
}
