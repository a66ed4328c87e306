package com.norlabex.mars.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ShareCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import app.databinding.ActionBinding
import app.databinding.CheckButtonBinding
import app.databinding.CheckboxDialogBinding
import app.network.callback.ProfileRepository
import app.network.callback.ShareLinkCallback
import app.network.callback.SuccessCallback
import app.response.ActionResult
import app.response.ErrorMessages
import app.roaster.device.RoasterWeights
import com.clj.fastble.data.BleDevice
import com.google.android.material.button.MaterialButton
import com.google.android.material.search.l_2
import com.norlabex.mars.ChangeObserver
import com.norlabex.mars.ClickDispatchListener
import com.norlabex.mars.ClickHandler
import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.beans.AppRoastProfile
import com.norlabex.mars.beans.ControlHeatInfo
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.HeatInfo
import com.norlabex.mars.beans.RealtekData
import com.norlabex.mars.beans.RealtekData.GTMARS
import com.norlabex.mars.beans.ProfileBasicInfo
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.device.DeviceVoltage
import com.norlabex.mars.beans.roast.LinkAction
import com.norlabex.mars.fragments.dialog.BleDeviceScanDialog
import com.norlabex.mars.fragments.dialog.CoffeeBeanDialog
import com.norlabex.mars.fragments.dialog.NoticeClearDeviceDialog
import com.norlabex.mars.fragments.dialog.RoastSettingsDialog
import com.norlabex.mars.fragments.dialog.RoasterReconnectDialog
import com.norlabex.mars.fragments.dialog.ShareEmailDialog
import com.norlabex.mars.mpchart.RoastCombinedChart
import com.norlabex.mars.viewmodel.RoastViewModel
import com.norlabex.mars.viewmodel.ShareCallback
import container.AppContainer
import roast.beans.PostShareProfile
import roast.beans.ShareCodeResponse
import java.util.Date

/**
 * Live-roasting screen hosted by RoastActivity. It draws the profile and the measured bean
 * temperature on the roast chart, forwards crack clicks and manual heat changes to the view model
 * and to the BLE service, and shows the notices of a roast (warm-up, put beans, short roast,
 * cleaning, lost connection). The host must implement [RoastCallback].
 *
 * The profile comes in the arguments under Common.keyProfile. The view model is scoped to this
 * fragment; RoastActivity reaches it through [viewModel]. Start sends the profile and the preheat
 * to the roaster; the roaster's notifications (SubsvrBle's ACTIVITYDATA broadcasts, COMMAND 5
 * with the parsed RealtekData under VALUE) move the roasting status and feed the readings; a roast
 * that reaches cooling is stored and uploaded.
 */
class FragRoast : Fragment(), RoasterReconnectDialog.ReconnectListener,
    BleDeviceScanDialog.ScanCallback, ShareEmailDialog.ShareEmailListener {

    /**
     * Roasting events for the host activity.
     */
    interface RoastCallback {
        /** The roast has finished (cooling began): menus and the mask no longer apply. */
        fun onReset()

        /** Leave the screen without saving. */
        fun onRoastReset()

        /** A new profile was saved from the edit dialog. */
        fun onProfileSelected(profile: AppRoastProfile)

        /** The current profile was edited in place. */
        fun onProfileChanged(profile: AppRoastProfile)

        /** The first-crack notice appears (true) or goes away (false). */
        fun onCrack1NoticeChanged(show: Boolean)

        /** The screen is laid out; the host may cover it with its teaching mask. */
        fun showMaskOverlay()
    }

    /**
     * What CoffeeBeanDialog reports to the roast screen when the profile info is saved.
     */
    interface RoastProfileSaveListener : CoffeeBeanDialog.ProfileSaveListener

    private val ownerLazy = lazy(
        LazyThreadSafetyMode.NONE,
        FragRoastOwnerProducer(FragRoastFragmentProducer(this))
    )
    val viewModel: RoastViewModel by createViewModelLazy(
        RoastViewModel::class,
        FragRoastViewModelStoreProducer(ownerLazy),
        FragRoastExtrasProducer(ownerLazy)
    ) { RoastViewModel.ViewModelFactory(requireActivity().application) }

    /** Profile model / roaster model mismatch notice; its check box enables materialButton. */
    var binding: CheckButtonBinding? = null

    /** Put-beans notice for R2; its check box enables button. */
    var binding4K: ActionBinding? = null

    /** Put-beans notice for the other models. */
    var binding3I: ActionBinding? = null

    /** R2 warm-up notice; set when [warmUpR2Dialog] is first built. */
    lateinit var binding5S: CheckboxDialogBinding

    private lateinit var chart: RoastCombinedChart
    private lateinit var statusText: TextView
    private lateinit var signalText: TextView
    private lateinit var crackButton: Button
    private lateinit var startButton: Button
    private lateinit var stopButton: Button
    private lateinit var touchShield: View

    private var lastStatus: RoastViewModel.RoastingStatus? = null
    private var lastRssi = 0
    private var modelNoticeDialog: AlertDialog? = null
    private var putBeansDialog: AlertDialog? = null
    private var alarm: Ringtone? = null

    private val roastCallback: RoastCallback?
        get() = activity as? RoastCallback

    private val activityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CountryPickerCallback(this))

    val bleScanDialog: BleDeviceScanDialog by lazy { BleDeviceScanDialog(this) }

    val mDlgLeaveRoasting: AlertDialog by lazy {
        val cancel = actionButton(R.string.cancel, null)
        actionDialog(
            R.string.action_confirmation, getString(R.string.roasting),
            cancel, actionButton(R.string.confirm, FragRoastClickListener(this, 0))
        ).also { dialog -> cancel.setOnClickListener { dialog.dismiss() } }
    }

    private val unsavedChangesDialog: AlertDialog by lazy {
        actionDialog(
            R.string.action_confirmation, getString(R.string.profile_edit),
            actionButton(R.string.Dismiss, ClickActionListener(this, 0)),
            actionButton(R.string.save_to_local, FragRoastClickListener(this, 1))
        )
    }

    val warnRoastTimeLess6minDialog: AlertDialog by lazy {
        actionDialog(
            R.string.alert, getString(R.string.too_light),
            actionButton(R.string.ok, ClickDispatchListener(this, 3))
        )
    }

    val bleConnectSuccessDialog: AlertDialog by lazy {
        actionDialog(
            R.string.success, getString(R.string.bluetooth_connect),
            actionButton(R.string.ok, ClickActionListener(this, 1))
        )
    }

    /**
     * The option box stores "do not show again" (ClickHandler kind 3 on OK); the borderless button
     * beside it is its caption and flips it (FragmentClickHandler kind 5).
     */
    val warmUpR2Dialog: AlertDialog by lazy {
        val ctx = requireContext()
        val root = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL; setPadding(PAD, PAD, PAD, PAD) }
        val optionRow = LinearLayout(ctx).apply { gravity = Gravity.CENTER_VERTICAL }
        val option = CheckBox(ctx)
        val caption = Button(ctx, null, android.R.attr.borderlessButtonStyle).apply { setText(R.string.notice_message) }
        val ok = actionButton(R.string.ok, null)
        optionRow.addView(option)
        optionRow.addView(caption)
        root.addView(optionRow)
        root.addView(ok)
        binding5S = CheckboxDialogBinding(root, ok, option, caption)
        ok.setOnClickListener(ClickHandler(this, 3))
        caption.setOnClickListener(FragmentClickHandler(this, 5))
        AlertDialog.Builder(ctx).setTitle(R.string.text_preheat).setView(root).setCancelable(false).create()
    }

    /** Roaster notifications; other ACTIVITYDATA commands are for other screens. */
    private val roasterReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val data = intent.getBundleExtra("DATA") ?: return
            val packet = data.getSerializable("VALUE") as? RealtekData
            if (data.getInt(Common.keyCommand) == 5 && packet != null) onRoasterData(packet)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (viewModel.profile == null) {
            (arguments?.getSerializable(Common.keyProfile) as AppRoastProfile?)?.let { viewModel.setProfile(it) }
        }
        requireContext().registerReceiver(
            roasterReceiver, IntentFilter("com.norlabex.mars.intent.action.ACTIVITYDATA "), Context.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        requireContext().unregisterReceiver(roasterReceiver)
    }

    /**
     * Status answers (H1..H5) move the roasting status, readings (CT while roasting, PT while
     * preheating, CL while cooling) update the current temperature, and T1..T5 errors are logged.
     */
    fun onRoasterData(packet: RealtekData) {
        val vm = viewModel
        val heat: HeatInfo? = packet.get_heatinfo()
        val sent = vm.profileSentLive.value
        if (sent != null && sent.name.endsWith("_SENT") && packet.get_cmd()?._notifyheader == packetHeader(sent)) {
            vm.updateProfileSentStatus(RoastViewModel.ProfileSentStatus.values()[sent.ordinal + 1])
            return
        }
        when (val cmd = packet.get_cmd() ?: return) {
            GTMARS.PREHEAT_START -> vm.setRoastingStatus(RoastViewModel.RoastingStatus.Preheating)
            GTMARS.PREHEAT_END -> vm.setRoastingStatus(RoastViewModel.RoastingStatus.WaitingPutBeans)
            GTMARS.ROAST_BEAN_START -> vm.setRoastingStatus(RoastViewModel.RoastingStatus.Roasting)
            GTMARS.COOLING -> vm.setRoastingStatus(RoastViewModel.RoastingStatus.Cooling)
            GTMARS.HEATINFO, GTMARS.PREHEATINFO, GTMARS.COOLPROCESSINFO -> if (heat != null) {
                if (cmd == GTMARS.HEATINFO) vm.lastHeat = heat else if (cmd == GTMARS.COOLPROCESSINFO) vm.coolingHeat = heat
                vm.temperature = heat.temperature.toInt()
                vm.statusMessageLive.value = "${vm.roastingStatusLive.value ?: ""} ${vm.temperature} °C"
            }
            GTMARS.T1ERR, GTMARS.T2ERR, GTMARS.T3ERR, GTMARS.T5ERR ->
                vm.addDeviceError(Date().time, -cmd.name[1].digitToInt(), heat?.temperature?.toInt() ?: 0)
            else -> if (cmd == GTMARS.HSTOP || cmd.name.startsWith("H5END")) vm.setRoastingStatus(RoastViewModel.RoastingStatus.Idle)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = inflater.context
        chart = RoastCombinedChart(ctx)
        statusText = TextView(ctx)
        signalText = TextView(ctx)
        crackButton = Button(ctx).apply {
            setText(R.string.crack)
            isEnabled = false
            setOnClickListener { onCrackClicked() }
        }
        val controlButton = Button(ctx).apply {
            setText(R.string.control_setting)
            setOnClickListener { openControlSetting(false) }
        }
        startButton = Button(ctx).apply {
            setText(R.string.start_roast)
            isEnabled = false
            setOnClickListener { onStartClicked() }
        }
        stopButton = Button(ctx).apply {
            setText(R.string.stop_roast)
            isEnabled = false
            setOnClickListener { onStopClicked() }
        }
        val header = LinearLayout(ctx).apply {
            setPadding(PAD, PAD, PAD, 0)
            addView(statusText, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(signalText)
        }
        val actions = LinearLayout(ctx).apply {
            gravity = Gravity.END
            addView(startButton)
            addView(stopButton)
            addView(controlButton)
            addView(crackButton)
        }
        val content = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            addView(header)
            addView(chart, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(actions)
        }
        // Swallows touches while the host's mask is up.
        touchShield = View(ctx).apply { isClickable = true; visibility = View.GONE }
        return FrameLayout(ctx).apply {
            addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(touchShield, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val owner = viewLifecycleOwner
        viewModel.plotDataLive.observe(owner) { plot ->
            chart.setChartData(plot.entries, plot.endEntry)
            chart.profileDataSet(plot.role)
        }
        viewModel.currentHeatLive.observe(owner) { heat ->
            chart.addEntryRoast(heat.timeline.toFloat(), heat.temperature.toFloat())
        }
        viewModel.statusMessageLive.observe(owner) { statusText.text = it }
        viewModel.roastingStatusLive.observe(owner) { onRoastingStatusChanged(it) }
        viewModel.profileSentLive.observe(owner) { onProfileSent(it) }
        viewModel.actionEvent.observe(owner) { onShareResult(it.contentIfNotHandled ?: return@observe) }
        viewModel.crackStatusLive.observe(owner) {
            crackButton.isEnabled = it == RoastViewModel.CrackStatus.AllowCrack1 || it == RoastViewModel.CrackStatus.AllowCrack2
        }
        // Keeps the view model's clean check on a start request (isStartingLive) live; its answer reaches deviceWeights below.
        viewModel.roastStatusMediator.observe(owner) { }
        viewModel.crack1ShowLive.observe(owner) { show ->
            roastCallback?.onCrack1NoticeChanged(show)
            setAlarmActive(show, false)
        }

        val app = AppContainer.getInstance()
        app.deviceSpec.observe(owner, ViewModelObserver(this, 1))
        app.connectedDevice.observe(owner, TaggedObserver(this, 1))
        app.rssiLiveData.observe(owner, UiEventObserver(this, 2))
        app.deviceWeights.observe(owner, ChangeObserver(this, 1))

        if (savedInstanceState == null) {
            if (app.connectedDevice.value == null) showDialog(bleScanDialog, BleDeviceScanDialog::class.simpleName)
            view.post { roastCallback?.showMaskOverlay() }
        }
    }

    /**
     * Opens the manual heat dialog; its save reaches [onHeatUpdated] through the host.
     */
    fun openControlSetting(tipShown: Boolean) {
        val profile = viewModel.getProfile2()
        val model = viewModel.deviceModel ?: DeviceModel.getDeviceModelByName(profile.model ?: "")
        val status = viewModel.roastingStatusLive.value ?: RoastViewModel.RoastingStatus.Unknown
        RoastSettingsDialog(
            requireContext(), tipShown, model, status, viewModel.timelineSeconds / 60,
            profile.instanceControl, ControlHeatListener(this)
        ).show(childFragmentManager, RoastSettingsDialog::class.java.simpleName)
    }

    /**
     * Records a manual heat change and sends it to the roaster (command 624 reads the profile's
     * instance control).
     */
    fun onHeatUpdated(roastMinute: Int, heat: ControlHeatInfo) {
        viewModel.recordManualHeat(heat)
        sendServiceCommand(624) { putSerializable("PROFILEINFO", viewModel.getProfile2()) }
    }

    /**
     * Crack 1 while roasting (command 625), crack 2 after it (626).
     */
    private fun onCrackClicked() {
        viewModel.updateCrack1Notify(RoastViewModel.Crack1NotifyStatus.ClickCrack1)
        val statusBefore = viewModel.roastingStatusLive.value
        val crackBefore = viewModel.crackStatusLive.value
        viewModel.recordCrackClick().ifPresent { profile ->
            viewModel.setCrackStatus(
                if (crackBefore == RoastViewModel.CrackStatus.AllowCrack1) RoastViewModel.CrackStatus.Crack1Clicked
                else RoastViewModel.CrackStatus.Disallowed
            )
            chart.CrackOccur()
            val command = if (statusBefore == RoastViewModel.RoastingStatus.Roasting) 625 else 626
            sendServiceCommand(command) { putSerializable("PROFILEINFO", profile) }
        }
    }

    /**
     * Sends the profile to the roaster one packet at a time, then starts the preheat (see
     * [onProfileSent]); the roaster answers with the status that follows.
     */
    private fun onStartClicked() {
        viewModel.isStartingLive.value = true
        viewModel.updateProfileSentStatus(RoastViewModel.ProfileSentStatus.FAN0_SENT)
        sendProfilePacket(0)
    }

    /**
     * Packet i of the profile goes out as command 511 + i: five fan packets (header F), five heat
     * power packets (D) and five drum packets (R), as SubsvrBle builds them. The roaster's
     * acknowledgement of the packet in flight (its header) moves X_SENT to X_OK; each OK sends
     * the next packet, and after the last the preheat starts (616). A packet left unacknowledged
     * for the view model's watchdog second falls back to the OK before it and goes out again.
     */
    private fun onProfileSent(status: RoastViewModel.ProfileSentStatus?) {
        if (status == RoastViewModel.ProfileSentStatus.HEAT4_OK) {
            viewModel.updateProfileSentStatus(RoastViewModel.ProfileSentStatus.NONE)
            sendServiceCommand(616) { putSerializable("PROFILEINFO", viewModel.getProfile2()) }
        } else if (status != null && status.name.endsWith("_OK")) {
            val next = RoastViewModel.ProfileSentStatus.values()[status.ordinal + 1]
            viewModel.updateProfileSentStatus(next)
            sendProfilePacket((next.ordinal - 1) / 2)
        }
    }

    private fun sendProfilePacket(index: Int) {
        sendServiceCommand(511 + index) { putSerializable("HEATINFO", ArrayList<HeatInfo>(viewModel.getProfile2().plannedHeats)) }
    }

    /** The header of the roaster's answer to the packet that [sent] stands for, e.g. "D2". */
    private fun packetHeader(sent: RoastViewModel.ProfileSentStatus): String {
        val index = (sent.ordinal - 1) / 2
        return "${"FDR"[index / 5]}${index % 5}"
    }

    /**
     * A roast in progress ends in cooling (645), which stores it; anything else is stopped at once
     * (613).
     */
    private fun onStopClicked() {
        val roasting = when (viewModel.roastingStatusLive.value) {
            RoastViewModel.RoastingStatus.Roasting, RoastViewModel.RoastingStatus.Crack1,
            RoastViewModel.RoastingStatus.Crack2 -> true
            else -> false
        }
        sendServiceCommand(if (roasting) 645 else 613) { putSerializable("PROFILEINFO", viewModel.getProfile2()) }
    }

    /**
     * The finished roast goes into the record and is uploaded; uploadRoast keeps it locally
     * (LocalRecordEntity) whatever the server answers.
     */
    private fun saveRoast() {
        if (viewModel.heatHistory.isEmpty()) return
        viewModel.user = AppContainer.getInstance().currentUser.value
        viewModel.fillRoastRecord()
        viewModel.uploadRoast()
    }

    private fun onRoastingStatusChanged(status: RoastViewModel.RoastingStatus?) {
        if (status == null || status == lastStatus) return
        lastStatus = status
        startButton.isEnabled = status == RoastViewModel.RoastingStatus.Idle
        stopButton.isEnabled = status.ordinal >= RoastViewModel.RoastingStatus.WarmUp1.ordinal
                && status != RoastViewModel.RoastingStatus.Unknown
        when (status) {
            RoastViewModel.RoastingStatus.WarmUp1 -> {
                val prefs = requireActivity().getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE)
                if (viewModel.deviceModel == DeviceModel.R2 && prefs.getBoolean("NoticeWarmUp", true)) warmUpR2Dialog.show()
            }
            RoastViewModel.RoastingStatus.WaitingPutBeans -> showPutBeansNotice()
            // A profile still being sent to a lost roaster is not resent on and on.
            RoastViewModel.RoastingStatus.Unknown -> viewModel.updateProfileSentStatus(RoastViewModel.ProfileSentStatus.STOP)
            RoastViewModel.RoastingStatus.Cooling -> {
                putBeansDialog?.dismiss()
                if (viewModel.timelineSeconds < SIX_MINUTES) warnRoastTimeLess6minDialog.show()
                roastCallback?.onReset()
                saveRoast()
            }
            else -> {}
        }
    }

    /**
     * R2 asks to tick the box before the button enables; the label shows the preheat temperature.
     */
    private fun showPutBeansNotice() {
        if (putBeansDialog?.isShowing == true) return
        val ctx = requireContext()
        val r2 = viewModel.deviceModel == DeviceModel.R2
        val root = ConstraintLayout(ctx)
        val column = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL; setPadding(PAD, PAD, PAD, PAD) }
        val icon = ImageView(ctx).apply { visibility = View.GONE }
        val label = TextView(ctx)
        val check = CheckBox(ctx).apply { setText(R.string.i_have_understand) }
        val ok = actionButton(R.string.ok, null)
        val second = actionButton(R.string.cancel, null).apply { visibility = View.GONE }
        listOf(icon, label, check, ok, second).forEach { column.addView(it) }
        root.addView(column)
        val notice = ActionBinding(root, ok, check, second, icon, label)
        if (r2) {
            binding4K = notice
            ok.isEnabled = false
            check.setOnCheckedChangeListener(CheckedChangeDispatcher(this, 1))
        } else {
            binding3I = notice
            check.visibility = View.GONE
        }
        FragRoastClearNoticeValueAction(this).invoke(viewModel.getProfile2().preHeat.temperature.toInt())
        val dialog = AlertDialog.Builder(ctx).setTitle(R.string.preheat_temp).setView(root).setCancelable(false).create()
        // The beans are in: the roaster starts roasting (612).
        ok.setOnClickListener {
            dialog.dismiss()
            sendServiceCommand(612) { putSerializable("PROFILEINFO", viewModel.getProfile2()) }
        }
        putBeansDialog = dialog
        dialog.show()
    }

    /**
     * Warns when the loaded profile was made for another roaster model than the connected one.
     */
    fun checkDeviceModelAndProfileModeIsSame() {
        val device = viewModel.deviceModel ?: return
        val profileModel = viewModel.getProfile2().model ?: return
        if (device.name == profileModel || modelNoticeDialog?.isShowing == true) return
        val ctx = requireContext()
        val root = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL; setPadding(PAD, PAD, PAD, PAD) }
        val icon = ImageView(ctx).apply { visibility = View.GONE }
        val row = LinearLayout(ctx).apply { gravity = Gravity.CENTER_VERTICAL }
        val check = CheckBox(ctx)
        val label = TextView(ctx).apply { text = "$profileModel / ${device.name}" }
        val leave = actionButton(R.string.cancel, FragRoastClickListener(this, 0))
        val proceed = MaterialButton(ctx).apply { setText(R.string.confirm); isEnabled = false }
        row.addView(check)
        row.addView(label)
        listOf(icon, row, leave, proceed).forEach { root.addView(it) }
        binding = CheckButtonBinding(root, proceed, check, leave, icon, label)
        label.setOnClickListener(l_2(this, 4))
        check.setOnCheckedChangeListener(ViewCheckedChangeListener(this, 1))
        val dialog = AlertDialog.Builder(ctx).setTitle(R.string.item_roast_device).setView(root).setCancelable(false).create()
        proceed.setOnClickListener { dialog.dismiss() }
        modelNoticeDialog = dialog
        dialog.show()
    }

    fun setUnsavedChangesDialogVisible(visible: Boolean) {
        if (visible) unsavedChangesDialog.show() else unsavedChangesDialog.dismiss()
    }

    fun toggleOverlay(show: Boolean) {
        if (::touchShield.isInitialized) touchShield.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Plays the default alarm sound while active; release also drops the ringtone.
     */
    fun setAlarmActive(active: Boolean, release: Boolean) {
        if (active) {
            val ringtone = alarm ?: RingtoneManager.getRingtone(
                requireContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
            ).also { alarm = it }
            if (ringtone?.isPlaying == false) ringtone.play()
        } else {
            alarm?.stop()
            if (release) alarm = null
        }
    }

    fun showDialog(dialog: DialogFragment, tag: String?) {
        dialog.show(childFragmentManager, tag)
    }

    fun onEditProfileClicked() {
        showProfileEditDialog(true)
    }

    fun showProfileEditDialog(isEditMode: Boolean) {
        val profile = viewModel.getProfile2()
        val info = ProfileBasicInfo(
            profile.name ?: "",
            DeviceVoltage.getVoltage(profile.voltage ?: ""),
            DeviceModel.getDeviceModelByName(profile.model ?: ""),
            profile.toCoffeeRawBean(),
            profile.expectedResult,
            profile.rawBeanWeight
        )
        showDialog(CoffeeBeanDialog(isEditMode, info, profileSaveListener), CoffeeBeanDialog.TAG)
    }

    /**
     * Writes the dialog's profile info into the current profile and tells the host.
     */
    private val profileSaveListener = object : RoastProfileSaveListener {
        override fun onSave(isEditMode: Boolean, profile: ProfileBasicInfo) {
            val current = viewModel.getProfile2()
            current.name = profile.profileName
            current.voltage = profile.deviceVoltage.name
            current.model = profile.deviceModel.name
            current.rawBeanWeight = profile.rawBeanWeight
            current.expectedResult = profile.expectedResult
            profile.coffeeRawBean.country?.let { current.country = it.name }
            profile.coffeeRawBean.region?.let { current.region = it.name }
            profile.coffeeRawBean.process?.let { current.process = it.name }
            if (isEditMode) roastCallback?.onProfileChanged(current) else roastCallback?.onProfileSelected(current)
        }
    }

    /**
     * Launches an activity whose result returns through CountryPickerCallback. The Activity
     * Result API keeps its own request codes, so requestCode only names the request.
     */
    fun startActivityForRequest(intent: Intent, requestCode: Int) {
        activityResult.launch(intent)
    }

    /**
     * Shows signal bars for an RSSI reading. 1 means the roaster is gone (999: unreadable); losing
     * the current roaster opens the reconnect dialog.
     */
    fun updateSignalIndicator(signal: Int) {
        val bars = when {
            signal == 1 || signal == 999 || signal >= 0 -> 0
            signal >= -60 -> 4
            signal >= -70 -> 3
            signal >= -80 -> 2
            else -> 1
        }
        if (bars > 0) lastRssi = signal
        if (::signalText.isInitialized) signalText.text = "▮".repeat(bars) + "▯".repeat(4 - bars)
        val lost = viewModel.currentDevice
        if (signal == 1 && lost != null && childFragmentManager.findFragmentByTag(RoasterReconnectDialog.TAG) == null) {
            showDialog(RoasterReconnectDialog(lastRssi, lost.mac, this), RoasterReconnectDialog.TAG)
        }
    }

    fun requireAttached(): RoastCallback = requireActivity() as RoastCallback

    // RoasterReconnectDialog.ReconnectListener and BleDeviceScanDialog.ScanCallback: connect to the
    // given address through the BLE service.
    override fun onStatusChanged(address: String) {
        sendServiceCommand(6) { putString("DEVICEMAC", address) }
    }

    override fun onReconnectResult(state: Boolean, bleDevice: BleDevice?) {
        if (state && bleDevice != null) {
            viewModel.setBleDevice(bleDevice)
            bleConnectSuccessDialog.show()
        }
    }

    override fun onDeviceFound(device: BleDevice) {
        viewModel.setBleDevice(device)
    }

    override fun onAddressChanged(address: String) {
        requireActivity().getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE)
            .edit().putString("LAST_DEVICE_MAC", address).apply()
    }

    // ShareEmailDialog.ShareEmailListener
    override fun onEmailSubmitted(user: PostShareProfile?) {
        ProfileRepository.getInstance().service.shareInboxProfile(user)
            .enqueue(SuccessCallback(ShareCallback(viewModel)))
    }

    /**
     * Shares the profile's link through the system share sheet.
     */
    override fun onEmailDeleted(s: String?) {
        if (s.isNullOrEmpty()) return
        val vm = viewModel
        val application = requireActivity().application
        ProfileRepository.getInstance().service.postUrl(ShareCodeResponse(LinkAction.shareProfile, "", s, null, null))
            .enqueue(ShareLinkCallback(object : ProfileRepository.VoteListener {
                override fun onVote(shareCodeResponse: ShareCodeResponse) =
                    vm.actionEvent.setValue(Event(ActionResult("SHARE", 3, shareCodeResponse.returnUrl, null)))
                override fun onHttpError(code: Int) =
                    vm.actionEvent.setValue(Event(ActionResult("SHARE", code, null, ErrorMessages.httpErrorMessage(code, application))))
                override fun onApiError(code: Int) =
                    vm.actionEvent.setValue(Event(ActionResult("SHARE", code, null, ErrorMessages.apiErrorMessage(code, application))))
            }))
    }

    /** As under Mine: 1 the e-mail went out, 3 the link to hand on, anything else the failure. */
    private fun onShareResult(result: ActionResult) {
        when (result.status) {
            1 -> Toast.makeText(requireContext(), R.string.share_roastProfile_sent, Toast.LENGTH_LONG).show()
            3 -> ShareCompat.IntentBuilder(requireActivity())
                .setChooserTitle(getString(R.string.share_code))
                .setType("text/plain")
                .setText(String.format(getString(R.string.share_code_url_format), result.cloudObjectId))
                .startChooser()
            else -> Toast.makeText(requireContext(), result.errMessage ?: getString(R.string.share_roastProfile_fail), Toast.LENGTH_LONG).show()
        }
    }

    private fun sendServiceCommand(command: Int, fill: Bundle.() -> Unit = {}) {
        val context = requireContext()
        val bundle = Bundle().apply {
            putInt(Common.keyCommand, command)
            fill()
        }
        val intent = Intent(ACTION_SERVICE_MAIN).putExtra("DATA", bundle).setPackage(context.packageName)
        context.sendBroadcast(intent)
    }

    private fun actionButton(text: Int, listener: View.OnClickListener?) =
        Button(requireContext()).apply {
            setText(text)
            setOnClickListener(listener)
        }

    private fun actionDialog(title: Int, message: CharSequence?, vararg buttons: Button): AlertDialog {
        val ctx = requireContext()
        val column = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL; setPadding(PAD, PAD, PAD, PAD) }
        message?.let { column.addView(TextView(ctx).apply { text = it }) }
        val row = LinearLayout(ctx).apply { gravity = Gravity.END }
        buttons.forEach { row.addView(it) }
        column.addView(row)
        return AlertDialog.Builder(ctx).setTitle(title).setView(column).setCancelable(false).create()
    }

    companion object {
        const val DEFAULT_CODE = 0
        private const val PAD = 32
        private const val SIX_MINUTES = 360
        private const val CLEAN_NOTICE_TAG = "clean_notice"
        private const val ACTION_SERVICE_MAIN = "com.norlabex.mars.intent.action.SERVICEMAIN"

        /**
         * A roaster that needs cleaning gets the cleaning notice first; the model check runs after
         * it is dismissed, or right away when no cleaning is due.
         */
        @JvmStatic
        fun onWeightsChanged(fragment: FragRoast, weights: RoasterWeights) {
            val model = fragment.viewModel.deviceModel
            val insideDirty = model != null && weights.isDeviceInsideNeedClean(model)
            val tunnelDirty = model != null && weights.isDeviceTunnelNeedClean(model)
            if (!insideDirty && !tunnelDirty) {
                fragment.checkDeviceModelAndProfileModeIsSame()
                return
            }
            if (fragment.childFragmentManager.findFragmentByTag(CLEAN_NOTICE_TAG) != null) return
            val dialog = NoticeClearDeviceDialog(
                insideDirty, tunnelDirty, model, weights._rawValue,
                AppContainer.getInstance().connectedDevice.value != null
            )
            dialog.onDismissCallback = FragRoastClearNoticeAction(fragment)
            fragment.showDialog(dialog, CLEAN_NOTICE_TAG)
        }
    }
}
