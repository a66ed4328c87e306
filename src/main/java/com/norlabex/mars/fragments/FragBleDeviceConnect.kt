/*
 * Shows the details of a connected BLE device and reacts to changes in the connection.
 * onCreateView checks that each required view exists, builds the binding and gets the view model.
 * onViewCreated then fills in the name and MAC, wires the disconnect button and subscribes three
 * observers to the shared app-container data. It also watches two view-model streams. A result
 * that needs cleaning opens a notice dialog at most once, with viewModel.connected acting as the
 * latch, and onPause resets that latch when it dismisses the dialog. An enabled value of true
 * broadcasts the device's original raw value to a service.
 */
package com.norlabex.mars.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBindings
import com.clj.fastble.BleClient
import com.clj.fastble.data.BleDevice
import android.widget.Toast
import com.google.gson.Gson
import com.norlabex.mars.R
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.device.DeviceSpec
import com.norlabex.mars.fragments.dialog.NoticeClearDeviceDialog
import com.norlabex.mars.subactivity.ConnectDeviceActivity
import com.norlabex.mars.viewmodel.ConnectedDeviceViewModel
import container.AppContainer
import app.databinding.FragBleConnectBinding

/**
 * 连接后界面
 */
class FragBleDeviceConnect : BaseFragment<Any>(), View.OnClickListener {
    /**
     * Assigned in onCreateView and never cleared here; every later access uses !!, so it must run
     * only after onCreateView has returned.
     */
    var binding: FragBleConnectBinding? = null

    /**
     * The three observers are created once per fragment instance, so the same objects are handed
     * to safeObserve in onViewCreated.
     */
    private val statusObserver = StatusObserver()
    private val stateObserver = StateObserver()
    private val deviceObserver = DeviceObserver()
    /**
     * Keeps the latest cleaning notice so the code can check whether it is still showing, which
     * avoids stacking dialogs, and so onPause can dismiss it.
     */
    var clearDeviceDialog: NoticeClearDeviceDialog? = null
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ConnectedDeviceViewModel

    /**
     * Set from outside before the view is created; if it is null, the name and MAC views keep
     * their layout text.
     */
    var device: BleDevice? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(2131493018, container, false)
        // 逐个查找布局中的必需视图，缺失时抛出异常
        var missingId = R.id.btnDisConnect
        val disconnectButton = ViewBindings.findChildViewById<Button>(view, R.id.btnDisConnect)
        if (disconnectButton != null) {
            missingId = 2131296762
            val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131296762)
            if (imageView != null) {
                missingId = 2131297397
                // Both progress bars must be present, but neither is passed to the binding.
                if (ViewBindings.findChildViewById<ProgressBar>(view, 2131297397) != null) {
                    missingId = 2131297399
                    if (ViewBindings.findChildViewById<ProgressBar>(view, 2131297399) != null) {
                        missingId = 2131297766
                        val textView1 = ViewBindings.findChildViewById<TextView>(view, 2131297766)
                        if (textView1 != null) {
                            missingId = 2131297767
                            val textView2 = ViewBindings.findChildViewById<TextView>(view, 2131297767)
                            if (textView2 != null) {
                                missingId = 2131297769
                                val textView3 = ViewBindings.findChildViewById<TextView>(view, 2131297769)
                                if (textView3 != null) {
                                    missingId = 2131297771
                                    val textView4 = ViewBindings.findChildViewById<TextView>(view, 2131297771)
                                    if (textView4 != null) {
                                        missingId = 2131297773
                                        val textView5 = ViewBindings.findChildViewById<TextView>(view, 2131297773)
                                        if (textView5 != null) {
                                            // Throws ClassCastException if the inflated root is
                                            // not a RelativeLayout.
                                            val root = view as RelativeLayout
                                            binding = FragBleConnectBinding(
                                                root,
                                                disconnectButton,
                                                imageView,
                                                textView1,
                                                textView2,
                                                textView3,
                                                textView4,
                                                textView5
                                            )
                                            val factory =
                                                ConnectedDeviceViewModel.Factory(requireActivity().application)
                                            // The viewModels delegate scopes the model to this
                                            // fragment's ViewModelStore and builds it through the
                                            // application-based factory. Reading it here creates
                                            // the model at once, so later callbacks find viewModel
                                            // initialised.
                                            val connectedDeviceViewModel: ConnectedDeviceViewModel by viewModels { factory }
                                            viewModel = connectedDeviceViewModel
                                            return binding!!.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }


    override fun onPause() {
        super.onPause()
        // If the notice is still showing when the fragment pauses, it is dismissed and connected
        // is reset, so a later result can show it again.
        clearDeviceDialog?.let { dialog ->
            if (dialog.dialog?.isShowing == true) {
                dialog.dismiss()
                viewModel.connected = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        device?.let {
            binding!!.deviceName.text = it.name
            binding!!.deviceMac.text = it.mac
        }
        // Tells the host about the disconnect with code 1216 only when the host is a
        // ConnectDeviceActivity. After that, every pooled connection is closed. If the controller
        // is null, nothing is disconnected.
        binding!!.disconnectButton.setOnClickListener {
            (activity as? ConnectDeviceActivity)?.sendDeviceUpdate(1216, null)
            // The pool lock is held for the whole pass. Each connection is also locked while
            // isActiveDisconnect is set before disconnectGatt() is called on it.
            BleClient.Holder.instance.connectionController?.let { pool ->
                synchronized(pool) {
                    val iterator = pool.connectedDevices.entries.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        val bleConnection = entry.value
                        synchronized(bleConnection) {
                            bleConnection.isActiveDisconnect = true
                            bleConnection.disconnectGatt()
                        }
                    }
                    // The map is cleared after the loop rather than during it, so the iterator in
                    // use is not invalidated. Afterwards the pool lists no devices.
                    pool.connectedDevices.clear()
                }
            }
        }
        binding!!.actionButton.setOnClickListener {
        }
        // These three observers use the fragment itself as lifecycle owner, while the view-model
        // observers below use viewLifecycleOwner.
        AppContainer.getInstance().connectionState.safeObserve(this, stateObserver)
        AppContainer.getInstance().uiEvents.safeObserve(this, statusObserver)
        AppContainer.getInstance().deviceSpec.safeObserve(this, deviceObserver)


        // The last saved MAC, if any, is posted as status text. postValue delivers it later on the
        // main thread. With no saved MAC, nothing is posted.
        val pref: SharedPreferences =
            requireActivity().getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE)
        pref.getString("PREVIOUS_BLE_MAC", null)?.let {
            viewModel.statusText.postValue(it)
        }

        // Nothing happens unless the shared device spec has a model. The dialog opens only when
        // the tunnel or the inside needs cleaning, no notice is showing and connected is false.
        // For example, tunnelDirty=true and insideDirty=false with no dialog gives a notice built
        // as (false, true, …), and connected becomes true.
        viewModel.resultLiveData.observe(viewLifecycleOwner) { result ->
            // 处理 result
            val currResult = result ?: return@observe
            Gson().toJson(currResult)
            val deviceSpec = AppContainer.getInstance().deviceSpec.value
            val deviceModel = deviceSpec?.model
            if (deviceModel != null) {
                val tunnelDirty = currResult.isDeviceTunnelNeedClean(deviceModel)
                val insideDirty = currResult.isDeviceInsideNeedClean(deviceModel)
                if (tunnelDirty || insideDirty) {
                    val currDialog = clearDeviceDialog
                    val showing = currDialog?.dialog?.isShowing == true
                    if (!showing && !viewModel.connected) {
                        // The inside flag comes before the tunnel flag here, the reverse of the
                        // order in which they are computed above. An enabled value that has not
                        // been set yet is passed as false.
                        clearDeviceDialog = NoticeClearDeviceDialog(
                            insideDirty,
                            tunnelDirty,
                            deviceModel,
                            currResult._rawValue,
                            viewModel.enabledLiveData.value ?: false
                        )
                        clearDeviceDialog?.show(childFragmentManager, "f_device_connected")
                        // Latches the notice, so later results do not reopen it until onPause
                        // resets the flag.
                        viewModel.connected = true
                    }
                }
            }
        }
        viewModel.enabledLiveData.observe(viewLifecycleOwner) { result ->
            // 处理 result
            if (result) {
                // A broadcast is sent only when the latest result exists and returns an original
                // raw value; otherwise this is a no-op.
                viewModel.resultLiveData.value?.getOriginalRawValue()?.let { origin ->
                    val intent = Intent("com.norlabex.mars.intent.action.SERVICEMAIN")
                    val bundle = Bundle()
                    // Receivers read a Bundle stored under DATA, holding command 638 and the raw
                    // value as METADATA.
                    bundle.putInt("COMMAND", 638)
                    bundle.putSerializable("METADATA", origin)
                    intent.putExtra("DATA", bundle)
                    intent.action = "com.norlabex.mars.intent.action.SERVICEMAIN"
                    requireActivity().sendBroadcast(intent)
                }
            }
        }


    }

    /**
     * Runs the same disconnect steps as the button lambda in onViewCreated, chosen by the clicked
     * view's ID. Any other ID is ignored.
     */
    @SuppressLint("MissingPermission")
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnDisConnect -> {
                // 断开所有已连接的设备
                BleClient.Holder.instance.connectionController?.let { pool ->
                    synchronized(pool) {
                        val iterator = pool.connectedDevices.entries.iterator()
                        while (iterator.hasNext()) {
                            val entry = iterator.next()
                            val bleConnection = entry.value
                            synchronized(bleConnection) {
                                bleConnection.isActiveDisconnect = true
                                bleConnection.disconnectGatt()
                            }
                        }
                        pool.connectedDevices.clear()
                    }
                }
            }

        }
    }


    /**
     * Turns each connection UI event into a short toast. A null event shows nothing.
     */
    internal inner class StatusObserver : Observer<ConnectionUiEvent?> {
        override fun onChanged(event: ConnectionUiEvent?) {
            if (event == null) return
            when (event) {
                is ConnectionUiEvent.PermissionMissing -> showTip(getString(event.msgRes))
                is ConnectionUiEvent.Error -> showTip(event.message)
                is ConnectionUiEvent.ConnectFailed -> showTip("Connect failed")
                is ConnectionUiEvent.TimeoutRetry -> showTip("Timeout, retrying…")
                is ConnectionUiEvent.InfoResponse -> showTip("Device response: ${event.resp}")
                is ConnectionUiEvent.SetUpTips -> showTip(event.message)
            }
        }
    }

    /**
     * Shows a toast for each connection state. A null state is skipped.
     */
    inner class StateObserver : Observer<BleConnectionState?> {
        override fun onChanged(state: BleConnectionState?) {
            val currState = state ?: return
            when (currState) {
                BleConnectionState.Disconnected -> showTip("Disconnected")
                is BleConnectionState.Connecting -> showTip("Connecting…")
                is BleConnectionState.Connected -> showTip("Connected")
            }
        }
    }

    /**
     * Fills the text fields from the new device spec. It needs binding to be set, which holds
     * because it is registered in onViewCreated.
     */
    inner class DeviceObserver : Observer<DeviceSpec?> {
        override fun onChanged(deviceSpec: DeviceSpec?) {
            val spec = deviceSpec ?: return

            // The labels are built from the spec's color name and the value of appUsedVoltage.
            binding!!.cbQy.setText("Color: ${spec.color.name}")
            binding!!.cbAr.setText("Voltage: ${spec.appUsedVoltage.value}")
            // model
            val models = spec.model
            binding!!.deviceModel.setText(models.name)
        }
    }


    /** Short notice at the bottom of the screen; nothing once the fragment has left its activity. */
    fun showTip(message: String) {
        val context = context ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }


}
