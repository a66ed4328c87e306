/*
 * Hosts the device-connection screen. It binds to the BLE subservice through an AIDL interface and
 * to the device subservice through a Messenger, and switches between a search-result fragment and
 * a scan fragment. A button press passes through permission, location (below API 31) and
 * Bluetooth-enabled checks before the scan fragment is shown; each failed check opens a system
 * request, and some of those results call the same check again. Broadcasts carrying a command
 * bundle either post connection and firmware flags into the shared AppContainer LiveData or show a
 * disconnect dialog. initData creates the fragments, sets mContext and starts both bindings,
 * afterInit registers observers and the receiver, and onDestroy releases them.
 */
package com.norlabex.mars.subactivity

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import container.AppContainer
import com.clj.fastble.data.BleDevice
import com.norlabex.mars.Common
import com.norlabex.mars.GtBleInterface
import com.norlabex.mars.R
import com.norlabex.mars.TimeoutHttpClient
import com.norlabex.mars.beans.Device
import com.norlabex.mars.beans.FirmwareInfo
import com.norlabex.mars.fragments.BleScanFragment
import com.norlabex.mars.fragments.FragBleDeviceConnect
import com.norlabex.mars.fragments.FragSearchResult
import com.norlabex.mars.fragments.TaggedObserver
import com.norlabex.mars.fragments.dialog.SimpleInfoDialogFragment
import com.norlabex.mars.subservice.SubsvrBle
import com.norlabex.mars.subservice.SubsvrDevice
import kotlin.properties.Delegates
import okhttp3.OkHttpClient

class ConnectDeviceActivity : BaseSubActivity(), FragSearchResult.ActionListener,
    BleScanFragment.BleServiceProvider {

    /**
     * Delegates.notNull throws IllegalStateException if this is read before its first assignment,
     * which happens in initData.
     */
    private var isBindBleSubService: Boolean by Delegates.notNull()
    private lateinit var mFragScanning: BleScanFragment
    lateinit var mFragDisconnected: FragSearchResult
    var fragDeviceConnect: FragBleDeviceConnect? = null
    /**
     * These three are filled from launch intent extras in onCreate; getStringExtra yields null for
     * an absent extra, replacing the empty-string default.
     */
    var updateInCodePath1: String? = ""
    var updateInCodePath2: String? = ""
    var deepLinkFirmwareVersion: String? = ""
    private var bleService: GtBleInterface? = null
    val firmwareInfo = FirmwareInfo()
    lateinit var mContext: ConnectDeviceActivity
    /**
     * Lazy, so no OkHttp client is built until something first reads this property.
     */
    val fileDownloader by lazy {
        TimeoutHttpClient(
            OkHttpClient.Builder().build()
        )
    }

    /**
     * The binding stays registered until onDestroy unbinds it, even while the service is down.
     */
    private val bleServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // asInterface wraps the raw binder in the AIDL proxy. The flag is set here as well as
            // from bindService's return value in initData.
            bleService = GtBleInterface.Stub.asInterface(service)
            setBindBleSubService(true)
        }

        override fun onServiceDisconnected(className: ComponentName) {
            // Only the reference is cleared, so getBleService hands fragments null until the
            // service reconnects.
            bleService = null
        }
    }

    /** SubsvrDevice keeps the roaster bound (1214) or unbound (1216) and lists it to home. */
    private var deviceMessenger: Messenger? = null
    private val deviceServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            // A null binder leaves the messenger null, and sendDeviceUpdate then sends nothing.
            deviceMessenger = service?.let { Messenger(it) }
        }

        override fun onServiceDisconnected(className: ComponentName?) {
            deviceMessenger = null
        }
    }

    /**
     * Wraps the device and an UPDATE event type in a Bundle sent as the Message obj, with what
     * passed through unchanged; nothing is sent while unbound.
     */
    fun sendDeviceUpdate(what: Int, device: Device?) {
        val bundle = Bundle()
        bundle.putSerializable(Common.keyDevice, device)
        bundle.putString(Common.keyEventType, "UPDATE")
        deviceMessenger?.send(Message.obtain(null, what, bundle))
    }

    private val messageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Intents without an action are dropped.
            val action = intent.action ?: return
            when (action) {
                "com.norlabex.mars.intent.action.ACTIVITYDATA " -> {
                    // The command bundle travels under the DATA extra; a broadcast without it is
                    // ignored, as is any command other than the two handled below.
                    val intent = intent.getBundleExtra("DATA")
                    if (intent != null) when (intent.getInt("COMMAND")) {
                        18 -> {
                            // Both flags fall back to false when their key is missing, so a bare
                            // command reports a disconnected device without minimum firmware.
                            val bz = intent.getBoolean("VALUE", false)
                            val isMinFirmware = intent.getBoolean("MINFIRMWARE", false)
                            intent.getString(
                                "DEVICEMAC",
                                "-"
                            )
                            // postValue queues each value for the main thread, so observers see it
                            // after onReceive returns rather than synchronously.
                            AppContainer.getInstance().isConnected.postValue(bz)
                            AppContainer.getInstance().isMinFirmware.postValue(isMinFirmware)
                        }

                        17 -> {
                            // Uses mContext, which initData must have set before this broadcast
                            // arrives.
                            SimpleInfoDialogFragment(
                                mContext.getString(R.string.title_set_device_disconnected),
                                mContext.getString(R.string.message_set_device_disconnected),
                                mContext.getString(R.string.label_ok)
                            )
                                .show(supportFragmentManager, TAG)
                            showFragment(mFragDisconnected, "f_device_disconnected")
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    var bleDevice: BleDevice? = null

    /**
     * Both observers are attached in afterInit with this activity as lifecycle owner.
     */
    private val deviceObserver = DeviceConnectObserver(this)
    private val connectedObserver = TaggedObserver(
        this, 5
    )

    /**
     * Launchers are registered in property initializers so they exist before the activity starts.
     * A full grant reruns the button flow, and any denial stops it silently.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            if (result.values.all { it }) onButtonClicked()
        }

    private val locationSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The settings screen returns no useful result, so location state is checked again
            // directly on return.
            if (isLocationEnabled(this)) onButtonClicked()
        }

    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) checkBluetoothEnabled()
        }


    private var bluetoothEnableDeclined = false

    /**
     * Records whether the user declined, so onResume does not ask again straight away.
     */
    private val bluetoothEnableLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // An OK result clears the flag, so a later onResume checks Bluetooth again; any other
            // result, including backing out, sets it.
            bluetoothEnableDeclined = it.resultCode != RESULT_OK
        }


    /**
     * Returns true only when an adapter exists and is on. When it is off, this opens the system
     * enable prompt and returns false, so the scan waits for another button press.
     */
    private fun checkBluetoothEnabled(): Boolean {
        val bluetoothAdapter = getSystemService(BluetoothManager::class.java).adapter
        if (bluetoothAdapter == null) {
            // Device doesn't support Bluetooth
            return false
        }
        if (!bluetoothAdapter.isEnabled) {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            bluetoothEnableLauncher.launch(enableBtIntent)
            return false
        }
        return true
    }

    private fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(LOCATION_SERVICE) as LocationManager
        // Either the network or the GPS provider being on is enough for this to return true.
        val isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)


        return (isNetworkEnabled || isGpsEnabled)
    }

    /**
     * JvmName avoids a JVM clash with the setter setBindBleSubService that Kotlin generates for
     * the isBindBleSubService property.
     */
    @JvmName("bindBleSubService")
    private fun setBindBleSubService(bz: Boolean) {
        isBindBleSubService = bz
    }

    fun updateTitle() {

        // Compares against the tag that showScanning and onBackPressed assign.
        if (currentTag == "f_device_scanning") setTitleText(getString(R.string.hint_device_scanning)) else setTitleText(
            getString(R.string.label_device_connect)
        )
    }

    private fun showScanning() {

        val fragInUse = mFragScanning
        val fragToHide = mFragDisconnected

        currentTag = "f_device_scanning"
        // add rather than replace keeps the search fragment alive but hidden, and the back-stack
        // entry lets a back press pop back to it.
        supportFragmentManager.beginTransaction()
            .add(R.id.subContainer, fragInUse, "f_device_scanning").hide(fragToHide)
            .addToBackStack(null).commit()
        updateTitle()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            679 -> {
                if (resultCode == RESULT_OK && data != null) {
                    // bleService must be bound by the time this result arrives, since !! throws on
                    // null; the returned device extra is sent to it as a command.
                    bleService!!.sendCommand(data.getStringExtra(Common.keyDevice))
                }
            }

            770 -> {
                if (resultCode == RESULT_OK) {
                    val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                    if (mBluetoothAdapter.isEnabled) {

                    }
                }
            }
        }
    }

    /**
     * Serves as both the connect-button handler and the re-entry point for the permission and
     * location callbacks. For example, below API 31 with permissions granted and location off, it
     * opens location settings. On return with location on, it runs again, reaches the Bluetooth
     * check and, if Bluetooth is enabled, shows the scan.
     */
    override fun onButtonClicked() {
        if (Common.hasBlePermissions(this)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                if (!isLocationEnabled(this)) {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    locationSettingsLauncher.launch(intent)
                } else if (checkBluetoothEnabled()) {
                    showScanning()
                }
            } else {
                if (checkBluetoothEnabled()) {
                    showScanning()
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissionLauncher.launch(Common.blePermissionsApi31)
            } else {
                permissionLauncher.launch(Common.blePermissions)
            }
        }
    }

    override fun onBackPressed() {
        // From the scan view, popping returns to the search view, and the tag is reset so
        // updateTitle picks the connect title. From any other view the activity closes.
        if (currentTag == "f_device_scanning") {
            popFragmentOrFinish()
            currentTag =
                "f_device_disconnected"
        } else finish()
        updateTitle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateInCodePath1 = intent.getStringExtra("updateincodepath1")
        updateInCodePath2 = intent.getStringExtra("updateincodepath2")
        deepLinkFirmwareVersion = intent.getStringExtra("deeplinkFirmwareVersion")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinds only when bindService succeeded or the service connected, as recorded in the
        // flag.
        if (isBindBleSubService == true) {
            unbindService(bleServiceConnection)
            bleService = null
            setBindBleSubService(false)
        }
        // These are released without a check, pairing with the bind in initData and the
        // registration in afterInit.
        unbindService(deviceServiceConnection)
        unregisterReceiver(messageReceiver)

        updateInCodePath1 = null
        updateInCodePath2 = null
        deepLinkFirmwareVersion = null
    }

    override fun onResume() {
        super.onResume()
        // Returning from the enable prompt itself resumes the activity, so without the declined
        // flag a refusal would reopen the prompt at once.
        if (Common.hasBlePermissions(this) && !bluetoothEnableDeclined) {
            checkBluetoothEnabled()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Fragments reach the BLE service through this. It is null before the connection is made and
     * after a disconnect.
     */
    override fun getBleService(): GtBleInterface? {
        return bleService
    }

    override fun initData() {
        mContext = this
        // Assigning false first makes the flag readable before the bind result is known; it then
        // holds bindService's return value.
        setBindBleSubService(false)
        mFragDisconnected = FragSearchResult()
        mFragScanning = BleScanFragment()
        fragDeviceConnect = FragBleDeviceConnect()
        val bindIntent = Intent(this, SubsvrBle::class.java)
        // The intent's action is set to the AIDL interface's class name for the BLE bind.
        bindIntent.action = GtBleInterface::class.java.name
        setBindBleSubService(bindService(bindIntent, bleServiceConnection, BIND_AUTO_CREATE))
        bindService(Intent(this, SubsvrDevice::class.java), deviceServiceConnection, BIND_AUTO_CREATE)

    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun afterInit() {
        AppContainer.getInstance().connectedDevice.safeObserve(this, deviceObserver)
        AppContainer.getInstance().isConnected.observe(this, connectedObserver)
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.norlabex.mars.intent.action.ACTIVITYDATA ")
        // RECEIVER_NOT_EXPORTED rejects broadcasts from other apps, so only this app's senders
        // reach messageReceiver.
        registerReceiver(
            messageReceiver, intentFilter,
            Context.RECEIVER_NOT_EXPORTED
        )

    }

    override fun setupActionBar() {
        super.setupActionBar()
        // Refreshes the title from currentTag once the base setup has run.
        updateTitle()
    }


    companion object {
    }
}
