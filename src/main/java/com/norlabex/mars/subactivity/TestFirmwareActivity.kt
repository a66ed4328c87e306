/*
 * Drives a test screen that sends numbered commands to the app's service side and shows the
 * replies. onCreate builds the view binding by hand, loads a roast profile from a bundled JSON
 * asset, binds to SubsvrBle, registers messageReceiver and routes the buttons to onClick. onClick
 * turns each view id into a command number and broadcasts it through sendCommand,
 * sendCommandWithValue or sendProfileCommand, usually labelling it with showCommandName. Replies
 * arrive as broadcasts that messageReceiver dispatches by COMMAND number and, for command 5, by
 * the payload's enum. The shared profile and writeState carry values from clicks to later commands
 * and replies.
 */
package com.norlabex.mars.subactivity

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.gson.Gson
import com.norlabex.mars.Common
import com.norlabex.mars.GtBleInterface
import com.norlabex.mars.beans.AppRoastProfile
import com.norlabex.mars.beans.ControlHeatInfo
import com.norlabex.mars.beans.HeatInfo
import com.norlabex.mars.beans.RealtekData
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.device.DeviceSpec
import com.norlabex.mars.beans.roast.Profile
import com.norlabex.mars.beans.roast.ProfileRole
import com.norlabex.mars.beans.testFirmware.WriteMetaType
import com.norlabex.mars.ble.BaseBleDevice
import com.norlabex.mars.subservice.SubsvrBle
import app.databinding.ButtonGridBinding
import app.databinding.EditFormBaseBinding
import app.databinding.FormBinding
import firmware.WriteState
import container.AppContainer
import app.util.MathUtils

/**
 * The activity is its own click listener. Every view wired with setOnClickListener(this) in
 * onCreate lands in the single when on v.id inside onClick. An id that is wired but has no branch
 * there does nothing, and a branch whose view is never wired is never reached.
 */
class TestFirmwareActivity :
    AppCompatActivity(), View.OnClickListener {
    private var bleService: GtBleInterface? = null

    /**
     * Assigned once in onCreate from the asset profile and never replaced. The click handlers
     * change it in place: the preheat temperature, instance control, crack configs and planned
     * heats. sendProfileCommand then passes it by reference, so each change stays in effect for
     * every later profile command sent while the activity lives.
     */
    private lateinit var profile: AppRoastProfile

    private lateinit var binding: FormBinding

    /**
     * Shared between onClick, which stores tunnel and inside values before requesting command 634,
     * and the METADATA0 branch of messageReceiver. That branch reads isClick() and getType() to
     * decide whether to write a changed metadata string back with command 638.
     */
    val writeState: WriteState=WriteState()

    /**
     * Tracks the binding to SubsvrBle. Only onServiceConnected sets isBindBleSubService to true,
     * so onDestroy calls unbindService only after a connection has actually been reported.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        // Runs on the main thread after bindService in onCreate succeeds. It wraps the binder in
        // the GtBleInterface proxy and records that the binding exists, so onDestroy knows it must
        // unbind.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            bleService = GtBleInterface.Stub.asInterface(service)
            isBindBleSubService = true
        }

        // Clears the proxy when the service process goes away. It leaves isBindBleSubService true,
        // because the binding itself is still registered and onDestroy must still release it.
        override fun onServiceDisconnected(name: ComponentName) {
            bleService = null
        }
    }
    /**
     * Starts false and becomes true only in onServiceConnected. onDestroy resets it after
     * unbinding, so unbindService is never called twice for the same binding.
     */
    private var isBindBleSubService: Boolean = false

    /**
     * The three-argument registerReceiver overload that takes a flags value, used below, exists
     * only from API 26 on, which is the level this annotation names.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bind the layout by hand; the first missing view is reported by its resource name
        val rootView = layoutInflater.inflate(2131492900, null, false)
        // Always holds the id of the view being looked up at that moment. Each lookup sets it just
        // before the call, so when a lookup returns null and the bind block ends early, the error
        // thrown after the block can name the exact resource that was missing.
        var missingId = 2131296554
        // Each lookup uses an elvis return to leave this labelled block with null at the first
        // missing view. The block therefore yields either a complete FormBinding or null, and
        // nothing built halfway ever escapes it.
        val form: FormBinding? = run bind@{
            val coolingTimeButton = ViewBindings.findChildViewById<Button>(rootView, 2131296554) ?: return@bind null
            missingId = 2131296557
            val crack1Button = ViewBindings.findChildViewById<Button>(rootView, 2131296557) ?: return@bind null
            missingId = 2131296558
            val crack2Button = ViewBindings.findChildViewById<Button>(rootView, 2131296558) ?: return@bind null
            missingId = 2131296561
            val preheatTempButton = ViewBindings.findChildViewById<Button>(rootView, 2131296561) ?: return@bind null
            missingId = 2131296576
            val heatStartButton = ViewBindings.findChildViewById<Button>(rootView, 2131296576) ?: return@bind null
            missingId = 2131296578
            val incodeButton = ViewBindings.findChildViewById<Button>(rootView, 2131296578) ?: return@bind null
            missingId = 2131296584
            val lastDeviceMacButton = ViewBindings.findChildViewById<Button>(rootView, 2131296584) ?: return@bind null
            missingId = 2131296585
            val previousBleMacButton = ViewBindings.findChildViewById<Button>(rootView, 2131296585) ?: return@bind null
            missingId = 2131296593
            val lightOffButton = ViewBindings.findChildViewById<Button>(rootView, 2131296593) ?: return@bind null
            missingId = 2131296594
            val lightOnButton = ViewBindings.findChildViewById<Button>(rootView, 2131296594) ?: return@bind null
            missingId = 2131296595
            val lightStatusButton = ViewBindings.findChildViewById<Button>(rootView, 2131296595) ?: return@bind null
            missingId = 2131296599
            val manualOffButton = ViewBindings.findChildViewById<Button>(rootView, 2131296599) ?: return@bind null
            missingId = 2131296621
            val preheatStartButton = ViewBindings.findChildViewById<Button>(rootView, 2131296621) ?: return@bind null
            missingId = 2131296623
            val profileVisibleOffButton = ViewBindings.findChildViewById<Button>(rootView, 2131296623) ?: return@bind null
            missingId = 2131296624
            val profileVisibleOnButton = ViewBindings.findChildViewById<Button>(rootView, 2131296624) ?: return@bind null
            missingId = 2131296625
            val profileVisibleStatusButton = ViewBindings.findChildViewById<Button>(rootView, 2131296625) ?: return@bind null
            missingId = 2131296626
            val warmup1Button = ViewBindings.findChildViewById<Button>(rootView, 2131296626) ?: return@bind null
            missingId = 2131296627
            val heatStartForceButton = ViewBindings.findChildViewById<Button>(rootView, 2131296627) ?: return@bind null
            missingId = 2131296628
            val safetyWarmupButton = ViewBindings.findChildViewById<Button>(rootView, 2131296628) ?: return@bind null
            missingId = 2131296629
            val controlInfoButton = ViewBindings.findChildViewById<Button>(rootView, 2131296629) ?: return@bind null
            missingId = 2131296630
            val readHardwareButton = ViewBindings.findChildViewById<Button>(rootView, 2131296630) ?: return@bind null
            missingId = 2131296636
            val readSerialButton = ViewBindings.findChildViewById<Button>(rootView, 2131296636) ?: return@bind null
            missingId = 2131296651
            val profileAllButton = ViewBindings.findChildViewById<Button>(rootView, 2131296651) ?: return@bind null
            missingId = 2131296652
            val setAllButton = ViewBindings.findChildViewById<Button>(rootView, 2131296652) ?: return@bind null
            missingId = 2131296657
            val setupWarmupButton = ViewBindings.findChildViewById<Button>(rootView, 2131296657) ?: return@bind null
            missingId = 2131296660
            val roastStatusButton = ViewBindings.findChildViewById<Button>(rootView, 2131296660) ?: return@bind null
            missingId = 2131296661
            val heatStopButton = ViewBindings.findChildViewById<Button>(rootView, 2131296661) ?: return@bind null
            missingId = 2131296803
            val drumSpeedInput = ViewBindings.findChildViewById<EditText>(rootView, 2131296803) ?: return@bind null
            missingId = 2131296804
            val fanSpeedInput = ViewBindings.findChildViewById<EditText>(rootView, 2131296804) ?: return@bind null
            missingId = 2131296806
            val heatPowerInput = ViewBindings.findChildViewById<EditText>(rootView, 2131296806) ?: return@bind null
            missingId = 2131296814
            val preheatTemperatureInput = ViewBindings.findChildViewById<EditText>(rootView, 2131296814) ?: return@bind null
            missingId = 2131297136
            // The container of the included button grid. It is looked up like any other child and
            // then searched again for its own sixteen buttons below.
            val gridView = ViewBindings.findChildViewById<View>(rootView, 2131297136) ?: return@bind null

            // Does for the nested grid what missingId does for the outer layout. It names the
            // first grid child that could not be found.
            var missingGridId = 2131296581
            // Inner labelled block. Its early returns leave only the grid block, so a missing grid
            // child gives percentPicker null rather than ending the outer bind block.
            val percentPicker: ButtonGridBinding? = run grid@{
                val firstButton = ViewBindings.findChildViewById<Button>(gridView, 2131296581) ?: return@grid null
                missingGridId = 2131296582
                val thirdButton = ViewBindings.findChildViewById<Button>(gridView, 2131296582) ?: return@grid null
                missingGridId = 2131296631
                val secondButton = ViewBindings.findChildViewById<Button>(gridView, 2131296631) ?: return@grid null
                missingGridId = 2131296632
                val fourthButton = ViewBindings.findChildViewById<Button>(gridView, 2131296632) ?: return@grid null
                missingGridId = 2131296633
                val fifthButton = ViewBindings.findChildViewById<Button>(gridView, 2131296633) ?: return@grid null
                missingGridId = 2131296634
                val sixthButton = ViewBindings.findChildViewById<Button>(gridView, 2131296634) ?: return@grid null
                missingGridId = 2131296635
                val seventhButton = ViewBindings.findChildViewById<Button>(gridView, 2131296635) ?: return@grid null
                missingGridId = 2131296637
                val eighthButton = ViewBindings.findChildViewById<Button>(gridView, 2131296637) ?: return@grid null
                missingGridId = 2131296653
                val ninthButton = ViewBindings.findChildViewById<Button>(gridView, 2131296653) ?: return@grid null
                missingGridId = 2131296654
                val tenthButton = ViewBindings.findChildViewById<Button>(gridView, 2131296654) ?: return@grid null
                missingGridId = 2131296655
                val eleventhButton = ViewBindings.findChildViewById<Button>(gridView, 2131296655) ?: return@grid null
                missingGridId = 2131296656
                val twelfthButton = ViewBindings.findChildViewById<Button>(gridView, 2131296656) ?: return@grid null
                missingGridId = 2131296665
                val thirteenthButton = ViewBindings.findChildViewById<Button>(gridView, 2131296665) ?: return@grid null
                missingGridId = 2131296666
                val fourteenthButton = ViewBindings.findChildViewById<Button>(gridView, 2131296666) ?: return@grid null
                missingGridId = 2131296675
                val fifteenthButton = ViewBindings.findChildViewById<Button>(gridView, 2131296675) ?: return@grid null
                missingGridId = 2131296676
                val sixteenthButton = ViewBindings.findChildViewById<Button>(gridView, 2131296676) ?: return@grid null
                missingGridId = 2131296774
                // These three children are looked up only to check that they exist. Their views
                // are not passed to ButtonGridBinding.
                ViewBindings.findChildViewById<View>(gridView, 2131296774) ?: return@grid null
                missingGridId = 2131296775
                ViewBindings.findChildViewById<View>(gridView, 2131296775) ?: return@grid null
                missingGridId = 2131296776
                ViewBindings.findChildViewById<View>(gridView, 2131296776) ?: return@grid null
                // The constructor takes its arguments by position, so the argument order decides
                // which named field holds which button. onClick reaches each button only through
                // its id, so reordering here changes which field refers to which view but not what
                // a press does.
                ButtonGridBinding(
                    gridView as LinearLayout,
                    firstButton, thirdButton, secondButton, fourthButton,
                    fifthButton, sixthButton, seventhButton, eighthButton,
                    ninthButton, tenthButton, eleventhButton, twelfthButton,
                    thirteenthButton, fourteenthButton, fifteenthButton, sixteenthButton
                )
            }
            // A missing grid child throws right here with the grid's own resource name. It does
            // not fall through to the outer error, which would report missingId and name the wrong
            // view.
            if (percentPicker == null) {
                throw NullPointerException(
                    "Missing required view with ID: " + gridView.resources.getResourceName(missingGridId)
                )
            }

            missingId = 2131297137
            val rangeView = ViewBindings.findChildViewById<View>(rootView, 2131297137) ?: return@bind null
            // The included form is handed to its generated bind method as a whole rather than
            // child by child, so its fields are only as reliable as that binding.
            val rangePicker = EditFormBaseBinding.bind(rangeView)
            missingId = 2131297488
            // The two ScrollViews and the TextView further down are checked only for presence.
            // FormBinding receives no reference to any of them.
            ViewBindings.findChildViewById<ScrollView>(rootView, 2131297488) ?: return@bind null
            missingId = 2131297489
            ViewBindings.findChildViewById<ScrollView>(rootView, 2131297489) ?: return@bind null
            missingId = 2131297747
            val h5EndText = ViewBindings.findChildViewById<TextView>(rootView, 2131297747) ?: return@bind null
            missingId = 2131297750
            val coolTemperatureText = ViewBindings.findChildViewById<TextView>(rootView, 2131297750) ?: return@bind null
            missingId = 2131297751
            val coolTimeText = ViewBindings.findChildViewById<TextView>(rootView, 2131297751) ?: return@bind null
            missingId = 2131297778
            val drumSpeedText = ViewBindings.findChildViewById<TextView>(rootView, 2131297778) ?: return@bind null
            missingId = 2131297783
            val errorText = ViewBindings.findChildViewById<TextView>(rootView, 2131297783) ?: return@bind null
            missingId = 2131297786
            val fanSpeedText = ViewBindings.findChildViewById<TextView>(rootView, 2131297786) ?: return@bind null
            missingId = 2131297789
            val coolingTimeText = ViewBindings.findChildViewById<TextView>(rootView, 2131297789) ?: return@bind null
            missingId = 2131297790
            val crashTestView = ViewBindings.findChildViewById<TextView>(rootView, 2131297790) ?: return@bind null
            missingId = 2131297791
            val controlInfo3Text = ViewBindings.findChildViewById<TextView>(rootView, 2131297791) ?: return@bind null
            missingId = 2131297792
            val controlInfo2Text = ViewBindings.findChildViewById<TextView>(rootView, 2131297792) ?: return@bind null
            missingId = 2131297793
            val controlInfo1Text = ViewBindings.findChildViewById<TextView>(rootView, 2131297793) ?: return@bind null
            missingId = 2131297794
            val currentTemperatureText = ViewBindings.findChildViewById<TextView>(rootView, 2131297794) ?: return@bind null
            missingId = 2131297797
            val hardwareNumberText = ViewBindings.findChildViewById<TextView>(rootView, 2131297797) ?: return@bind null
            missingId = 2131297798
            val heatPowerText = ViewBindings.findChildViewById<TextView>(rootView, 2131297798) ?: return@bind null
            missingId = 2131297810
            val commandNameText = ViewBindings.findChildViewById<TextView>(rootView, 2131297810) ?: return@bind null
            missingId = 2131297811
            val lastDeviceMacText = ViewBindings.findChildViewById<TextView>(rootView, 2131297811) ?: return@bind null
            missingId = 2131297812
            val previousBleMacText = ViewBindings.findChildViewById<TextView>(rootView, 2131297812) ?: return@bind null
            missingId = 2131297814
            val lightStatusText = ViewBindings.findChildViewById<TextView>(rootView, 2131297814) ?: return@bind null
            missingId = 2131297821
            val manualModeText = ViewBindings.findChildViewById<TextView>(rootView, 2131297821) ?: return@bind null
            missingId = 2131297847
            val preheatTemperatureText = ViewBindings.findChildViewById<TextView>(rootView, 2131297847) ?: return@bind null
            missingId = 2131297849
            val preheatTimeText = ViewBindings.findChildViewById<TextView>(rootView, 2131297849) ?: return@bind null
            missingId = 2131297854
            val profileNameText = ViewBindings.findChildViewById<TextView>(rootView, 2131297854) ?: return@bind null
            missingId = 2131297859
            val profileVisibleText = ViewBindings.findChildViewById<TextView>(rootView, 2131297859) ?: return@bind null
            missingId = 2131297866
            ViewBindings.findChildViewById<TextView>(rootView, 2131297866) ?: return@bind null
            missingId = 2131297893
            val roastTemperatureText = ViewBindings.findChildViewById<TextView>(rootView, 2131297893) ?: return@bind null
            missingId = 2131297894
            val roastTimeText = ViewBindings.findChildViewById<TextView>(rootView, 2131297894) ?: return@bind null
            missingId = 2131297904
            val serialNumberText = ViewBindings.findChildViewById<TextView>(rootView, 2131297904) ?: return@bind null
            missingId = 2131297905
            val deviceSpecText = ViewBindings.findChildViewById<TextView>(rootView, 2131297905) ?: return@bind null
            missingId = 2131297910
            val statusText = ViewBindings.findChildViewById<TextView>(rootView, 2131297910) ?: return@bind null
            // Positional arguments again. Changing the order or count here must match
            // FormBinding's constructor exactly, or views end up in the wrong fields.
            FormBinding(
                rootView as ConstraintLayout,
                coolingTimeButton, crack1Button, crack2Button, preheatTempButton,
                heatStartButton, incodeButton, lastDeviceMacButton, previousBleMacButton,
                lightOffButton, lightOnButton, lightStatusButton, manualOffButton,
                preheatStartButton, profileVisibleOffButton, profileVisibleOnButton, profileVisibleStatusButton,
                warmup1Button, heatStartForceButton, safetyWarmupButton, controlInfoButton,
                readHardwareButton, readSerialButton, profileAllButton, setAllButton,
                setupWarmupButton, roastStatusButton, heatStopButton, drumSpeedInput,
                fanSpeedInput, heatPowerInput, preheatTemperatureInput, percentPicker, rangePicker, h5EndText,
                coolTemperatureText, coolTimeText, drumSpeedText, errorText, fanSpeedText,
                coolingTimeText, crashTestView, controlInfo3Text, controlInfo2Text, controlInfo1Text,
                currentTemperatureText, hardwareNumberText, heatPowerText, commandNameText, lastDeviceMacText,
                previousBleMacText, lightStatusText, manualModeText, preheatTemperatureText, preheatTimeText,
                profileNameText, profileVisibleText, roastTemperatureText, roastTimeText, serialNumberText,
                deviceSpecText, statusText
            )
        }
        // Only the outer block can reach this point with null. missingId still holds the id of the
        // lookup that failed, so getResourceName turns it into a readable name for the crash
        // message.
        this.binding = form ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
        // setContentView must come after binding is assigned. The receiver and the click handlers
        // read binding, which is lateinit and would throw if read before this point.
        setContentView(this.binding.root)
        // Reads the test profile from the app's assets as JSON and maps it onto Profile with Gson.
        // If the asset is missing or malformed, onCreate fails here, before the service is bound
        // or the receiver is registered.
        val loadedProfile = Gson().fromJson(
            MathUtils.readAssetFile(
                this@TestFirmwareActivity,
                "Official/R2-fw-test.json"
            ),
            Profile::class.java
        )
        // Wraps the parsed profile with the app resources and its data block. The User role is set
        // before the profile is stored, so every later command carries that role.
        val roastProfile = AppRoastProfile(resources, loadedProfile, loadedProfile.data)
        roastProfile.setProfileRole(ProfileRole.User)
        this@TestFirmwareActivity.profile = roastProfile
        binding.profileNameText.text = profile.getName()
        // Keeps the display awake while this screen is open. onDestroy clears the same flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The intent names SubsvrBle directly and sets the action to the interface's class name.
        // BIND_AUTO_CREATE starts the service if it is not already running.
        val intent = Intent(this, SubsvrBle::class.java)
        intent.action = GtBleInterface::class.java.name
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)

        // Register for the data broadcasts sent to this activity
        val filter = IntentFilter()
        // Must be the exact string that messageReceiver compares against, character for character.
        // A reply whose action differs by a single character never reaches this activity.
        filter.addAction("com.norlabex.mars.intent.action.ACTIVITYDATA ")
        // messageReceiver is a property initialised while the activity object is built, so it
        // already exists here even though it is declared further down. RECEIVER_NOT_EXPORTED keeps
        // other apps from delivering to it.
        registerReceiver(messageReceiver, filter, Context.RECEIVER_NOT_EXPORTED)

        // The crash test view gets its own listener instead of this activity's onClick, so its id
        // needs no branch in the when below.
        val testListener=CrashTestListener()
        binding.crashTestView.setOnClickListener(testListener)
        // Every id handled in onClick must be wired here. A branch whose view never receives this
        // listener cannot run.
        binding.readSerialButton.setOnClickListener(this)
        binding.readHardwareButton.setOnClickListener(this)
        binding.roastStatusButton.setOnClickListener(this)
        binding.profileAllButton.setOnClickListener(this)
        binding.heatStartForceButton.setOnClickListener(this)
        binding.safetyWarmupButton.setOnClickListener(this)
        binding.preheatStartButton.setOnClickListener(this)
        binding.setupWarmupButton.setOnClickListener(this)
        binding.warmup1Button.setOnClickListener(this)
        binding.heatStartButton.setOnClickListener(this)
        binding.setAllButton.setOnClickListener(this)
        binding.manualOffButton.setOnClickListener(this)
        binding.preheatTempButton.setOnClickListener(this)
        binding.controlInfoButton.setOnClickListener(this)
        binding.crack1Button.setOnClickListener(this)
        binding.crack2Button.setOnClickListener(this)
        binding.heatStopButton.setOnClickListener(this)
        binding.coolingTimeButton.setOnClickListener(this)
        binding.lightOnButton.setOnClickListener(this)
        binding.lightOffButton.setOnClickListener(this)
        binding.lightStatusButton.setOnClickListener(this)
        binding.profileVisibleOnButton.setOnClickListener(this)
        binding.profileVisibleOffButton.setOnClickListener(this)
        binding.profileVisibleStatusButton.setOnClickListener(this)

        // All sixteen grid buttons share onClick. Their ids choose between the metadata read and
        // write commands and the tunnel and inside presets.
        binding.percentPicker.fourthButton.setOnClickListener(this)
        binding.percentPicker.fifthButton.setOnClickListener(this)
        binding.percentPicker.sixthButton.setOnClickListener(this)
        binding.percentPicker.seventhButton.setOnClickListener(this)
        binding.percentPicker.ninthButton.setOnClickListener(this)
        binding.percentPicker.tenthButton.setOnClickListener(this)
        binding.percentPicker.eleventhButton.setOnClickListener(this)
        binding.percentPicker.twelfthButton.setOnClickListener(this)
        // The clear button of the included form is wired to the same handler. In onClick, the
        // 2131296538 branch is the one that empties metaDataInput.
        binding.rangePicker.clearButton.setOnClickListener(this)
        binding.percentPicker.eighthButton.setOnClickListener(this)
        binding.percentPicker.thirteenthButton.setOnClickListener(this)
        binding.percentPicker.fourteenthButton.setOnClickListener(this)
        binding.percentPicker.sixteenthButton.setOnClickListener(this)
        binding.percentPicker.secondButton.setOnClickListener(this)
        binding.percentPicker.firstButton.setOnClickListener(this)
        binding.percentPicker.thirdButton.setOnClickListener(this)
        binding.percentPicker.fifteenthButton.setOnClickListener(this)

        binding.lastDeviceMacButton.setOnClickListener(this)
        binding.previousBleMacButton.setOnClickListener(this)
        binding.incodeButton.setOnClickListener(this)
    }

    /**
     * Undoes onCreate's setup: the screen flag, the receiver registration and, only if a
     * connection was reported, the service binding.
     */
    override fun onDestroy() {
        super.onDestroy()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Unregistering a receiver that is not registered throws. This call relies on onCreate
        // having reached registerReceiver.
        unregisterReceiver(messageReceiver)
        if (isBindBleSubService) {
            unbindService(serviceConnection)
            isBindBleSubService = false
        }
    }

    /**
     * Runs on the main thread for each matching broadcast and writes straight into binding. The
     * outer when picks a branch by the COMMAND number in the DATA bundle. Inside command 5, a
     * second when picks a branch by the enum returned by get_cmd().
     */
    private val messageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // A null intent, an action other than the registered one or a missing DATA bundle all
            // end the call quietly, leaving the screen unchanged.
            if (intent == null) return

            val action = intent.action

            if (action == "com.norlabex.mars.intent.action.ACTIVITYDATA ") {
                val bundle = intent.getBundleExtra("DATA") ?: return

                // getInt returns 0 when COMMAND is absent, and 0 matches no branch, so such a
                // reply is ignored.
                val commend = bundle.getInt("COMMAND")

                when (commend) {
                    // Reply to command 30, which onClick sends from the button labelled READ
                    // SERIAL NUMBER. The string is shown as it is and also parsed into a
                    // DeviceSpec whose toString goes to the spec field. A null VALUE skips both.
                    30 -> {

                        val serialNumber = bundle.getString("VALUE")
                        serialNumber?.let {
                            binding.serialNumberText.setText(it)
                            val deviceSpec = DeviceSpec(it)

                            binding.deviceSpecText.setText(deviceSpec.toString())
                        }
                    }

                    // Reply to command 31. Only a non-null VALUE string replaces the hardware
                    // number text.
                    31 -> {

                        val hardWareNumber = bundle.getString("VALUE")
                        hardWareNumber?.let {
                            binding.hardwareNumberText.text = it
                        }
                    }

                    // Command 13 gives only a long toast and changes no view.
                    13 -> {
                        Toast.makeText(context, "device connected!", Toast.LENGTH_LONG).show()
                    }

                    14 -> {
                    }

                    17 -> {
                    }

                    // Command 5 carries a serializable payload under VALUE. It is read only when
                    // Common.bleType equals the one BLETYPE value checked here, so for any other
                    // type the reply is ignored.
                    5 -> {
                        val rType =
                            Common.bleType
                        if (rType == BaseBleDevice.BLETYPE.REALTEK) {
                            // A missing VALUE ends handling here. The cast on the next line
                            // assumes the payload is of the type checked for, and a different type
                            // throws ClassCastException.
                            val rdata = bundle.getSerializable("VALUE") ?: return

                            val data = rdata as RealtekData
                            // A payload whose get_cmd() is null is dropped. Every branch below
                            // reads its enum, info or raw data.
                            if (data.get_cmd() != null) {
                                if (debugLogging) {
                                    val info: String? = data.get_cmd()._info
                                    val result = data.get_result()
                                    val rawData: String? = data.get_rawdata()
                                }
                                when (data.get_cmd()) {
                                    // Shows the whole converted raw data in the status line.
                                    RealtekData.GTMARS.INCODE -> {
                                        val rawDataHex =
                                            Common.hexToString(data.get_rawdata())
                                        val rawDataHexSub =
                                            rawDataHex.substring(2, rawDataHex.length)
                                        showStatus(this@TestFirmwareActivity, rawDataHex)
                                    }

                                    // All three sensor error codes share one branch.
                                    // showRealtekError chooses the prefix from the enum, and the
                                    // temperature is cut to an Int, so 231.8 shows as 231.
                                    RealtekData.GTMARS.T1ERR, RealtekData.GTMARS.T2ERR, RealtekData.GTMARS.T5ERR -> {
                                        if (debugLogging) {
                                            val value: Int =
                                                data.get_heatinfo().getTemperature().toInt()
                                        }
                                        showRealtekError(
                                            this@TestFirmwareActivity, data.get_cmd(),
                                            data.get_heatinfo().getTemperature().toInt()
                                        )
                                    }

                                    RealtekData.GTMARS.FANPART0, RealtekData.GTMARS.FANPART1, RealtekData.GTMARS.FANPART2, RealtekData.GTMARS.FANPART3, RealtekData.GTMARS.FANPART4 -> {
                                        val debugInfo: String? = data.get_cmd()._info
                                    }

                                    RealtekData.GTMARS.DRUMPART0, RealtekData.GTMARS.DRUMPART1, RealtekData.GTMARS.DRUMPART2, RealtekData.GTMARS.DRUMPART3, RealtekData.GTMARS.DRUMPART4 -> {
                                        val debugInfo: String? = data.get_cmd()._info
                                    }

                                    RealtekData.GTMARS.HEATPART0, RealtekData.GTMARS.HEATPART1, RealtekData.GTMARS.HEATPART2, RealtekData.GTMARS.HEATPART3, RealtekData.GTMARS.HEATPART4 -> {
                                        val debugInfo: String? = data.get_cmd()._info
                                    }

                                    // Fills the roast fields. Unlike the preheat branches, this
                                    // goes through showHeatInfoWithDrum, which maps R2 device drum
                                    // values back to the 0 to 100 scale.
                                    RealtekData.GTMARS.HEATINFO -> {
                                        if (debugLogging) {
                                            val json: String = Gson().toJson(data.get_heatinfo())
                                        }
                                        showHeatInfoWithDrum(
                                            this@TestFirmwareActivity,
                                            data.get_heatinfo()
                                        )
                                    }

                                    // Only the current temperature is shown, cut to an Int, in
                                    // currentTemperatureText.
                                    RealtekData.GTMARS.CURRHEATINFO -> {
                                        if (debugLogging) {
                                            val value: Int =
                                                data.get_heatinfo().getTemperature().toInt()
                                        }
                                        showIntValue(
                                            this@TestFirmwareActivity,
                                            data.get_heatinfo().getTemperature().toInt()
                                        )
                                    }

                                    // PREHEATINFO, WARM_UP_1_INFO and WARM_UP_2_INFO all fill the
                                    // preheat temperature and time fields through showHeatInfo.
                                    // Whichever arrives last is what the screen shows.
                                    RealtekData.GTMARS.PREHEATINFO -> {
                                        if (debugLogging) {
                                            val value: Int =
                                                data.get_heatinfo().getTemperature().toInt()
                                            val json: String = Gson().toJson(data.get_heatinfo())
                                        }
                                        showHeatInfo(this@TestFirmwareActivity, data.get_heatinfo())
                                    }

                                    RealtekData.GTMARS.WARM_UP_1_INFO -> {
                                        if (debugLogging) {
                                            val value: Int =
                                                data.get_heatinfo().getTemperature().toInt()
                                            val json: String = Gson().toJson(data.get_heatinfo())
                                        }
                                        showHeatInfo(this@TestFirmwareActivity, data.get_heatinfo())
                                    }

                                    RealtekData.GTMARS.WARM_UP_2_INFO -> {
                                        if (debugLogging) {
                                            val value: Int =
                                                data.get_heatinfo().getTemperature().toInt()
                                            val json: String = Gson().toJson(data.get_heatinfo())
                                        }
                                        showHeatInfo(this@TestFirmwareActivity, data.get_heatinfo())
                                    }

                                    // A timeline of zero or less is replaced with 600 seconds.
                                    // showTime then renders 600 as "10: 00", while 605 would
                                    // render as "10: 05".
                                    RealtekData.GTMARS.COOLINGTIME -> {
                                        var coolingTime =
                                            data.get_heatinfo().getTimeline().toInt()
                                        if (coolingTime <= 0) {
                                            coolingTime = 10*60 //default
                                        }
                                        showTime(this@TestFirmwareActivity, coolingTime)
                                    }

                                    // Cooling progress goes to the cool temperature and time
                                    // fields through showHeatInfoAlt. Drum speed is shown raw,
                                    // with no R2 mapping.
                                    RealtekData.GTMARS.COOLPROCESSINFO -> {
                                        val time: Int =
                                            data.get_heatinfo().getTimeline().toInt()
                                        val temperature: Int =
                                            data.get_heatinfo().getTemperature().toInt()
                                        showHeatInfoAlt(
                                            this@TestFirmwareActivity,
                                            data.get_heatinfo()
                                        )
                                    }
                                    // A frame of at least 18 characters is split in three.
                                    // Characters 0..10 go through hexToString. Characters 10..14
                                    // and 14..18 are each parsed by parseHexChunks in 2-character
                                    // chunks. Anything past 18 is not shown. A shorter frame is
                                    // converted and shown whole.
                                    RealtekData.GTMARS.WARM_UP_1 -> {

                                        if (data.get_rawdata().length>=18
                                        ) {
                                            val rawDataHex =
                                                data.get_rawdata().substring(10, 14)
                                            val rawDataHex2 =
                                                data.get_rawdata().substring(14, 18)
                                            val ch1 = Common.parseHexChunks(
                                                2,
                                                rawDataHex
                                            )
                                            val ch2 = Common.parseHexChunks(
                                                2,
                                                rawDataHex2
                                            )
                                            showStatus(
                                                this@TestFirmwareActivity,
                                                "" + Common.hexToString(data.get_rawdata()
                                                    .substring(
                                                        0,
                                                        10
                                                    )) + " " + ch1 + " " + ch2

                                            )
                                        }else{
                                            val rawDataHex =
                                                Common.hexToString(
                                                    data.get_rawdata()
                                                )
                                            showStatus(this@TestFirmwareActivity, rawDataHex)
                                        }


                                    }
                                    // Splits and shows the frame exactly as WARM_UP_1 does, with
                                    // the same 18-character threshold and slice positions.
                                    RealtekData.GTMARS.WARM_UP_2 -> {

                                        if (data.get_rawdata().length>=18
                                        ) {
                                            val rawDataHex =
                                                data.get_rawdata().substring(10, 14)
                                            val rawDataHex2 =
                                                data.get_rawdata().substring(14, 18)
                                            val ch1 = Common.parseHexChunks(
                                                2,
                                                rawDataHex
                                            )
                                            val ch2 = Common.parseHexChunks(
                                                2,
                                                rawDataHex2
                                            )
                                            showStatus(
                                                this@TestFirmwareActivity,
                                                "" + Common.hexToString(data.get_rawdata()
                                                    .substring(
                                                        0,
                                                        10
                                                    )) + " " + ch1 + " " + ch2

                                            )
                                        }else{
                                            val rawDataHex =
                                                Common.hexToString(
                                                    data.get_rawdata()
                                                )
                                            showStatus(this@TestFirmwareActivity, rawDataHex)
                                        }

                                    }

                                    // Shows the enum's own info text, not the raw data. A null
                                    // info makes the status text empty.
                                    RealtekData.GTMARS.PREHEAT_END -> {
                                        val info: String? = data.get_cmd()._info
                                        showStatus(this@TestFirmwareActivity, info)
                                    }

                                    // Each cause of the H5 end shares one branch that shows the
                                    // enum's info in its own field. String.format with "%s"
                                    // renders a null info as the text "null".
                                    RealtekData.GTMARS.H5END_BY_H4_CASE1, RealtekData.GTMARS.H5END_BY_H4_CASE2, RealtekData.GTMARS.H5END_BY_H4_CASE3, RealtekData.GTMARS.H5END_BY_H2_CASE1, RealtekData.GTMARS.H5END_BY_H2_CASE2, RealtekData.GTMARS.H5END_BY_HS_CASE1, RealtekData.GTMARS.H5END_BY_HS_CASE2, RealtekData.GTMARS.H5END_BY_FORCE_ROLL, RealtekData.GTMARS.H5END_BY_SDON, RealtekData.GTMARS.H5END_BY_OTHER -> {
                                        val info: String? = data.get_cmd()._info
                                        showString(
                                            binding.h5EndText,
                                            String.format("%s", info)
                                        )
                                    }

                                    RealtekData.GTMARS.EXTRATIME -> {
                                    }

                                    // Both arms show the same converted raw data in the status
                                    // line, so the value of debugLogging does not change what is
                                    // displayed.
                                    RealtekData.GTMARS.HSTATUS -> if (debugLogging) {
                                        val rawDataHex =
                                            Common.hexToString(
                                                data.get_rawdata()
                                            )
                                        showStatus(this@TestFirmwareActivity, rawDataHex)
                                    } else {
                                        val rawDataHex =
                                            Common.hexToString(
                                                data.get_rawdata()
                                            )
                                        showStatus(this@TestFirmwareActivity, rawDataHex)
                                    }

                                    // The light status query and the light on and off replies all
                                    // land in the same light status field, and both arms display
                                    // the same text.
                                    RealtekData.GTMARS.LSTATUS, RealtekData.GTMARS.LIGHTON, RealtekData.GTMARS.LIGHTOFF -> if (debugLogging) {
                                        val rawDataHex =
                                            Common.hexToString(
                                                data.get_rawdata()
                                            )
                                        showString(
                                            binding.lightStatusText,
                                            Common.hexToString(
                                                data.get_rawdata()
                                            )
                                        )
                                    } else {
                                        val rawDataHex =
                                            Common.hexToString(
                                                data.get_rawdata()
                                            )
                                        showString(
                                            binding.lightStatusText,
                                            Common.hexToString(
                                                data.get_rawdata()
                                            )
                                        )
                                    }

                                    // COOLING, ROAST_BEAN_START, HSTOP and the safety door codes
                                    // all overwrite the single status line with the converted raw
                                    // data. Only the most recent of them stays visible.
                                    RealtekData.GTMARS.COOLING -> {
                                        val rawDataHex =
                                            Common.hexToString(
                                                data.get_rawdata()
                                            )
                                        showStatus(this@TestFirmwareActivity, rawDataHex)
                                    }

                                    // Confirms that manual mode has ended. It toasts the converted
                                    // raw data and resets manualModeText to "No", which the
                                    // set-all click had changed to "YES".
                                    RealtekData.GTMARS.MANUAL_OFF-> {
                                        if (debugLogging) {
                                            val rawDataHex =
                                                Common.hexToString(
                                                    data.get_rawdata()
                                                )
                                        }
                                        Toast.makeText(
                                            applicationContext,
                                            "rawData: " + Common.hexToString(data.get_rawdata()),
                                            Toast.LENGTH_LONG
                                        ).show()
                                        binding.manualModeText.setText("No")
                                    }

                                    // Each safety door reply shows the converted raw data in the
                                    // status line.
                                    RealtekData.GTMARS.SAFEDOOR_STATUS1_2_ON -> {
                                        val rawDataHex =
                                            Common.hexToString(
                                                data.get_rawdata()
                                            )
                                        showStatus(this@TestFirmwareActivity, rawDataHex)
                                    }

                                    RealtekData.GTMARS.SAFEDOORS_ON, RealtekData.GTMARS.SAFEDOOR1_ON, RealtekData.GTMARS.SAFEDOOR1_OFF, RealtekData.GTMARS.SAFEDOOR2_ON, RealtekData.GTMARS.SAFEDOOR2_OFF -> {
                                        val rawDataHex =
                                            Common.hexToString(
                                                data.get_rawdata()
                                            )
                                        showStatus(this@TestFirmwareActivity, rawDataHex)
                                    }

                                    RealtekData.GTMARS.SAFEDOOR_STATUS1_ON -> {
                                        val rawDataHex =
                                            Common.hexToString(
                                                data.get_rawdata()
                                            )
                                        showStatus(this@TestFirmwareActivity, rawDataHex)
                                    }

                                    RealtekData.GTMARS.SAFEDOOR_STATUS2_ON -> {
                                        val rawDataHex =
                                            Common.hexToString(
                                                data.get_rawdata()
                                            )
                                        showStatus(this@TestFirmwareActivity, rawDataHex)
                                    }

                                    // The visible, invisible and status replies share the profile
                                    // visibility field. Whichever arrives last is shown.
                                    RealtekData.GTMARS.PROFILE_VISIBLE, RealtekData.GTMARS.PROFILE_INVISIBLE, RealtekData.GTMARS.PROFILE_STATUS -> {
                                        if (debugLogging) {
                                            val rawDataHex =
                                                Common.hexToString(
                                                    data.get_rawdata()
                                                )
                                        }
                                        showString(
                                            binding.profileVisibleText,
                                            Common.hexToString(
                                                data.get_rawdata()
                                            )
                                        )
                                    }

                                    // Same idea as WARM_UP_1, but with an 8-character head. A
                                    // 16-character frame is shown as the conversion of characters
                                    // 0 to 8, then chunks 8 to 12 and 12 to 16. Anything shorter
                                    // is converted and shown whole.
                                    RealtekData.GTMARS.PREHEAT_START -> {
                                        if (data.get_rawdata().length>=16
                                            ) {
                                            val rawDataHex =
                                                data.get_rawdata().substring(8, 12)
                                            val rawDataHex2 =
                                                data.get_rawdata().substring(12, 16)
                                            val ch1 = Common.parseHexChunks(
                                                2,
                                                rawDataHex
                                            )
                                            val ch2 = Common.parseHexChunks(
                                                2,
                                                rawDataHex2
                                            )
                                            showStatus(
                                                this@TestFirmwareActivity,
                                                "" + Common.hexToString(data.get_rawdata()
                                                    .substring(
                                                        0,
                                                        8
                                                    )) + " " + ch1 + " " + ch2

                                            )
                                        }else{
                                            val rawDataHex =
                                                Common.hexToString(
                                                    data.get_rawdata()
                                                )
                                            showStatus(this@TestFirmwareActivity, rawDataHex)
                                        }

                                    }

                                    // Uses the same 18-character split as WARM_UP_1: characters 0
                                    // to 10 are converted, and 10 to 14 and 14 to 18 are parsed in
                                    // 2-character chunks.
                                    RealtekData.GTMARS.SECURITY_MODE_TO_PREHEAT_START -> {
                                        if (data.get_rawdata().length>=18
                                        ) {
                                            val rawDataHex =
                                                data.get_rawdata().substring(10, 14)
                                            val rawDataHex2 =
                                                data.get_rawdata().substring(14, 18)
                                            val ch1 = Common.parseHexChunks(
                                                2,
                                                rawDataHex
                                            )
                                            val ch2 = Common.parseHexChunks(
                                                2,
                                                rawDataHex2
                                            )
                                            showStatus(
                                                this@TestFirmwareActivity,
                                                "" + Common.hexToString(data.get_rawdata()
                                                    .substring(
                                                        0,
                                                        10
                                                    )) + " " + ch1 + " " + ch2

                                            )
                                        }else{
                                            val rawDataHex =
                                                Common.hexToString(
                                                    data.get_rawdata()
                                                )
                                            showStatus(this@TestFirmwareActivity, rawDataHex)
                                        }



                                    }

                                    // Same split and threshold as the branch above, only for the
                                    // warm-up start code.
                                    RealtekData.GTMARS.SECURITY_MODE_TO_WARM_UP_START -> {
                                        if (data.get_rawdata().length>=18
                                        ) {
                                            val rawDataHex =
                                                data.get_rawdata().substring(10, 14)
                                            val rawDataHex2 =
                                                data.get_rawdata().substring(14, 18)
                                            val ch1 = Common.parseHexChunks(
                                                2,
                                                rawDataHex
                                            )
                                            val ch2 = Common.parseHexChunks(
                                                2,
                                                rawDataHex2
                                            )
                                            showStatus(
                                                this@TestFirmwareActivity,
                                                "" + Common.hexToString(data.get_rawdata()
                                                    .substring(
                                                        0,
                                                        10
                                                    )) + " " + ch1 + " " + ch2

                                            )
                                        }else{
                                            val rawDataHex =
                                                Common.hexToString(
                                                    data.get_rawdata()
                                                )
                                            showStatus(this@TestFirmwareActivity, rawDataHex)
                                        }
                                    }

                                    RealtekData.GTMARS.ROAST_BEAN_START -> {
                                        val rawDataHex =
                                            Common.hexToString(
                                                data.get_rawdata()
                                            )
                                        showStatus(this@TestFirmwareActivity, rawDataHex)
                                    }

                                    RealtekData.GTMARS.HSTOP -> {
                                        val rawDataHex =
                                            Common.hexToString(
                                                data.get_rawdata()
                                            )
                                        showStatus(this@TestFirmwareActivity, rawDataHex)
                                    }

                                    // Reply to the command labelled READMETA0. It always refreshes
                                    // metaData0Text. It fills the two value fields only when the
                                    // raw string is longer than 20 characters. It may also send a
                                    // write-back.
                                    RealtekData.GTMARS.METADATA0 -> {
                                        if (debugLogging) {
                                            val rawDataHex =
                                                Common.hexToString(
                                                    data.get_rawdata()
                                                )
                                        }

                                        setMetaText(
                                            0,
                                            this@TestFirmwareActivity,
                                            Common.hexToString(
                                                data.get_rawdata()
                                            )
                                        )
                                        // For example, a 20-character raw string updates
                                        // metaData0Text only, while a 21-character one also
                                        // refreshes the first and second value fields.
                                        if (data.get_rawdata().length>20) {
                                            showFirstValue(
                                                this@TestFirmwareActivity,
                                                data.get_rawdata()
                                            )
                                            showSecondValue(
                                                this@TestFirmwareActivity,
                                                data.get_rawdata()
                                            )
                                        }

                                        // The local name shadows the property. Both refer to the
                                        // same WriteState object.
                                        val writeState = this@TestFirmwareActivity.writeState
                                    // The write-back happens only while isClick() is true, and
                                    // this branch resets it at the end, so one METADATA0 reply can
                                    // trigger at most one 638 write.
                                    if (writeState.isClick()){
                                            val rawDataHexSub = Common.hexToString(
                                                data.get_rawdata()
                                            )
                                        // The converted text must start with "M0". If it is
                                        // shorter than two characters, substring throws.
                                        val type= rawDataHexSub.substring(0,2)
                                        if (type=="M0"){
                                            // The "M0" prefix is removed, so the positions below
                                            // count from the first character after it. If the
                                            // remainder is "ABCD1234EF", the tunnel field is
                                            // "ABCD" and the inside field is "1234".
                                            val rawDataHex = rawDataHexSub.substring(2,rawDataHexSub.length)
                                            when(writeState.getType()){
                                                WriteMetaType.TUNNEL_CLEAR_VALUE->{
                                                    // Puts the four characters from toHex4 of the stored
                                                    // tunnel value in place of positions 0 to 4 and
                                                    // sends the result as metadata under command 638.
                                                    // Positions 4 onward are sent back unchanged.
                                                    val privateRawDataHex=rawDataHex.replaceRange( 0,4, Common.toHex4(writeState.getTunnelValue()) )
                                                    this@TestFirmwareActivity.sendCommandWithValue(638,privateRawDataHex)
                                                }
                                                WriteMetaType.INSIDE_CLEAR_VALUE->{
                                                    // Works like the tunnel case but replaces positions
                                                    // 4 to 8 with the stored inside value, keeping the
                                                    // tunnel field and everything after position 8 as
                                                    // read.
                                                    val privateRawDataHex=rawDataHex.replaceRange( 4,8, Common.toHex4(writeState.getInsideValue()))
                                                    this@TestFirmwareActivity.sendCommandWithValue(638,privateRawDataHex)

                                                }
                                                else -> {}
                                            }
                                        }
                                        // Runs whether or not the prefix matched or a write was
                                        // sent, so a reply with any other prefix still ends the
                                        // pending write.
                                        writeState.setClick(false)

                                        }

                                    }

                                    // METADATA1 to METADATA3 only refresh their own text fields in
                                    // the form. They never trigger a write-back.
                                    RealtekData.GTMARS.METADATA1 -> {
                                        if (debugLogging) {
                                            val rawDataHex =
                                                Common.hexToString(
                                                    data.get_rawdata()
                                                )
                                        }
                                        setMetaText(
                                            1,
                                            this@TestFirmwareActivity,
                                            Common.hexToString(
                                                data.get_rawdata()
                                            )
                                        )
                                    }

                                    RealtekData.GTMARS.METADATA2 -> {
                                        if (debugLogging) {
                                            val rawDataHex =
                                                Common.hexToString(
                                                    data.get_rawdata()
                                                )
                                        }
                                        setMetaText(
                                            2,
                                            this@TestFirmwareActivity,
                                            Common.hexToString(
                                                data.get_rawdata()
                                            )
                                        )
                                    }

                                    RealtekData.GTMARS.METADATA3 -> {
                                        if (debugLogging) {
                                            val rawDataHex =
                                                Common.hexToString(
                                                    data.get_rawdata()
                                                )
                                        }
                                        setMetaText(
                                            3,
                                            this@TestFirmwareActivity,
                                            Common.hexToString(
                                                data.get_rawdata()
                                            )
                                        )
                                    }

                                    // Reply to the command labelled HCINFO. The first four raw
                                    // characters are dropped before parsing. A raw string shorter
                                    // than four characters makes substring throw.
                                    RealtekData.GTMARS.READ_CONTROL_INFO -> {
                                        if (debugLogging) {
                                            val rawDataHex =
                                                Common.hexToString(
                                                    data.get_rawdata()
                                                )
                                        }
                                        val rawDataHexSub = data.get_rawdata().substring(4)
                                        // For example, "AABB0102030405" leaves "0102030405". Its
                                        // pairs "01", "02" and "03" are each parsed with chunk
                                        // size 1 into the three control fields, and the characters
                                        // from position 6 onward are not shown.
                                        if (rawDataHexSub.length >= 8) {
                                            val ch1 = Common.parseHexChunks(
                                                1,
                                                rawDataHexSub.substring(0, 2)
                                            )

                                            val ch2 = Common.parseHexChunks(
                                                1,
                                                rawDataHexSub.substring(2, 4)
                                            )

                                            val ch3 = Common.parseHexChunks(
                                                1,
                                                rawDataHexSub.substring(4, 6)
                                            )

                                            showStrings(this@TestFirmwareActivity, ch1, ch2, ch3)
                                        } else {
                                            // A remainder shorter than eight characters is parsed
                                            // whole, and only the first control field changes.
                                            binding.controlInfo1Text.text =
                                                Common.parseHexChunks(1, rawDataHexSub)
                                        }
                                    }

                                    else -> {}
                                }
                            }
                        }
                    }

                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Sends a bare command with no payload. Only the DATA bundle with its COMMAND entry goes out,
     * as a broadcast limited to the app's own package under the SERVICEMAIN action.
     */
    fun sendCommand(commend: Int) {
        val intent = Intent("com.norlabex.mars.intent.action.SERVICEMAIN")
        val bundle = Bundle()
        bundle.putInt("COMMAND", commend)
        intent.putExtra("DATA", bundle)
        intent.action = "com.norlabex.mars.intent.action.SERVICEMAIN"
        intent.setPackage("com.norlabex.mars") // Set the package name of the target receiver
        sendBroadcast(intent)
    }
    /**
     * Same envelope as sendCommand, with the user's metadata string added under METADATA. Both the
     * metadata write buttons and the METADATA0 write-back use it.
     */
    fun sendCommandWithValue(commend: Int,value:String) {
        val intent = Intent("com.norlabex.mars.intent.action.SERVICEMAIN")
        val bundle = Bundle()
        bundle.putInt("COMMAND", commend)
        bundle.putSerializable("METADATA", value)
        intent.putExtra("DATA", bundle)
        intent.action = "com.norlabex.mars.intent.action.SERVICEMAIN"
        intent.setPackage("com.norlabex.mars") // Set the package name of the target receiver
        sendBroadcast(intent)
    }

    /**
     * Puts the whole profile under PROFILEINFO. Light, visibility, metadata read and HCINFO
     * commands pass null, which Bundle accepts, so the receiving side must allow PROFILEINFO to be
     * absent.
     */
    fun sendProfileCommand(info: AppRoastProfile?, commend: Int) {
        val intent = Intent("com.norlabex.mars.intent.action.SERVICEMAIN")
        val bundle = Bundle()
        bundle.putInt("COMMAND", commend)
        bundle.putSerializable("PROFILEINFO", info)
        intent.putExtra("DATA", bundle)
        intent.action = "com.norlabex.mars.intent.action.SERVICEMAIN"
        intent.setPackage("com.norlabex.mars") // Set the package name of the target receiver
        sendBroadcast(intent)
    }

    /**
     * Shows a readable label for a command number in commandNameText. Any number without a label
     * is shown as its digits, so the metadata writes 638 to 641 show as "638" and so on.
     */
    private fun showCommandName(comm: Int) {
        var text: String? = ""
        when (comm) {
            30 -> text = "READ SERIAL NUMBER"
            31 -> text = "READ HARDWARE NUMBER"
            32 -> text = "IC"
            611 -> text = "ROAST_STATUS"
            612 -> text = "HSTART"
            613 -> text = "HSTOP"
            614 -> text = "LIGHT ON"
            615 -> text = "LIGHT OFF"
            616 -> text = "HPSTART"
            617 -> text = "HPTEMP"
            618 -> text = "COTIME"
            624 -> text = "ROAST_SETALL"
            625 -> text = "ROAST_CRACK1"
            626 -> text = "ROAST_CRACK2"
            627 -> text = "LSTATUS"
            628 -> text = "HSSTART"
            629 -> text = "PVON"
            630 -> text = "PVOFF"
            631 -> text = "PVSTATUS"
            632 -> text = "MUOFF"
            633 -> text = "HCINFO"
            634 -> text = "READMETA0"
            635 -> text = "READMETA1"
            636 -> text = "READMETA2"
            637 -> text = "READMETA3"
            510 -> text = "ROAST_PROFILEALL"
            642 -> text = "ROAST_SAFETY_WARMUP"
            643 -> text = "ROAST_WARMUP1"

            646 -> text = "SETUP_WARMUP"
            else -> {
                text = comm.toString()
            }
        }
        binding.commandNameText.text = text
    }

    /**
     * A null view gives a null id, which matches no branch. Ids not listed here, such as the crash
     * test view's, are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Sends the text typed into the metadata field as it stands, under INCODE with command
            // 32, labelled IC. No check is made, so an empty field sends an empty string.
            2131296578 -> {
                val rawDataHex =binding.rangePicker.metaDataInput.text.toString();
                val intent = Intent("com.norlabex.mars.intent.action.SERVICEMAIN")
                var bundle = Bundle()
                bundle.putInt("COMMAND", 32)
                bundle.putSerializable("INCODE", rawDataHex)
                intent.putExtra("DATA", bundle)
                intent.action = "com.norlabex.mars.intent.action.SERVICEMAIN"
                intent.setPackage("com.norlabex.mars") // Set the package name of the target receiver
                bundle.toString();
                sendBroadcast(intent)
                showCommandName(32)
            }

            // The serial and hardware reads use sendCommand with no profile and do not update the
            // command label. Their replies fill their own fields.
            2131296630 -> {
                sendCommand(31)
            }
            2131296636 -> {
                sendCommand(30)
            }

            // The status, start, stop and preheat temperature buttons send the current profile
            // unchanged, including any earlier edits to its preheat or control values.
            2131296660 -> {
                sendProfileCommand(profile, 611)
                showCommandName(611)
            }

            2131296576 -> {
                sendProfileCommand(profile, 612)
                showCommandName(612)
            }

            2131296661 -> {
                sendProfileCommand(profile, 613)
                showCommandName(613)
            }

            2131296561 -> {
                sendProfileCommand(profile, 617)
                showCommandName(617)
            }
            // setAllButton. Each field must hold a whole number, or nothing is sent. On R2 the drum speed
            // goes through convertDrumSpeed, so 35 is sent as 79 while 37 is sent unchanged. The
            // control is stored on the profile, so later profile commands carry it too.
            2131296652 -> {
                val text1: Int? = binding.heatPowerInput.text?.toString()?.toIntOrNull()

                val text2: Int? = binding.fanSpeedInput.text?.toString()?.toIntOrNull()

                val   text3: Int? = binding.drumSpeedInput.text?.toString()?.toIntOrNull()

                // If any of the three fields is empty or not a whole number, for example "12.5",
                // the click does nothing. No command is sent and the label does not change.
                if (text1 != null && text2 != null && text3 != null) {

                    val controlHeatInfo = ControlHeatInfo()
                    controlHeatInfo.setTimeline(0.0)
                    controlHeatInfo.setTimeline(0.0)
                    controlHeatInfo.setHeatpower(text1);
                    controlHeatInfo.setFanspeed(text2);
                    // The model check reads the asset profile's own model string, not the
                    // connected device reported by AppContainer.
                    if (profile.getModel()== "R2"){
                        controlHeatInfo.setDrumspeed(convertDrumSpeed(text3));
                    }else{
                        controlHeatInfo.setDrumspeed(text3);
                    }

                    profile.setInstanceControl(controlHeatInfo)
                    sendProfileCommand(profile, 624)

                    showCommandName(624)
                    // Marks manual mode as on. It goes back to "No" only when a MANUAL_OFF reply
                    // arrives.
                    binding.manualModeText.setText(
                        "YES"
                    )
                }
            }

            // For R2, each planned heat's drum speed is first reset to 35 and then converted to
            // 79. The reset means repeated presses always send 79 rather than converting a value
            // that was already converted.
            2131296651 -> {
                if (profile.getModel() == "R2") {
                    for (i in profile.getPlannedHeats()) {
                        i.setDrumspeed(35)
                        i.setDrumspeed(convertDrumSpeed(i.getDrumspeed()))
                    }
                }
                // Copied into an ArrayList, which is Serializable, so the list can go into the
                // bundle with putSerializable.
                val list = ArrayList<ControlHeatInfo>(profile.getPlannedHeats())
                val intent = Intent("com.norlabex.mars.intent.action.SERVICEMAIN")
                val bundle = Bundle()
                bundle.putInt("COMMAND", 510)

                bundle.putSerializable("HEATINFO", list)

                intent.putExtra("DATA", bundle)
                intent.action = "com.norlabex.mars.intent.action.SERVICEMAIN"
                intent.setPackage("com.norlabex.mars") // Set the package name of the target receiver
                sendBroadcast(intent)
                showCommandName(510)
            }

            // On R2, second crack's drum speed is reset to 25 and sent as 76, and first crack's
            // below is reset to 20 and sent as 74. Both changes stay on the profile for later
            // commands.
            2131296558 -> {
                if (profile.getModel() == "R2") {
                    profile.getCrackConfig2().setDrumspeed(25)
                    profile.getCrackConfig2()
                        .setDrumspeed(convertDrumSpeed(profile.getCrackConfig2().getDrumspeed()))
                }
                sendProfileCommand(profile, 626)
                showCommandName(626)
            }

            2131296557 -> {
                if (profile.getModel() == "R2") {
                    profile.getCrackConfig().setDrumspeed(20)
                    profile.getCrackConfig()
                        .setDrumspeed(convertDrumSpeed(profile.getCrackConfig().getDrumspeed()))
                }
                sendProfileCommand(profile, 625)
                showCommandName(625)
            }

            // Light status, light on and light off need no profile data, so the command goes out
            // with PROFILEINFO set to null.
            2131296595 -> {
                sendProfileCommand(null, 627)
                showCommandName(627)
            }

            2131296594 -> {
                sendProfileCommand(null, 614)
                showCommandName(614)
            }

            2131296593 -> {
                sendProfileCommand(null, 615)
                showCommandName(615)
            }

            // The four warm-up and preheat buttons share one pattern. A whole number in the
            // preheat field overwrites the profile's preheat temperature, for example 210 becomes
            // 210.0, before the profile is sent. A blank or non-numeric entry keeps the
            // temperature from earlier, so an old override is still sent.
            2131296621 -> {

                var text4 = binding.preheatTemperatureInput.text.toString().toIntOrNull()
                if (text4 != null) {
                    profile.getPreHeat().setTemperature(text4.toDouble())
                }
                profile.getPreHeat().getTemperature()
                val transferInfo = profile
                profile.getPreHeat().getContinuousTime()

                profile.getPreHeat().getTemperature()

                sendProfileCommand(transferInfo, 616)
                showCommandName(616)
            }

            // Sends the profile under 628, labelled HSSTART, after the same optional preheat
            // temperature override.
            2131296627 -> {
                var text4 = binding.preheatTemperatureInput.text.toString().toIntOrNull()
                if (text4 != null) {
                    profile.getPreHeat().setTemperature(text4.toDouble())
                }
                profile.getPreHeat().getTemperature()
                val transferInfo = profile
                profile.getPreHeat().getContinuousTime()

                profile.getPreHeat().getTemperature()
                sendProfileCommand(transferInfo, 628)
                showCommandName(628)
            }

            // Sends under 642, ROAST_SAFETY_WARMUP, with the same override rule.
            2131296628 -> {
                var text4 = binding.preheatTemperatureInput.text.toString().toIntOrNull()
                if (text4 != null) {
                    profile.getPreHeat().setTemperature(text4.toDouble())
                }
                profile.getPreHeat().getTemperature()
                val transferInfo = profile
                profile.getPreHeat().getContinuousTime()

                profile.getPreHeat().getTemperature()
                sendProfileCommand(transferInfo, 642)
                showCommandName(642)
            }

            // Sends under 643, ROAST_WARMUP1, with the same override rule.
            2131296626 -> {
                var text4 = binding.preheatTemperatureInput.text.toString().toIntOrNull()
                if (text4 != null) {
                    profile.getPreHeat().setTemperature(text4.toDouble())
                }
                profile.getPreHeat().getTemperature()
                val transferInfo = profile
                profile.getPreHeat().getContinuousTime()

                profile.getPreHeat().getTemperature()
                sendProfileCommand(transferInfo, 643)
                showCommandName(643)
            }

            // SETUP_WARMUP reads no input field. It sends whatever preheat values earlier clicks
            // left on the profile.
            2131296657 -> {
                val transferInfo = profile
                profile.getPreHeat().getContinuousTime()

                profile.getPreHeat().getTemperature()
                sendProfileCommand(transferInfo, 646)
                showCommandName(646)
            }


            2131296554 -> {
                sendProfileCommand(profile, 618)
                showCommandName(618)
            }




            2131296629 -> {

                 sendProfileCommand(null, 633)
                showCommandName(633)
            }

            // Preset tunnel value, chosen by the connected device's model from AppContainer: 2000
            // for R1, 2400 for R2. For any other model, or no device spec yet, nothing is stored
            // and nothing is sent. The value is used only when the METADATA0 reply triggers a
            // write-back.
            2131296665 -> {
                val deviceSpec = AppContainer.getInstance().deviceSpec.value
                when (deviceSpec?.model) {
                    DeviceModel.R1 -> {
                        writeState.setTunnelValue(r1TunnelValue)
                        sendProfileCommand(null, 634)
                    }
                    DeviceModel.R2 -> {
                        writeState.setTunnelValue(r2TunnelValue)
                        sendProfileCommand(null, 634)
                    }
                    else -> {}
                }
            }

            // Stores 0 as the tunnel value and requests command 634 so that the METADATA0 reply
            // can carry it back.
            2131296666 -> {
                writeState.setTunnelValue(0)
                sendProfileCommand(null, 634)
            }

            // Uses the value typed into the form. Text that is not a whole number sends nothing
            // and leaves the stored tunnel value as it was.
            2131296676 -> {
                val A: Int? = binding.rangePicker.valueInput.text.toString().toIntOrNull()
                if (A != null) {
                    writeState.setTunnelValue(A)
                    sendProfileCommand(null, 634)
                }
            }

            // Three grid buttons just read metadata slot 0 and label it READMETA0, without
            // changing writeState.
            2131296637, 2131296631, 2131296632 -> {
                sendProfileCommand(null, 634)
                showCommandName(634)
            }

            // Inside-value preset: 800 for R1 and 1000 for R2. For any other model nothing
            // happens, as with the tunnel preset.
            2131296581 -> {
                val deviceSpec = AppContainer.getInstance().deviceSpec.value
                when (deviceSpec?.model) {
                    DeviceModel.R1 -> {
                        writeState.setInsideValue(r1InsideValue)
                        sendProfileCommand(null, 634)
                    }
                    DeviceModel.R2 -> {
                        writeState.setInsideValue(r2InsideValue)
                        sendProfileCommand(null, 634)
                    }
                    else -> {}
                }
            }

            // Stores 0 as the inside value and requests the METADATA0 reply that a write-back
            // would use.
            2131296582 -> {
                writeState.setInsideValue(0)
                sendProfileCommand(null, 634)
            }

            // Stores the typed inside value. Non-numeric input sends nothing.
            2131296675 -> {
                val A: Int? = binding.rangePicker.valueInput.text.toString().toIntOrNull()
                if (A != null) {
                    writeState.setInsideValue(A)
                    sendProfileCommand(null, 634)

                }
            }

            // Reads metadata slots 1 to 3. Their replies only fill metaData1Text to metaData3Text.
            2131296633 -> {
                sendProfileCommand(null, 635)
                showCommandName(635)
            }

            2131296634 -> {
                sendProfileCommand(null, 636)
                showCommandName(636)
            }

            2131296635 -> {
                sendProfileCommand(null, 637)
                showCommandName(637)
            }

            // Profile visible on, off and status need no profile payload. Their replies land in
            // profileVisibleText.
            2131296624 -> {
                sendProfileCommand(null, 629)
                showCommandName(629)
            }

            2131296623 -> {
                sendProfileCommand(null, 630)
                showCommandName(630)
            }

            2131296625 -> {
                sendProfileCommand(null, 631)
                showCommandName(631)
            }

            // Sends the profile with command 632, labelled MUOFF. The MANUAL_OFF reply resets the
            // manual mode field.
            2131296599 -> {
                sendProfileCommand(profile, 632)
                showCommandName(632)
            }

            // The four metadata write buttons send the typed text under METADATA with commands 638
            // to 641. 638 is also the command the automatic write-back uses.
            2131296653 -> {
                val rawDataHex =binding.rangePicker.metaDataInput.text.toString();
                    sendCommandWithValue(638,rawDataHex)
                    showCommandName(638)

            }

            2131296654 -> {
                val rawDataHex =binding.rangePicker.metaDataInput.text.toString();
                     sendCommandWithValue(639,rawDataHex)
                    showCommandName(639)

            }

            2131296655 -> {
                val rawDataHex =binding.rangePicker.metaDataInput.text.toString();
                    sendCommandWithValue(640,rawDataHex)
                    showCommandName(640)

            }

            2131296656 -> {
                val rawDataHex =binding.rangePicker.metaDataInput.text.toString();
                    sendCommandWithValue(641,rawDataHex)
                    showCommandName(641)

            }

            // Empties the metadata input field only. The values on screen and writeState are not
            // touched.
            2131296538 -> {
                binding.rangePicker.metaDataInput.setText("")
            }

            // Reads a stored value from the app's MARS_PREF preferences. When the key is absent
            // the getter returns null, which leaves the text view empty.
            2131296584 -> {
                val lastDate: String? = getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE)
                    .getString("LAST_DEVICE_MAC", null)
                binding.lastDeviceMacText.setText(lastDate)
            }

            2131296585 -> {
                val lastDate: String? = getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE)
                    .getString("PREVIOUS_BLE_MAC", null)
                binding.previousBleMacText.setText(lastDate)
            }
        }
    }

    /**
     * Static helpers that take the activity and write into its binding. They hold no state of
     * their own and so must be called on the main thread, as the receiver does.
     */
    companion object {

        private val debugLogging: Boolean = true

        /**
         * Each value is formatted with "%s", so a null chunk shows as the text "null" rather than
         * as an empty field.
         */
        private fun showStrings(
            activity: TestFirmwareActivity,
            ch1: String?,
            ch2: String?,
            ch3: String?
        ) {
            activity.binding.controlInfo1Text.text = String.format("%s", ch1)
            activity.binding.controlInfo2Text.text = String.format("%s", ch2)
            activity.binding.controlInfo3Text.text = String.format("%s", ch3)
        }

        /**
         * Writes the integer into currentTemperatureText as plain decimal, without padding.
         */
        private fun showIntValue(activity: TestFirmwareActivity, number: Int) {
            activity.binding.currentTemperatureText.text = String.format("%d", number)
        }

        private fun showString(view: TextView, text: String?) {
            view.text = text
        }

        /**
         * Prefixes the temperature with the error's name, for example "T2 Error: 231". Any other
         * enum value leaves errorText unchanged.
         */
        private fun showRealtekError(
            activity: TestFirmwareActivity,
            cmd: RealtekData.GTMARS,
            temperature: Int
        ) {
            when (cmd) {
                RealtekData.GTMARS.T1ERR -> {
                    activity.binding.errorText.text = "T1 Error: " + temperature
                }
                RealtekData.GTMARS.T2ERR -> {
                    activity.binding.errorText.text = "T2 Error: " + temperature
                }
                RealtekData.GTMARS.T5ERR -> {
                    activity.binding.errorText.text = "T5 Error: " + temperature
                }
                else -> {
                }
            }
        }

        /**
         * The length test is on the raw string, but the slice is taken from the converted text.
         * Characters 2 to 6, just after the two-character type, are read as hexadecimal, so
         * "M001F4..." shows 500, while "01G4" shows "not be Integer : 01G4".
         */
        private fun showFirstValue(activity: TestFirmwareActivity, rawData: String) {
            val rawDataHex = Common.hexToString(rawData)
            if (rawData.length > 6) {
                val value =
                    rawDataHex.substring(2, 2 + 4).toIntOrNull(16)?.toString()
                        ?: "not be Integer : " + rawDataHex.substring(2, 2 + 4)
                showString(
                    activity.binding.rangePicker.firstValueText,
                    value
                )
            }
        }

        /**
         * The second field is the next four characters, positions 6 to 10 of the converted text.
         * With "M001F40064" they are "0064", which shows as 100.
         */
        private fun showSecondValue(activity: TestFirmwareActivity, rawData: String) {
            val rawDataHex = Common.hexToString(rawData)
            if (rawData.length > 10) {
                val value =
                    rawDataHex.substring(2 + 4, 2 + 4 + 4).toIntOrNull(16)?.toString()
                        ?: "not be Integer : " + rawDataHex.substring(2 + 4, 2 + 4 + 4)
                showString(
                    activity.binding.rangePicker.secondValueText,
                    value
                )
            }
        }

        /**
         * Chooses a metadata text field by slot number. An index outside 0 to 3 writes nothing.
         */
        fun setMetaText(index: Int, activity: TestFirmwareActivity, text: String) {
            when (index) {
                0 -> showString(
                    activity.binding.rangePicker.metaData0Text,
                    text
                )

                1 -> showString(
                    activity.binding.rangePicker.metaData1Text,
                    text
                )

                2 -> showString(
                    activity.binding.rangePicker.metaData2Text,
                    text
                )

                3 -> showString(
                    activity.binding.rangePicker.metaData3Text,
                    text
                )
            }
        }

        /**
         * Fills the shared power, drum and fan fields and the preheat temperature and time. "%02d"
         * pads to two digits, so 7 shows as "07" and 120 as "120". The time is in seconds, so 605
         * shows as "10: 05".
         */
        private fun showHeatInfo(activity: TestFirmwareActivity, controlHeatInfo: HeatInfo) {
            activity.binding.heatPowerText.text = String.format(
                "%02d",
                controlHeatInfo.getHeatpower()
            )
            activity.binding.drumSpeedText.text = String.format(
                "%02d",
                controlHeatInfo.getDrumspeed()
            )
            activity.binding.fanSpeedText.text = String.format(
                "%02d",
                controlHeatInfo.getFanspeed()
            )
            activity.binding.preheatTemperatureText.text = String.format(
                "%02d", controlHeatInfo.getTemperature()
                    .toInt()
            )
            activity.binding.preheatTimeText.text = String.format(
                "%02d: %02d",
                controlHeatInfo.getTimeline().toInt() / 60,
                controlHeatInfo.getTimeline().toInt() % 60
            )
        }

        /**
         * Same layout as showHeatInfo, but it writes the roast temperature and time fields and,
         * for the R2 model, maps the drum speed back.
         */
        private fun showHeatInfoWithDrum(
            activity: TestFirmwareActivity,
            controlHeatInfo: HeatInfo
        ) {
            activity.binding.heatPowerText.text = String.format(
                "%02d",
                controlHeatInfo.getHeatpower()
            )
            if (activity.profile.getModel() == "R2") {
                // Inverts convertDrumSpeed. For example, a device value of 79 is shown as 35.
                // Values outside the table, such as 77, are shown raw. Edit both tables together.
                val drumSpeed = when (controlHeatInfo.getDrumspeed()) {
                    0 -> 0
                    71 -> 5
                    72 -> 10
                    73 -> 15
                    74 -> 20
                    76 -> 25
                    78 -> 30
                    79 -> 35
                    81 -> 40
                    82 -> 45
                    84 -> 50
                    86 -> 55
                    87 -> 60
                    88 -> 65
                    89 -> 70
                    91 -> 75
                    93 -> 80
                    94 -> 85
                    96 -> 90
                    98 -> 95
                    100 -> 100
                    else -> controlHeatInfo.getDrumspeed()
                }
                activity.binding.drumSpeedText.text = String.format(
                    "%02d",
                    drumSpeed
                )

            } else {
                activity.binding.drumSpeedText.text = String.format(
                    "%02d",
                    controlHeatInfo.getDrumspeed()
                )
            }
            activity.binding.fanSpeedText.text = String.format(
                "%02d",
                controlHeatInfo.getFanspeed()
            )
            activity.binding.roastTemperatureText.text = String.format(
                "%02d", controlHeatInfo.getTemperature()
                    .toInt()
            )
            activity.binding.roastTimeText.text = String.format(
                "%02d: %02d",
                controlHeatInfo.getTimeline().toInt() / 60,
                controlHeatInfo.getTimeline().toInt() % 60
            )
        }

        /**
         * Every status-type reply overwrites this single line, so it always shows the most recent
         * one.
         */
        private fun showStatus(activity: TestFirmwareActivity, info: String?) {
            activity.binding.statusText.text = info
        }

        /**
         * Writes the cooling progress into the cool temperature and time fields. The drum speed is
         * shown without the R2 mapping.
         */
        private fun showHeatInfoAlt(
            activity: TestFirmwareActivity, controlHeatInfo: HeatInfo
        ) {
            activity.binding.heatPowerText.text = String.format(
                "%02d",
                controlHeatInfo.getHeatpower()
            )
            activity.binding.drumSpeedText.text = String.format(
                "%02d",
                controlHeatInfo.getDrumspeed()
            )
            activity.binding.fanSpeedText.text = String.format(
                "%02d",
                controlHeatInfo.getFanspeed()
            )
            activity.binding.coolTemperatureText.text = String.format(
                "%02d", controlHeatInfo.getTemperature()
                    .toInt()
            )
            activity.binding.coolTimeText.text = String.format(
                "%02d: %02d",
                controlHeatInfo.getTimeline().toInt() / 60,
                controlHeatInfo.getTimeline().toInt() % 60
            )
        }

        /**
         * Formats seconds as minutes and seconds, so 600 shows as "10: 00" and 75 as "01: 15".
         */
        private fun showTime(activity: TestFirmwareActivity, time: Int) {
            val text = String.format("%02d: %02d", time / 60, time % 60)
            activity.binding.coolingTimeText.text = text
        }
    }



     /**
      * Maps drum speed multiples of 5 from 0 to 100 onto the R2 device scale, so 5 gives 71 and 35
      * gives 79. Anything else, such as 37 or an already converted 74, passes through unchanged,
      * so converting twice is harmless.
      */
     fun convertDrumSpeed(drumSpeed: Int):Int {
        return when(drumSpeed){
            0   ->   0
            5   ->   71
            10  ->   72
            15  ->   73
            20  ->   74
            25  ->   76
            30  ->   78
            35  ->   79
            40  ->   81
            45  ->   82
            50  ->   84
            55  ->   86
            60  ->   87
            65  ->   88
            70  ->   89
            75  ->   91
            80  ->   93
            85  ->   94
            90  ->   96
            95  ->   98
            100 ->   100
            else -> drumSpeed
        }

    }

    /**
     * Per-model presets for the tunnel and inside metadata fields, read only by the grid buttons
     * in onClick. They are set when the activity is constructed, before any click can use them.
     */
    private val r1TunnelValue=2000;
    private val r2TunnelValue=2400;
    private val r1InsideValue=800;
    private val r2InsideValue=1000;
}
