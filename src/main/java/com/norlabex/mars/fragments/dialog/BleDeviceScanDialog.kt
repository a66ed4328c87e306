/*
 * Dialog that lists nearby BLE devices found by a scan and reacts to connection results. Each
 * resume clears the list and, if Common.hasBlePermissions passes, starts a scan; each pause stops
 * it. Named devices become BleItem rows in devices, shown by bleDeviceAdapter. Tapping a row
 * selects it and enables the retry button. A broadcast receiver lives from onCreate to onDestroy
 * and handles command 18, which pushes connection flags to AppContainer, and command 17, which
 * resets the selection and shows a conn_failed info dialog. Both commands then dismiss this
 * dialog.
 */
package com.norlabex.mars.fragments.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.clj.fastble.BleClient
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.norlabex.mars.Common
import com.norlabex.mars.ClickListenerAdapter4
import com.norlabex.mars.R
import com.norlabex.mars.adapters.BleDeviceAdapter
import com.norlabex.mars.adapters.BleItem
import com.norlabex.mars.adapters.RecyclerItemClickListener
import com.norlabex.mars.beans.ConnectionInfo
import com.norlabex.mars.fragments.TaggedObserver
import container.AppContainer
import app.databinding.ImageTextBindingBase
import app.databinding.ProgressListBinding2
import com.clj.fastble.scan.ScanController

class BleDeviceScanDialog(val mCallback: BleDeviceScanDialog.ScanCallback) : BaseBindingDialog<Unit>(), RecyclerItemClickListener.OnItemClickCallback
{
    interface ScanCallback
    {
        fun onStatusChanged(status: String)

        fun onDeviceFound(device: BleDevice)

        fun onAddressChanged(address: String)
    }

    companion object
    {
        val TAG: String? = BleDeviceScanDialog::class.simpleName
    }

    // Set in onCreateView and cleared in onDestroy. Every use goes through !!, so it may only be
    // touched while the view exists.
    var binding: ProgressListBinding2? = null
    lateinit var bleDeviceAdapter: BleDeviceAdapter
    var connectedDevice: BleDevice? = null
    // Backing list shared with bleDeviceAdapter. The scan callback appends to it and onResume
    // clears it, each followed by notifyDataSetChanged.
    val devices = ArrayList<BleItem>()

    @RequiresApi(26)
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // The adapter is built in onCreate, before any view exists, so onViewCreated and onResume
        // can use it.
        bleDeviceAdapter = BleDeviceAdapter(devices)

        val bleIntent = IntentFilter()
        // This action string, trailing space included, must match exactly the one that bleReceiver
        // compares against.
        bleIntent.addAction("com.norlabex.mars.intent.action.ACTIVITYDATA ")

        // The flag-taking registerReceiver overload needs API 26, which the annotation on onCreate
        // declares; RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver.
        requireActivity().registerReceiver(bleReceiver, bleIntent, Context.RECEIVER_NOT_EXPORTED)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val view = inflater.inflate(R.layout.progress_list, container, false)
        // Id of the child view being looked up, reported if it is missing.
        var id = 2131296548
        // Children are looked up in order: retry button, toolbar, two progress bars, then the
        // recycler view. The first one missing leaves its id in id and falls through to the throw.
        val retryButton = ViewBindings.findChildViewById<Button>(view, 2131296548)
        if (retryButton != null)
        {
            id = 2131297146
            val toolbarView = ViewBindings.findChildViewById<View>(view, 2131297146)
            if (toolbarView != null)
            {
                val toolbar = ImageTextBindingBase.bind(toolbarView)
                id = 2131297397
                val progressA = ViewBindings.findChildViewById<ProgressBar>(view, 2131297397)
                if (progressA != null)
                {
                    id = 2131297399
                    val progressB = ViewBindings.findChildViewById<ProgressBar>(view, 2131297399)
                    if (progressB != null)
                    {
                        id = 2131297449
                        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131297449)
                        if (recyclerView != null)
                        {
                            // The inflated root must be a ConstraintLayout, or this cast throws.
                            val root = view as ConstraintLayout
                            binding = ProgressListBinding2(root, retryButton, toolbar, progressA, progressB, recyclerView)
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    // BroadcastReceiver for handling various BLE result codes.
    private val bleReceiver: BroadcastReceiver = object: BroadcastReceiver()
    {
        override fun onReceive(context: Context, intent: Intent)
        {
            val action = intent.action

            // compareTo returns 0 only for an identical string, so a null action or any other
            // action is ignored.
            if(action == null || "com.norlabex.mars.intent.action.ACTIVITYDATA ".compareTo(action) != 0) return

            // With no DATA bundle nothing happens. A missing COMMAND reads as 0, which matches
            // neither branch.
            val b = intent.getBundleExtra("DATA")

            if(b != null)
            {
                val opcode = b.getInt("COMMAND")

                when(opcode)
                {
                    18 ->
                    {
                        // Missing flags default to false, so an incomplete result posts a
                        // disconnected state.
                        val connectSuccess = b.getBoolean("VALUE", false)

                        val minVer = b.getBoolean("MINFIRMWARE", false)

                        val deviceMac = b.getString("DEVICEMAC", "-")

                        // postValue hands the value to the main thread later, so observers see it
                        // after onReceive returns.
                        AppContainer.getInstance().isConnected.postValue(connectSuccess)
                        AppContainer.getInstance().isMinFirmware.postValue(minVer)
                        // The result may land after the screen saved its state (in the background).
                        dismissAllowingStateLoss()
                    }

                    17 ->
                    {
                        // Resets the screen for a new attempt: retry is disabled, progressA is
                        // hidden, and position -1 clears the selected row.
                        binding!!.retryButton.isEnabled = false
                        binding!!.progressA.visibility = View.GONE
                        bleDeviceAdapter.setSelectedPosition(-1)
                        bleDeviceAdapter.notifyDataSetChanged()
                        val alertDialog = SimpleInfoDialogFragment(getString(R.string.conn_failed), getString(R.string.connect_mars_error_check), 0)
                        // Shown on the activity's manager so it stays up after this dialog is
                        // dismissed; both also work after the screen saved its state.
                        requireActivity().supportFragmentManager.beginTransaction().add(alertDialog, TAG).commitAllowingStateLoss()

                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    private val bleScanCallback: BleScanCallback = object: BleScanCallback
    {
        override fun onScanStarted()
        {
            binding!!.progressB.visibility = View.VISIBLE // Show the scan progress bar.
        }

        override fun onDeviceFound(device: BleDevice?)
        {
            // device!! throws on a null device before anything is listed.
            device!!.mac
            // Devices with a null name are not listed.
            if (device.name != null)
            {
                device.name
                device.mac

                val signal = device.rssi
                // The RSSI picks the row icon.
                val iconId = ConnectionInfo.getSignal_ImageResource(signal)
                val item = BleItem(iconId, device.device, signal)
                // Every report adds a new row with no check against rows already listed, so a
                // device reported twice shows up twice.
                devices.add(item)
                bleDeviceAdapter.notifyDataSetChanged()
            }

            // progressB is hidden once at least one row exists. It stays visible while only
            // unnamed devices have been seen.
            if (devices.size > 0)
            {
                binding!!.progressB.visibility = View.GONE
            }
            else
            {
                binding!!.progressB.visibility = View.VISIBLE
            }
        }

        override fun onScanFinished(scanResultList: ArrayList<BleDevice>?)
        {
            scanResultList!!.size
            bleDeviceAdapter.itemCount
        }
    }

    override fun onDestroy()
    {
        super.onDestroy()
        binding = null
        // Unregisters the receiver registered in onCreate, so each onCreate/onDestroy pair
        // registers it once.
        requireActivity().unregisterReceiver(bleReceiver)
    }

    override fun onPause()
    {
        super.onPause()

        // Stops the scan started in onResume, so scanning only runs while the dialog is resumed.
        ScanController.Holder.instance.stopScan()
    }

    override fun onResume()
    {
        super.onResume()
        // Taps outside the dialog do not dismiss it.
        dialog?.setCanceledOnTouchOutside(false)
        // Rows from an earlier scan are dropped, so the list shows only what the new scan finds.
        devices.clear()
        bleDeviceAdapter.notifyDataSetChanged()
        // Without permissions no scan starts, and the list stays empty.
        if(Common.hasBlePermissions(requireContext()))
        {
            BleClient.Holder.instance.scan(bleScanCallback)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        setWidthRatio(0.57)

        val rvLayoutManager = LinearLayoutManager(requireContext())
        binding!!.recyclerView.layoutManager = rvLayoutManager
        val itemAnimator = DefaultItemAnimator()
        binding!!.recyclerView.itemAnimator = itemAnimator
        binding!!.recyclerView.adapter = bleDeviceAdapter
        binding!!.toolbar.titleText.text = getString(R.string.ble_dev_select)
        // progressA is raised last, so it draws above progressB, and both draw above the list.
        binding!!.progressB.bringToFront()
        binding!!.progressA.bringToFront()

        binding!!.toolbar.iconButton.setOnClickListener(ClickListenerAdapter4(this, 5))
        binding!!.retryButton.setOnClickListener(com.google.android.material.search.l_2(this, 9))

        // Routes row taps and long presses to this dialog's onItemClick and onItemLongClick.
        binding!!.recyclerView.addOnItemTouchListener(RecyclerItemClickListener(requireContext(), binding!!.recyclerView, this))

        AppContainer.getInstance().connectedDevice.safeObserve(viewLifecycleOwner, FragmentObserver(this, 0))

        AppContainer.getInstance().scanResult.safeObserve(viewLifecycleOwner, BleScanResultObserver())

        AppContainer.getInstance().isConnected.safeObserve(viewLifecycleOwner, TaggedObserver(this, 3))
    }

    override fun onItemClick(position: Int)
    {
        // Only a selected row enables retry; command 17 disables it again and clears the
        // selection.
        bleDeviceAdapter.setSelectedPosition(position)
        binding!!.retryButton.isEnabled = true
    }

    // Long presses on a row are ignored.
    override fun onItemLongClick()
    {

    }
}
