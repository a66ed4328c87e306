/*
 * Serves as the app's home screen. On creation it works out and saves the storage directories,
 * builds the toolbar and navigation drawer, and registers two broadcast receivers. On every resume
 * it binds three services (RTK, device, database) and talks to them through Messengers; each
 * outgoing message carries this activity's own Messenger as replyTo, so replies land in
 * IncomingHandler, which keeps the shared devices list up to date. The broadcast receiver reads
 * that list by index, and drawer items go through handleNavItem to sub-activities, browser pages
 * or dialogs. onDestroy sends exit messages, unbinds the services and unregisters both receivers.
 */
package com.norlabex.mars

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import com.norlabex.mars.beans.Device
import com.norlabex.mars.beans.Event
import com.norlabex.mars.fragments.dialog.AlertDialogBuilder
import com.norlabex.mars.fragments.dialog.CouponDialog
import com.norlabex.mars.fragments.dialog.LoginPromptDialog
import com.norlabex.mars.fragments.dialog.UploadUserRecordsDialog
import com.norlabex.mars.subactivity.AccountActivityKt
import com.norlabex.mars.subactivity.MemberBenefitsActivity
import com.norlabex.mars.subactivity.SettingActivity
import com.norlabex.mars.subactivity.UserServiceTermsActivity
import com.norlabex.mars.subactivity.WebViewActivity
import com.norlabex.mars.subservice.SubSvrForeground
import com.norlabex.mars.subservice.SubsvrDB
import com.norlabex.mars.subservice.SubsvrDevice
import com.norlabex.mars.subservice.SubsvrRtk
import com.norlabex.mars.viewmodel.UploadViewModel
import app.databinding.DetailDataBinding
import app.databinding.DrawerScreenBinding
import container.AppContainer
import java.util.Locale

class HomeActivity : AppCompatActivity() {
    companion object {
        /**
         * Passed as arg2 of message 1101 when the RTK service connects.
         */
        const val DEFAULT_FLAG = 0
    }
    /**
     * Both bindings are assigned in onCreate; onResume and onStop use binding and rely on onCreate
     * having run first.
     */
    lateinit var binding :DrawerScreenBinding
    lateinit var navHeaderBinding :DetailDataBinding

    /**
     * Holds the ViewModel taken from the viewModels delegate in onCreate; the upload dialog's OK
     * button and the observers use it.
     */
    lateinit var mViewModel:UploadViewModel

    /**
     * Each messenger stays null until its onServiceConnected runs. Each bound flag is set right
     * after bindService, so a flag can be true while its messenger is still null. onDestroy acts
     * on a service only when both the flag is set and the messenger is non-null.
     */
    private var rtkMessenger:Messenger? = null
    var deviceMessenger:Messenger? = null
    var dbMessenger:Messenger? = null
    var rtkBound = false
    var deviceBound = false
    var dbBound = false

    /**
     * Created with the activity on the main thread, so the no-argument Handler uses the main
     * Looper. sendMessage puts this Messenger on every outgoing message as replyTo.
     */
    private val incomingMessenger = Messenger(IncomingHandler())
    /**
     * Chooses an action from msg.what. Message 1212 replaces the whole device list, and 1218
     * replaces one entry in place.
     */
    inner class IncomingHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1101, 1105 -> {
                }
                1212 -> { // device list
                    // The list is cleared before parsing, so a 1212 with no obj, or with no Device
                    // in it, leaves devices empty.
                    devices.clear()
                    // A non-null obj that is not a Bundle makes this cast throw; case 1218 uses a
                    // safe cast instead.
                    msg.obj?.let { (it as Bundle).apply {
                        val list:List<*>? = getSerializable(Common.keyDeviceList) as List<*>?
                        list?.forEach {
                            // Elements that are not Device are skipped. For example, [A, null, B]
                            // gives a list of two.
                            if (it is Device) {
                                devices.add(it)
                            }
                        }
                        // Message 1211 goes to the device service only when at least one device
                        // was added and that service is connected.
                        if (devices.size>0) {
                            deviceMessenger?.let { w ->
                                val msgDeviceList = Message.obtain(null, 1211)
                                sendMessage(w, msgDeviceList)
                            }
                        }
                    } }
                }
                1218 -> { // a single device was updated
                    (msg.obj as? Bundle)?.apply {
                        // A missing index key yields -1, which the range check below rejects.
                        val deviceIndex = getInt(Common.keyDeviceIndex, -1)
                        // If the bundle has no device entry, this non-null cast throws.
                        val device:Device = getSerializable(Common.keyDevice) as Device
                        // An update never appends. With three devices, index 2 replaces the third
                        // entry and index 3 is ignored.
                        if ((deviceIndex>=0) && (deviceIndex<devices.size)) {
                            devices[deviceIndex] = device
                        }
                    }
                }
                else -> super.handleMessage(msg)
            }
        }
    }

    /**
     * Filled by message 1212, changed by 1218 and read by mMessageReceiver. The handler and
     * receivers run on the main thread, so all access happens on one thread.
     */
    val devices = ArrayList<Device>()

    /** Fills the drawer header and the sign-in/sign-out button from the current user. */
    val stateObserver = ChangeObserver(this, 0)

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every subdirectory below, including pathExtRoot, is created under this app-specific
        // external files directory.
        Common.pathLogs = getExternalFilesDir(null).toString()
        Common.pathIntApp = filesDir.toString()
        // mount point of the external storage, preferring a secondary volume
        val secondVolume = System.getenv("SECOND_VOLUME_STORAGE")
        // An empty variable counts as unset, so the code falls through to SECONDARY_STORAGE and
        // then to the primary external storage.
        if (secondVolume != null && secondVolume != "") {
            Common.pathExtMount = secondVolume
        } else {
            val secondaryStorage = System.getenv("SECONDARY_STORAGE")
            if (secondaryStorage != null && secondaryStorage != "") {
                Common.pathExtMount = secondaryStorage
            } else {
                Common.pathExtMount = Environment.getExternalStorageDirectory().absolutePath
            }
        }
        Common.pathExtRoot = Common.createSubDirectory(Common.pathLogs, "Norlabex")
        Common.pathCrashLog = Common.createSubDirectory(Common.pathLogs, Common.crashLogTag)
        Common.createSubDirectory(Common.pathLogs, "DEVICE")
        Common.createSubDirectory(Common.pathLogs, "DEVICE")
        Common.createSubDirectory(Common.pathLogs, "DEVICE")
        Common.pathEventMotion = Common.createSubDirectory(Common.pathLogs, "EVENTMOTION")
        Common.pathImages = Common.createSubDirectory(Common.pathLogs, "Pictures")
        // commit writes synchronously, so these paths are saved before the rest of setup runs.
        // FIRMWARE stores whatever Common.pathFirmware already holds, since it is not set here.
        val editor = getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE).edit()
        editor.putString("EXTROOT_PATH", Common.pathExtRoot)
        editor.putString("INTAPP_PATH", Common.pathIntApp)
        editor.putString("EXTAPP_PATH", Common.pathLogs)
        editor.putString("EXTMNT_PATH", Common.pathExtMount)
        editor.putString("CRASHLOG_PATH", Common.pathCrashLog)
        editor.putString("EVENTMOTION", Common.pathEventMotion)
        editor.putString("FIRMWARE", Common.pathFirmware)
        editor.commit()
        FileLogger(Common.pathLogs + "/JavaLOG", 0)
        FileLogger("HomeActivity").logDebug("LOGApp")

        // binding must be assigned before the header binding, the toolbar and the drawer lookups
        // below.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_home, null, false)
        setContentView(binding.root)
        val factory = UploadViewModel.Factory(application)
        // The delegate is lazy. Reading it on the next line creates the ViewModel through the
        // factory, or returns the existing one kept across configuration changes.
        val homeViewModel: UploadViewModel by viewModels { factory }
        mViewModel = homeViewModel
        //-----  tool bar ---------------------------------------------------------------------------------------------------------------
        val toolbar = binding.includedToolbar.toolbar
        // With the title view hidden and the action-bar title set to null, the toolbar shows no
        // title.
        binding.includedToolbar.titleText.visibility = View.INVISIBLE
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(null)
        if (Common.isStagingServer()) {
            toolbar.setBackgroundColor(getColor(R.color.testmode_toolbar_background))
        }

        //-----  navigation drawer ------------------------------------------------------------------------------------------------------
        val drawerLayout: DrawerLayout = binding.drawerLayout
        // Links the drawer to the toolbar's navigation icon. onResume adds and later swaps out
        // only its own toggle, so this one stays attached beside it.
        val toggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navi_drawer_open, R.string.navi_drawer_close)
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        // Returning true marks the item as handled. onResume installs an equivalent listener that
        // replaces this one.
        binding.navigationView.setNavigationItemSelectedListener { menuItem ->
            handleNavItem(menuItem.itemId)
            true
        }
        val header = binding.navigationView.getHeaderView(0)
        // The !! throws if the header layout is not a data-binding layout.
        navHeaderBinding = DataBindingUtil.bind<DetailDataBinding>(header)!!
        // A null tint list shows the menu icons in their own colours.
        binding.navigationView.itemIconTintList = null
        navHeaderBinding.iconImage.setOnClickListener{
            // Shows the click count only when incClickCount returns a positive value; otherwise
            // the count is treated as 0.
            val clickCount = (if (Common.incClickCount()>0) Common.currentClickCount else 0) //Inc Click
            FileLogger("HomeActivity").logInfo(clickCount.toString())
                // Model type 0 selects "Vaani X" and any other value selects "Vaani". With
                // appVersion 2.1, version code 45 and count 3, the text reads "[Vaani X[2.1:45]]",
                // a newline, then "3".
                val deviceModel:String = if (Common.deviceModelType==0)
                    "Vaani X"+"["+Common.appVersion+":"+packageManager.getPackageInfo(packageName, 0).longVersionCode.toString()+"]"
                else
                    "Vaani"+"["+Common.appVersion+":"+packageManager.getPackageInfo(packageName, 0).longVersionCode.toString()+"]"
                val textDeviceModel = findViewById<TextView>(R.id.device_mode)
                // If no device_mode view is found, the label is skipped without error.
                textDeviceModel?.let {
                    if (clickCount==0) it.setText("[" + deviceModel + "]") else
                    it.setText("[" + deviceModel + "]" + "\n" + clickCount.toString())
                }
                val currentNode = clickCount
                // Since the test is >=, the toast appears on the click that reaches
                // click_node_http and on every click after it.
                if (currentNode >= Common.click_node_http){
                    Toast.makeText(this@HomeActivity, "설정-개발자 옵션\n- 사용 가능", Toast.LENGTH_SHORT).show()
                    }

        }
        val optionLearnBrewing = binding.navigationView.menu.findItem(R.id.nav_learn_brewing)
        // The locale is checked once at creation, so the brewing item stays visible only for a
        // Chinese default language.
        if (Locale.getDefault().language != Locale.CHINESE.language) {
            optionLearnBrewing.isVisible = false
        }
        val menuTutorial = binding.navigationView.menu.findItem(R.id.nav_tutorial)
        menuTutorial.isVisible = false

        val menuProfile = binding.navigationView.menu.findItem(R.id.nav_profile)
        val menuStatistics = binding.navigationView.menu.findItem(R.id.nav_statistics)
        val menuUpgrade = binding.navigationView.menu.findItem(R.id.nav_upgrade)
        // These three items are shown whether or not a user is signed in.
        menuProfile.isVisible = true;
        menuStatistics.isVisible = true;
        menuUpgrade.isVisible = true;

        val docInflater = layoutInflater
        // Builds the upload confirmation content once. The button lambdas read the dialog field
        // only when clicked, so assigning it further down still works.
        val contentView = docInflater.inflate(R.layout.item_update_dialog, null)
        contentView.findViewById<TextView>(R.id.dialog_title).setText(R.string.upload_start_title)
        val btnClose = contentView.findViewById<ImageButton>(R.id.btn_close)
        val btnOK = contentView.findViewById<Button>(R.id.dialog_positive_button)
        val btnCancel = contentView.findViewById<Button>(R.id.dialog_negative_button)
        btnClose.setOnClickListener { dialog?.cancel() }
        btnOK.setOnClickListener {
            // OK cancels the dialog and then starts the upload; close and cancel only dismiss it.
            dialog?.cancel()
            mViewModel.startUpload()
        }
        btnCancel.setOnClickListener { dialog?.cancel() }
        dialog = AlertDialogBuilder(this).create()
        dialog?.setView(contentView)

        // The header follows the signed-in user. The empty observer on pendingUploadCount still
        // keeps it active for as long as this activity is started.
        mViewModel.currentUser.observe(this, stateObserver)
        // The drawer's sign-in/sign-out button (logout_button): sign-in without a user, otherwise
        // the pending-upload notice or sign-out (ClickDispatcher kind 0).
        binding.menuButton.setOnClickListener(ClickDispatcher(this, 0))
        mViewModel.pendingUploadCount.observe(this) { _: Int? -> }
        val uploadState = mViewModel.uploadState
        // LiveData re-delivers its latest value to a new observer; the event is handled once, so
        // a recreation does not show this dialog again.
        uploadState.observe(this) { event: Event<Boolean>? ->
            if (event?.contentIfNotHandled == true) UploadUserRecordsDialog().show(getSupportFragmentManager(), "HomeActivity")
        }

        val filterActivityData = IntentFilter()
        // mMessageReceiver compares against this same literal, so the two strings must match
        // character for character.
        filterActivityData.addAction("com.norlabex.mars.intent.action.ACTIVITYDATA ")
        // The receiver is not exported, so only this app's broadcasts reach it. Both receivers are
        // unregistered in onDestroy, which throws if these registrations are skipped.
        registerReceiver(mMessageReceiver, filterActivityData, RECEIVER_NOT_EXPORTED);
        val filterBleAdapter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        // Bluetooth state changes are broadcast by the system, so this receiver is registered as
        // exported.
        registerReceiver(BleAdapterReceiver, filterBleAdapter, RECEIVER_EXPORTED)
    }

    private val mMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            // Only the app's activity-data action is processed, and only when a DATA bundle is
            // present.
            if (action == null || action != "com.norlabex.mars.intent.action.ACTIVITYDATA ") return
            intent.getBundleExtra("DATA")?.apply {
                val command = getInt("COMMAND")
                // DEVICEINDEX defaults to 0. With two devices, index 2 returns early and index 1
                // is accepted.
                val recordDeviceIndex = getInt("DEVICEINDEX", 0)
                if (devices.size<=recordDeviceIndex) return //index error
                if (command == 4) {
                    val messageid = getString("INFO", "")
                    val roasterId = getString("VALUE")
                    val deviceName = devices[recordDeviceIndex].get_szName()
                }
            }
        }
    }

    private val BleAdapterReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or a different action fails this case-sensitive comparison.
            if (intent?.action.equals(BluetoothAdapter.ACTION_STATE_CHANGED, false)) {
                // A missing state extra yields BluetoothAdapter.ERROR, which matches none of the
                // branches below.
                val state: Int? = intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                val action:String? = intent?.action
                when(state) {
                    BluetoothAdapter.STATE_OFF -> {
                    }
                    BluetoothAdapter.STATE_TURNING_OFF -> {
                    }
                    BluetoothAdapter.STATE_ON -> {
                    }
                    BluetoothAdapter.STATE_TURNING_ON -> {
                    }
                }
            }
        }
    }

    /**
     * Null until onCreate builds the upload confirmation dialog; the button handlers call it
     * through ?. .
     */
    var dialog:AlertDialog? = null
    /**
     * Remembers the toggle added by the latest onResume, so the next resume can remove it first
     * and only one resume toggle stays attached.
     */
    private var resumeToggle: ActionBarDrawerToggle? = null

    /**
     * Sets replyTo on each call, so the service's answers reach IncomingHandler. A
     * RemoteException, for example from a dead service, is caught and the message is dropped.
     */
    fun sendMessage(messenger: Messenger, msg:Message) {
        try {
            msg.replyTo = incomingMessenger
            messenger.send(msg)
        }
        catch (e: RemoteException) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Exit messages are sent before unbindService while the Messenger still reaches the
        // service. The RTK service gets 1103 followed by 1002; the other two get only 1002.
        if (rtkBound) {
            rtkMessenger?.let {
                val msgEntering = Message.obtain(null, 1103)
                sendMessage(it, msgEntering)

                val msgExiting = Message.obtain(null, 1002)
                sendMessage(it, msgExiting)
                unbindService(rtkConnection)
                rtkBound = false
            }
        }
        if (deviceBound) {
            deviceMessenger?.let {
                val msgExiting = Message.obtain(null, 1002)
                sendMessage(it, msgExiting)
                unbindService(deviceConnection)
                deviceBound = false
            }
        }
        if (dbBound) {
            dbMessenger?.let {
                val msgExiting = Message.obtain(null, 1002)
                sendMessage(it, msgExiting)
                unbindService(dbConnection)
                dbBound = false
            }
        }
        unregisterReceiver(mMessageReceiver)
        unregisterReceiver(BleAdapterReceiver)

        // The foreground service is stopped only when its isRunning flag reports it is running.
        if (SubSvrForeground.isRunning) {
            stopService(Intent(this, SubSvrForeground::class.java))
        }
    }
    override fun onResume() {
        super.onResume()
        val serviceIntent = Intent(this@HomeActivity, SubsvrRtk::class.java)
        // Binds on every resume. BIND_AUTO_CREATE starts the service if needed, and the connection
        // callback arrives later on the main thread.
        bindService(serviceIntent, rtkConnection, Context.BIND_AUTO_CREATE)
        rtkBound = true

        val deviceIntent = Intent(this@HomeActivity, SubsvrDevice::class.java)
        bindService(deviceIntent, deviceConnection, Context.BIND_AUTO_CREATE)
        deviceBound = true

        val databaseIntent = Intent(this@HomeActivity, SubsvrDB::class.java)
        bindService(databaseIntent, dbConnection, Context.BIND_AUTO_CREATE)
        dbBound = true

        // The drawer is unlocked and closed, so the screen always comes back with the drawer shut.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val toggle = ActionBarDrawerToggle(this, binding.drawerLayout, toolbar, R.string.navi_drawer_open, R.string.navi_drawer_close)
        // Removes the previous resume toggle before the new one is added.
        resumeToggle?.let { binding.drawerLayout.removeDrawerListener(it) }
        resumeToggle = toggle
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        binding.navigationView.setNavigationItemSelectedListener { menuItem: MenuItem ->
            handleNavItem(menuItem.itemId)
            true
        }
    }

    private val rtkConnection = object: ServiceConnection {
        // Called when the connection with the service is established
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            rtkMessenger = Messenger(service)
            rtkMessenger?.let {
                val msgEntering = Message.obtain(null, 1001)
                sendMessage(it, msgEntering)
                val msgBinding = Message.obtain(null, 1101, hashCode(), DEFAULT_FLAG)
                sendMessage(it, msgBinding)
                val msgDatabaseTest = Message.obtain(null, 1102)
                sendMessage(it, msgDatabaseTest)
            }
        }
        // Called when the connection with the service disconnects unexpectedly
        override fun onServiceDisconnected(name: ComponentName?) {
            rtkMessenger = null
        }
    }
    private val deviceConnection = object: ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The device service gets only 1001 here. IncomingHandler also uses this messenger to
            // send 1211 after a device list arrives.
            deviceMessenger = Messenger(service)
            deviceMessenger?.let {
                val msgEntering = Message.obtain(null, 1001)
                sendMessage(it, msgEntering)
            }
        }
        // Called when the connection with the service disconnects unexpectedly
        override fun onServiceDisconnected(name: ComponentName?) {
            deviceMessenger = null
        }
    }
    private val dbConnection = object: ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The database service gets 1001 once it connects; onDestroy later sends it 1002.
            dbMessenger = Messenger(service)
            dbMessenger?.let {
                val msgEntering = Message.obtain(null, 1001)
                sendMessage(it, msgEntering)
            }
        }
        // Called when the connection with the service disconnects unexpectedly
        override fun onServiceDisconnected(name: ComponentName?) {
            dbMessenger = null
        }
    }

    override fun onStop() {
        super.onStop()
        // Closes the drawer when the activity leaves the screen; onResume makes the same check
        // again.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        }
    }

    /**
     * Called from the drawer listener with the selected item's id. An id not listed here does
     * nothing.
     */
    fun handleNavItem(menuId: Int) {
        when (menuId) {
            R.id.nav_statistics -> {
                val intent = Intent(this, MemberBenefitsActivity::class.java)
                // Opens the benefits screen with firstTime set to false.
                intent.putExtra("firstTime", false)
                startActivity(intent)
            }
            R.id.nav_profile -> {
                val intent = Intent(this, AccountActivityKt::class.java)
                startActivity(intent)
            }
            R.id.nav_upgrade -> {
                showUpgradeDialog()
            }

            R.id.nav_setting -> {
                val intent = Intent(this, SettingActivity::class.java)
                startActivity(intent)
            }
            R.id.nav_tutorial -> {
                val intent = Intent(this, UserServiceTermsActivity::class.java)
                intent.putExtra("enterResource", 1)
                startActivity(intent)
            }
            R.id.nav_bug_report -> {
                val intent = Intent()
                intent.setAction(Intent.ACTION_VIEW)
                val query = "?lang=" + getString(R.string.app_language)
                // The system property mars.webUrl, when set, replaces the built-in base address.
                // With base B and language string L, the page opened is
                // B/customer-service/report-form?lang=L.
                intent.setData(Uri.parse(System.getProperty("mars.webUrl", "https://support.vendor.example") + "/customer-service/report-form" + query))
                startActivity(intent)
            }
            R.id.nav_learn_to_use -> {
                openWebView(10)
            }
            R.id.nav_learn_brewing -> {
                openWebView(3)
            }
            R.id.nav_translation_tutorial -> {
                // The page is chosen by the app_language resource on Common.webUrl. zh_CN and
                // zh_TW share one page, ja_JP has its own path, and every other value gets the
                // English page with lang=en.
                val url:String = when (getString(R.string.app_language)) {
                    "zh_CN" -> Common.webUrl + "/app-operation_01/"
                    "zh_TW" -> Common.webUrl + "/app-operation_01/"
                    "ja_JP" -> Common.webUrl + "/%e6%97%a5%e8%aa%9e%e4%bd%bf%e7%94%a8%e6%95%99%e5%ad%b8-app%e6%95%99%e5%ad%b8/"
                    else -> Common.webUrl + "/app-operation_01-en/?lang=en" //whether ko or en
                }
                val intent = Intent()
                intent.setAction(Intent.ACTION_VIEW)
                intent.setData(Uri.parse(url))
                // ACTION_VIEW hands the URL to another app; startActivity throws
                // ActivityNotFoundException if no app can open it.
                startActivity(intent)
            }
        }
    }

    /**
     * The page number is passed unchanged as the WEBVIEW_GOTO extra; the drawer passes 10 or 3.
     */
    fun openWebView(gotoPage:Int) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("WEBVIEW_GOTO", gotoPage)
        startActivity(intent)
    }

    fun showUpgradeDialog() {
        when {
            // A token that is empty or only whitespace shows the login prompt; any other token
            // shows the coupon dialog. isBlank alone already covers the empty case.
            AppContainer.getInstance().token == "" || AppContainer.getInstance().token.isBlank() -> {
                LoginPromptDialog().show(getSupportFragmentManager(), "HomeActivity")
            }
            else -> {
                val couponDialog = CouponDialog()
                couponDialog.show(getSupportFragmentManager(), "HomeActivity")
            }
        }
    }
}
