/*
 * Lists Bluetooth LE devices found by a scan and sends the chosen device's address to a BLE
 * service supplied by the host. onCreate builds the adapter over the `devices` list. The scan
 * callback appends to that list, and onResume clears it before each new scan. onCreateView fills
 * `binding`, which the callbacks and click handlers then dereference with `!!`. A scan runs only
 * between onResume and onPause, and only when BLE permissions are granted. Tapping a row selects
 * it and enables the button; pressing the button sends the address and disables the button again.
 */
package com.norlabex.mars.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.clj.fastble.BleClient
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.norlabex.mars.Common
import com.norlabex.mars.GtBleInterface
import com.norlabex.mars.R
import com.norlabex.mars.adapters.BleDeviceAdapter
import com.norlabex.mars.adapters.BleItem
import com.norlabex.mars.adapters.RecyclerItemClickListener
import com.norlabex.mars.beans.ConnectionInfo
import app.databinding.ListScreenBinding2
import com.clj.fastble.scan.ScanController
import java.util.Locale

/**
 * The host must act as a BleServiceProvider; onClick reaches it through requireAttached(), and a
 * null provider or null service makes the click return without sending anything.
 */
class BleScanFragment : BaseFragment<BleScanFragment.BleServiceProvider?>(),
    View.OnClickListener, RecyclerItemClickListener.OnItemClickCallback {
    /**
     * Set only in onCreateView, after all four child views are found, and never cleared here.
     */
    private var binding: ListScreenBinding2? = null
    lateinit var bleDevicesAdapter: BleDeviceAdapter
    /**
     * Handed to the adapter in onCreate; every change to it is followed by notifyDataSetChanged so
     * the list on screen stays in step.
     */
    private val devices: ArrayList<BleItem> = ArrayList<BleItem>()

    private val scanCallback: BleScanCallback = object : BleScanCallback {
        public override fun onScanStarted() {
            binding!!.bottomProgress.visibility = View.VISIBLE
        }

        // Nothing checks for duplicates, so each reported device with a name becomes a new row.
        public override fun onDeviceFound(bleDevice: BleDevice?) {
            // Devices whose name is null are dropped and never listed.
            if (bleDevice!!.name == null) return
            val signal = bleDevice.rssi
            // Turns the RSSI into the icon resource shown for the row's signal strength.
            val type = ConnectionInfo.getSignal_ImageResource(signal)
            val bleItem = BleItem(type, bleDevice.device, signal)
            devices.add(bleItem)
            if (devices.size > 0) binding!!.bottomProgress.visibility =
                View.GONE
            else binding!!.bottomProgress.visibility = View.VISIBLE
            bleDevicesAdapter.notifyDataSetChanged()
        }

        // Only hides the bottom progress bar; the finished list is not merged into `devices`.
        public override fun onScanFinished(bleDeviceList: ArrayList<BleDevice>) {
            val size = bleDeviceList.size
            val adapterSize = bleDevicesAdapter.getItemCount()
            binding!!.bottomProgress.visibility = View.GONE
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(2131493020, container, false)
        // Bind the views by hand and report the first one that is missing
        var missingId = R.id.button
        val button = ViewBindings.findChildViewById<Button>(view, R.id.button)
        if (button != null) {
            missingId = 2131297397
            val topProgress = ViewBindings.findChildViewById<ProgressBar>(view, 2131297397)
            if (topProgress != null) {
                missingId = 2131297399
                val bottomProgress = ViewBindings.findChildViewById<ProgressBar>(view, 2131297399)
                if (bottomProgress != null) {
                    missingId = 2131297449
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131297449)
                    if (recyclerView != null) {
                        // The root is cast to RelativeLayout, so a layout with another root type
                        // would throw ClassCastException here.
                        val root = view as RelativeLayout
                        binding = ListScreenBinding2(root, button, topProgress, bottomProgress, recyclerView)
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter already exists at this point because onCreate runs before onViewCreated; the
        // lateinit field would throw otherwise.
        val p = LinearLayoutManager(requireContext())
        binding!!.recyclerView.layoutManager = p
        val itemAnimator: RecyclerView.ItemAnimator = DefaultItemAnimator()
        binding!!.recyclerView.itemAnimator = itemAnimator
        binding!!.recyclerView.adapter = bleDevicesAdapter
        binding!!.button.setOnClickListener { onClick(it) }
        // Row taps come back to onItemClick on this fragment, which records the selection.
        binding!!.recyclerView
            .addOnItemTouchListener(
                RecyclerItemClickListener(
                    requireContext(),
                    binding!!.recyclerView, this
                )
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bleDevicesAdapter = BleDeviceAdapter(devices)
    }

    override fun onResume() {
        super.onResume()
        // The list is emptied before each scan, so it shows only devices found since the fragment
        // last resumed.
        devices.clear()
        bleDevicesAdapter.notifyDataSetChanged()
        // Without permissions no scan starts, and the list stays empty.
        if (Common.hasBlePermissions(requireContext())) {
            val connection = BleClient.Holder.instance
            connection.scan(scanCallback)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the scan in onResume, so scanning only runs while the fragment is resumed.
        ScanController.Holder.instance.stopScan()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button -> if (Common.hasBlePermissions(requireContext())) {
                val index: Int = bleDevicesAdapter.selectedPosition
                // Guards against a stale selection. If row 3 was selected but onResume has since
                // cleared the list and only 2 devices have come back, nothing is sent.
                if (index >= 0 && index < devices.size) {
                    // The device's hardware address is upper-cased with the default locale and
                    // sent as the command argument.
                    var bleName: String? = devices[bleDevicesAdapter.selectedPosition].device.address
                        .uppercase(Locale.getDefault())
                    val myGtBleService = requireAttached()?.getBleService() ?: return
                    myGtBleService.sendCommand(bleName)
                    // The button stays disabled after sending until a row tap re-enables it
                    // through onItemClick.
                    binding!!.topProgress.visibility = View.VISIBLE
                    binding!!.button.isEnabled = false
                }
            } else {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.permission_location_ble),
                    Toast.LENGTH_LONG
                ).show()
            }
            else -> {}
        }
    }

    interface BleServiceProvider {
        fun getBleService(): GtBleInterface?
    }

    override fun onItemClick(i: Int) {
        // Stores the tapped position that onClick later reads, and makes the send button usable.
        bleDevicesAdapter.setSelectedPosition(i)
        binding!!.button.isEnabled = true
    }

    override fun onItemLongClick() {}
}
