/*
 * Tracks one roast on a Bluetooth roaster for the screens that observe it. setRoastingStatus takes
 * each reported machine status and, using both the new status and the previous one, starts or
 * cancels the tip, roast, crack and cooling timers and posts the LiveData flags the UI reads. A
 * profile must be set through setProfile first, because getProfile2 and the history records
 * created there are read by many later steps. While the roast runs, crack clicks, manual heat
 * changes, device errors and hint logs are added to the profile and to those records. At the end,
 * fillRoastRecord, mergeManualHeats and buildUploadData turn them into a RoastResult, which
 * uploadRoast sends to the server and also stores as a local record; the profile transfer to the
 * roaster is gated packet by packet by updateProfileSentStatus and its one-second watchdog.
 */
package com.norlabex.mars.viewmodel

import android.app.Application
import android.content.Context
import android.os.CountDownTimer
import android.os.SystemClock
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.roaster.device.RoasterWeights
import app.roaster.device.DeviceCleanModel
import com.clj.fastble.data.BleDevice
import com.github.mikephil.charting.data.Entry
import com.google.gson.Gson
import com.norlabex.mars.Common
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.R
import com.norlabex.mars.beans.AppRoastProfile
import com.norlabex.mars.beans.ControlHeatInfo
import com.norlabex.mars.beans.HeatInfo
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.auth.Groups
import com.norlabex.mars.beans.cofeebean.Country
import com.norlabex.mars.beans.cofeebean.Region
import com.norlabex.mars.beans.device.DeviceErrorMsg
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.roast.ClickCrack1Log
import com.norlabex.mars.beans.roast.Heat
import com.norlabex.mars.beans.roast.ProfileRole
import com.norlabex.mars.persistence.db.AppDatabase
import com.norlabex.mars.persistence.entity.UserEntity
import com.norlabex.mars.repository.roast.RoastRepository
import com.norlabex.mars.beans.roast.Profile
import app.entity.LocalRecordEntity
import app.network.callback.DatabaseRepository
import app.network.callback.ProfileRepository
import roast.beans.RecordDeviceData
import roast.beans.RoastDataRecord
import roast.beans.UserDataRecord
import roast.beans.RoastResult
import roast.beans.DeviceInfo
import container.AppContainer
import java.util.Date
import java.util.Optional
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList
import android.content.Intent
import android.os.Bundle
import app.response.ActionResult
import app.util.toLocalRecord

class RoastViewModel(application: Application, dataSource: DatabaseRepository) : BaseViewModel(application, dataSource) {

    /**
     * Steps of sending a profile to the roaster, in order: packets 0 to 4 of each group go out as
     * _SENT and are confirmed as _OK, fans first, then drum, then heat. The watchdog steps back by
     * ordinal, so every _SENT constant must sit directly after the _OK before it; reordering or
     * inserting constants would make a timeout land on the wrong state. Example: FAN1_SENT has
     * ordinal 3, and its rollback target FAN0_OK has ordinal 2.
     */
    enum class ProfileSentStatus {
        NONE,
        FAN0_SENT, FAN0_OK,
        FAN1_SENT, FAN1_OK,
        FAN2_SENT, FAN2_OK,
        FAN3_SENT, FAN3_OK,
        FAN4_SENT, FAN4_OK,
        DRUM0_SENT, DRUM0_OK,
        DRUM1_SENT, DRUM1_OK,
        DRUM2_SENT, DRUM2_OK,
        DRUM3_SENT, DRUM3_OK,
        DRUM4_SENT, DRUM4_OK,
        HEAT0_SENT, HEAT0_OK,
        HEAT1_SENT, HEAT1_OK,
        HEAT2_SENT, HEAT2_OK,
        HEAT3_SENT, HEAT3_OK,
        HEAT4_SENT, HEAT4_OK,
        STOP
    }

    /**
     * Machine states posted to roastingStatusLive by setRoastingStatus; Unknown is also posted
     * when setBleDevice gets no device, and setProfile computes its flags as for Unknown when no
     * status has been posted yet.
     */
    enum class RoastingStatus {
        SafetyDoorOpen,
        SilverSkinBoxOpen,

        Idle,
        WaitingTactileBegin,
        WarmUp1,
        WarmUp2,
        Preheating,
        WaitingPutBeans,
        Roasting,
        Crack1,
        Crack2,
        Cooling,
        Unknown
    }

    class HeatPair(val previousHeat: HeatInfo, val currentHeat: HeatInfo)
    /**
     * Whether a crack may be marked; setCrackStatus posts it, and a move from AllowCrack1 to
     * Crack1Clicked can lead on to AllowCrack2 through a 30-second timer.
     */
    enum class CrackStatus {
        NotRoasting,
        Disallowed,
        AllowCrack1,
        Crack1Clicked,
        AllowCrack2
    }

    /**
     * State of the first-crack hint: setCrack1Notify shows or hides it, and the click and close
     * values are written to hintList through logCrack1Notify.
     */
    enum class Crack1NotifyStatus {
        NotShow, StartShow, CloseNotify,
        ClickCrack1,
        ClickStop
    }

    // region LiveDatas
    val loadingLive = MutableLiveData<Boolean>()
    val statusMessageLive = MutableLiveData<String>()
    val profileResultLive = MutableLiveData<Event<Profile>>()
    val roastingStatusLive =
        MutableLiveData<RoastingStatus>()
    val crackStatusLive = MutableLiveData<CrackStatus>()
    val plotDataLive = MutableLiveData<PlotData>()
    val isProfileEditable = MutableLiveData<Boolean>()
    val showCrackWarning = MutableLiveData<Boolean>()
    val canAddHeat = MutableLiveData<Boolean>()
    val canRemoveHeat = MutableLiveData<Boolean>()
    val isSafetyAlert = MutableLiveData<Boolean>()
    val isCoolingPhase = MutableLiveData<Boolean>()
    val isCrack2Active = MutableLiveData<Boolean>()
    val isRoastStarted = MutableLiveData<Boolean>()
    val isR2Device = MutableLiveData<Boolean>()
    val isRoasting = MutableLiveData<Boolean>()
    val currentHeatLive = MutableLiveData<HeatInfo>()
    val heatPairLive = MutableLiveData<HeatPair>()
    val heatPairDetailLive = MutableLiveData<HeatPair>()
    val previousHeatLive = MutableLiveData<HeatInfo>()
    val timelineHeatLive = MutableLiveData<HeatInfo>()
    val timelineLive = MutableLiveData<Int>()
    val isCrack1Allowed = MutableLiveData<Boolean>()
    val crackHeatLive = MutableLiveData<HeatInfo>()
    val elapsedLive = MutableLiveData<Int>()
    val deviceMacLive = MutableLiveData<String>()
    val isConnectingLive = MutableLiveData<Boolean>()
    val crack1ShowLive = MutableLiveData<Boolean>()
    val powerLive = MutableLiveData<Int>()
    val fanLive = MutableLiveData<String>()
    val isStartingLive = MutableLiveData<Boolean>()
    // Crack countdown (CountdownTimer): running flag and whole seconds left
    val isCountingDown = MutableLiveData<Boolean>()
    val countdownSeconds = MutableLiveData<Int>()
    // Set when the user acknowledges the "connected" notice of the roast screen
    val bleConnectConfirmed = MutableLiveData<Boolean>()
    // Outcome of a share request (ShareCallback), tagged "SHARE"
    val actionEvent = MutableLiveData<Event<ActionResult>>()
    // Last RSSI of the roaster; 999 until one is read
    var signal = 999
    /**
     * Receives the cleaning result of checkDeviceClean, or a fixed fallback value on HTTP or API
     * errors. Through initCleanDeviceCheck it also observes isStartingLive, so that a start
     * request triggers that check.
     */
    val roastStatusMediator = MediatorLiveData<RoasterWeights>()
    val isLoadingLive =
        MutableLiveData<Boolean>(false)
    /**
     * Model and MAC address sent with the clean check; setBleDevice fills in the MAC, and
     * checkDeviceClean returns without a request while either field is null.
     */
    var deviceInfo = DeviceCleanModel(null, null)

    // Clean: the cleaning check runs when the roaster is known and a roast start is requested
    var deviceCleanChecked = true
    var user: UserEntity? = null

    val crack1NotifyLive = MutableLiveData<RoastViewModel.Crack1NotifyStatus>()

    val profileSentLive = MutableLiveData<ProfileSentStatus>()

    val isSaveEnabled = MutableLiveData<Boolean>(false)
    val isCancelEnabled = MutableLiveData<Boolean>(false)
    // endregion
    var maxTemperature = 170
    var profile: AppRoastProfile? = null
        private set
    /**
     * Hash taken when setProfile ran; later edits to the profile object do not update it.
     */
    var profileHash: Int? = null
    /**
     * The three history records are created in setProfile and recreated when a new roast begins at
     * warm-up. Reading them before setProfile throws UninitializedPropertyAccessException, which
     * affects setCoffeeOrigin, the record methods and buildUploadData.
     */
    lateinit var historyRoastData: RoastDataRecord
    lateinit var historyUserData: UserDataRecord
    lateinit var historyDeviceData: RecordDeviceData
    var roastFlag = false
    // region Timers
    var tipTimer: Timer? = null
    var tipIndex: Int = 0
    /**
     * Shuffled in place at each warm-up start and whenever advanceTip wraps around, so the order
     * of the tips differs from the order in the resource.
     */
    val tips: Array<String> = application.resources.getStringArray(R.array.tips_list)
    var tipText = ""
    var tipTimerRunning = false
    var uploadRecord: LocalRecordEntity? = null
    /**
     * Holds the server reply once uploadRoast succeeds.
     */
    var roastUploadData: RoastResult? = null
    var roastTimer: Timer? = null
    var crackTimer: Timer? = null
    /**
     * Runs for the active crack's continuousTime after a crack is marked on a non-manual profile;
     * each new crack cancels the old countdown before it starts a new one.
     */
    var crackCountdown: CountdownTimer? = null
    var coolingTimer: Timer? = null
    /**
     * Watchdog for the profile packet in flight; started by startProfileSentWatchdog and cancelled
     * once HEAT4_OK is reached.
     */
    var profileSentCountdown: CountDownTimer? = null
    // endregion

    var currentDevice: BleDevice? = null
        private set
    var previousDevice: BleDevice? = null
        private set
    var deviceModel: DeviceModel? = null
        private set
    /**
     * Set when a warm-up or preheat phase begins. If it is still set when another such phase
     * begins, the data of the earlier roast is cleared first; Cooling resets it.
     */
    var hasRoasted = false
    /**
     * Current timeline in seconds. It is stamped onto crack clicks and manual heats, used as the
     * record's total time, and set back to 0 when a new roast's data is cleared.
     */
    var timelineSeconds = 0

    /**
     * Kotlin runs this block after the property initializers above it and before the ones below
     * it, so the mediator and isStartingLive wired up here must stay declared above this block.
     */
    init {
        deviceInfo = DeviceCleanModel(null, null)
        initCleanDeviceCheck()
    }



    var elapsedSeconds = 0


    var temperature = 0

    var coolingStarted = false
    var lastHeatTimeline = 0
    var unsetValue = 999
    /**
     * Latest heat sample. Its timeline back-dates the roast timer when roasting resumes from any
     * status other than WaitingPutBeans.
     */
    var lastHeat = HeatInfo()

    /**
     * Samples that fillRoastRecord reduces to one per minute with interpolateHeats; cleared when a
     * new roast begins.
     */
    val heatHistory = ArrayList<HeatInfo>()
    /**
     * Its timeline is where the cooling timer resumes when Cooling arrives with no known previous
     * status.
     */
    var coolingHeat = HeatInfo()
    val manualHeats = ArrayList<HeatInfo>()
    val errorList = ArrayList<DeviceErrorMsg>()
    /**
     * Time-stamped text log of hint and machine events, filled by logCrack1Notify,
     * logMachineAction, recordManualHeat and addHintLog. fillRoastRecord hands it to
     * historyDeviceData.
     */
    val hintList = ArrayList<ClickCrack1Log>()
    val profileHeats = ArrayList<ControlHeatInfo>()
    /**
     * Set to false when a later warm-up clears the data of an earlier roast.
     */
    var recordingEnabled = true

    /**
     * Makes c1 the working profile and starts fresh history records for it, so anything recorded
     * under an earlier profile is dropped.
     */
    fun setProfile(c1: AppRoastProfile) {
        profile = c1
        profileHash = c1.hashCode()
        historyRoastData = RoastDataRecord()
        historyUserData = UserDataRecord()
        historyDeviceData = RecordDeviceData()
        // The plot is built from the list as given, and zero-duration heats still add a point
        // here; getProfile2 removes them only later, in updatePlannedHeatFlags. Example: durations
        // 60, 0 and 90 give points at 0, 60 and 60, and an end point at 150.
        plotDataLive.postValue(c1.toPlotData())
        // Both updates return without posting when their preconditions are not met;
        // updateSafetyFlag, for example, needs a user.
        roastingStatusLive.value?.let {
            updateSafetyFlag(it)
            updateRoleFlags(it)
        } ?: run {
            updateSafetyFlag(RoastingStatus.Unknown)
            updateRoleFlags(RoastingStatus.Unknown)
        }
        // These roles lock editing. The three false values are posted after the updates above, so
        // they are the last values delivered to these LiveDatas.
        when (c1.role) {
            ProfileRole.Advance, ProfileRole.Master, ProfileRole.Contest -> {
                isProfileEditable.postValue(false)
                showCrackWarning.postValue(false)
                isSafetyAlert.postValue(false)
            }

            else -> {
                isProfileEditable.postValue(true)
            }
        }
        // Goes through getProfile2, which also strips zero-duration heats from the stored profile.
        updatePlannedHeatFlags()
    }

    /**
     * Gives the last _SENT packet one second to be confirmed. On timeout, a status still at a
     * _SENT value is stepped back to the _OK before it, which lets the sender send that packet
     * again.
     */
    fun startProfileSentWatchdog() {
        // Each new packet cancels the previous watchdog, so only the newest packet is timed.
        profileSentCountdown?.cancel()

        val watchdogDuration = 1000L //1s

        // onTick does nothing; only onFinish matters, after 1000 ms.
        profileSentCountdown = object : CountDownTimer(watchdogDuration, 500) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                // The status is read when the timer ends. If the OK arrived in time, the status is
                // no longer a _SENT value and nothing happens. FAN0_SENT is not in this list.
                when (profileSentLive.value) {
                    ProfileSentStatus.FAN1_SENT, ProfileSentStatus.FAN2_SENT, ProfileSentStatus.FAN3_SENT, ProfileSentStatus.FAN4_SENT, ProfileSentStatus.DRUM0_SENT, ProfileSentStatus.DRUM1_SENT,
                    ProfileSentStatus.DRUM2_SENT, ProfileSentStatus.DRUM3_SENT, ProfileSentStatus.DRUM4_SENT, ProfileSentStatus.HEAT0_SENT, ProfileSentStatus.HEAT1_SENT, ProfileSentStatus.HEAT2_SENT,
                    ProfileSentStatus.HEAT3_SENT, ProfileSentStatus.HEAT4_SENT -> {

                        profileSentLive.value?.let {
                            // Example: HEAT2_SENT steps back to HEAT1_OK. updateProfileSentStatus
                            // accepts this because each _SENT state allows a move back to the _OK
                            // before it.
                            val nextStatus = ProfileSentStatus.values()[it.ordinal - 1]
                            updateProfileSentStatus(nextStatus)
                        }
                    }

                    else -> {

                    }
                }

            }
        }.start()
    }

    // 在收到上一包的 OK 回覆後呼叫此函式，才允許發送下一包
    fun updateProfileSentStatus(status: ProfileSentStatus) {
        // Each branch lets through only the next step, STOP, or, in _SENT states, the step back
        // made by the watchdog; anything else is dropped silently. The check reads
        // profileSentLive.value, which postValue changes only once the main thread delivers it, so
        // two calls in quick succession both see the older state.
        when (profileSentLive.value) {
            ProfileSentStatus.NONE -> {
                // From NONE only FAN0_SENT starts a transfer, and no watchdog is armed for this
                // first packet.
                if (status == ProfileSentStatus.FAN0_SENT) {
                    profileSentLive.postValue(status)
                }
            }

            ProfileSentStatus.FAN0_SENT -> {
                if (status == ProfileSentStatus.FAN0_OK || status == ProfileSentStatus.STOP)
                    profileSentLive.postValue(status)
            }

            ProfileSentStatus.FAN0_OK -> {
                if (status == ProfileSentStatus.FAN1_SENT || status == ProfileSentStatus.STOP)
                    profileSentLive.postValue(status)
                // Entering a _SENT state from the _OK before it arms the watchdog; the same
                // pattern repeats for every packet up to HEAT4_SENT.
                if (status == ProfileSentStatus.FAN1_SENT) startProfileSentWatchdog()
            }

            ProfileSentStatus.FAN1_SENT -> {
                // FAN0_OK here is the watchdog's rollback, not a new reply.
                if (status == ProfileSentStatus.FAN1_OK || status == ProfileSentStatus.STOP || status == ProfileSentStatus.FAN0_OK) profileSentLive.postValue(
                    status
                )
            }

            ProfileSentStatus.FAN1_OK -> {
                if (status == ProfileSentStatus.FAN2_SENT || status == ProfileSentStatus.STOP) profileSentLive.postValue(
                    status
                )
                if (status == ProfileSentStatus.FAN2_SENT) startProfileSentWatchdog()

            }

            ProfileSentStatus.FAN2_SENT -> {
                if (status == ProfileSentStatus.FAN2_OK || status == ProfileSentStatus.STOP || status == ProfileSentStatus.FAN1_OK) profileSentLive.postValue(
                    status
                )
            }

            ProfileSentStatus.FAN2_OK -> {
                if (status == ProfileSentStatus.FAN3_SENT || status == ProfileSentStatus.STOP) profileSentLive.postValue(
                    status
                )
                if (status == ProfileSentStatus.FAN3_SENT) startProfileSentWatchdog()
            }

            ProfileSentStatus.FAN3_SENT -> {
                if (status == ProfileSentStatus.FAN3_OK || status == ProfileSentStatus.STOP || status == ProfileSentStatus.FAN2_OK) profileSentLive.postValue(
                    status
                )
            }

            ProfileSentStatus.FAN3_OK -> {
                if (status == ProfileSentStatus.FAN4_SENT || status == ProfileSentStatus.STOP) profileSentLive.postValue(
                    status
                )
                if (status == ProfileSentStatus.FAN4_SENT) startProfileSentWatchdog()
            }

            ProfileSentStatus.FAN4_SENT -> {
                if (status == ProfileSentStatus.FAN4_OK || status == ProfileSentStatus.STOP || status == ProfileSentStatus.FAN3_OK) profileSentLive.postValue(
                    status
                )
            }

            ProfileSentStatus.FAN4_OK -> {
                if (status == ProfileSentStatus.DRUM0_SENT || status == ProfileSentStatus.STOP) profileSentLive.postValue(
                    status
                )
                if (status == ProfileSentStatus.DRUM0_SENT) startProfileSentWatchdog()
            }

            ProfileSentStatus.DRUM0_SENT -> {
                if (status == ProfileSentStatus.DRUM0_OK || status == ProfileSentStatus.STOP || status == ProfileSentStatus.FAN4_OK) profileSentLive.postValue(
                    status
                )
            }

            ProfileSentStatus.DRUM0_OK -> {
                if (status == ProfileSentStatus.DRUM1_SENT || status == ProfileSentStatus.STOP) profileSentLive.postValue(
                    status
                )
                if (status == ProfileSentStatus.DRUM1_SENT) startProfileSentWatchdog()
            }

            ProfileSentStatus.DRUM1_SENT -> {
                if (status == ProfileSentStatus.DRUM1_OK || status == ProfileSentStatus.STOP || status == ProfileSentStatus.DRUM0_OK) profileSentLive.postValue(
                    status
                )

            }

            ProfileSentStatus.DRUM1_OK -> {
                if (status == ProfileSentStatus.DRUM2_SENT || status == ProfileSentStatus.STOP) profileSentLive.postValue(
                    status
                )
                if (status == ProfileSentStatus.DRUM2_SENT) startProfileSentWatchdog()
            }

            ProfileSentStatus.DRUM2_SENT -> {
                if (status == ProfileSentStatus.DRUM2_OK || status == ProfileSentStatus.STOP || status == ProfileSentStatus.DRUM1_OK) profileSentLive.postValue(
                    status
                )
            }

            ProfileSentStatus.DRUM2_OK -> {
                if (status == ProfileSentStatus.DRUM3_SENT || status == ProfileSentStatus.STOP) profileSentLive.postValue(
                    status
                )
                if (status == ProfileSentStatus.DRUM3_SENT) startProfileSentWatchdog()
            }

            ProfileSentStatus.DRUM3_SENT -> {
                if (status == ProfileSentStatus.DRUM3_OK || status == ProfileSentStatus.STOP || status == ProfileSentStatus.DRUM2_OK) profileSentLive.postValue(
                    status
                )
            }

            ProfileSentStatus.DRUM3_OK -> {
                if (status == ProfileSentStatus.DRUM4_SENT || status == ProfileSentStatus.STOP) profileSentLive.postValue(
                    status
                )
                if (status == ProfileSentStatus.DRUM4_SENT) startProfileSentWatchdog()
            }

            ProfileSentStatus.DRUM4_SENT -> {
                if (status == ProfileSentStatus.DRUM4_OK || status == ProfileSentStatus.STOP || status == ProfileSentStatus.DRUM3_OK) profileSentLive.postValue(
                    status
                )
            }

            ProfileSentStatus.DRUM4_OK -> {
                if (status == ProfileSentStatus.HEAT0_SENT || status == ProfileSentStatus.STOP) profileSentLive.postValue(
                    status
                )
                if (status == ProfileSentStatus.HEAT0_SENT) startProfileSentWatchdog()
            }


            ProfileSentStatus.HEAT0_SENT -> {
                if (status == ProfileSentStatus.HEAT0_OK || status == ProfileSentStatus.STOP || status == ProfileSentStatus.DRUM4_OK) profileSentLive.postValue(
                    status
                )
            }

            ProfileSentStatus.HEAT0_OK -> {
                if (status == ProfileSentStatus.HEAT1_SENT || status == ProfileSentStatus.STOP) profileSentLive.postValue(
                    status
                )
                if (status == ProfileSentStatus.HEAT1_SENT) startProfileSentWatchdog()
            }

            ProfileSentStatus.HEAT1_SENT -> {
                if (status == ProfileSentStatus.HEAT1_OK || status == ProfileSentStatus.STOP || status == ProfileSentStatus.HEAT0_OK) profileSentLive.postValue(
                    status
                )
            }

            ProfileSentStatus.HEAT1_OK -> {
                if (status == ProfileSentStatus.HEAT2_SENT || status == ProfileSentStatus.STOP) profileSentLive.postValue(
                    status
                )
                if (status == ProfileSentStatus.HEAT2_SENT) startProfileSentWatchdog()
            }

            ProfileSentStatus.HEAT2_SENT -> {
                if (status == ProfileSentStatus.HEAT2_OK || status == ProfileSentStatus.STOP || status == ProfileSentStatus.HEAT1_OK) profileSentLive.postValue(
                    status
                )
            }

            ProfileSentStatus.HEAT2_OK -> {
                if (status == ProfileSentStatus.HEAT3_SENT || status == ProfileSentStatus.STOP) profileSentLive.postValue(
                    status
                )
                if (status == ProfileSentStatus.HEAT3_SENT) startProfileSentWatchdog()
            }


            ProfileSentStatus.HEAT3_SENT -> {
                if (status == ProfileSentStatus.HEAT3_OK || status == ProfileSentStatus.STOP || status == ProfileSentStatus.HEAT2_OK) profileSentLive.postValue(
                    status
                )

            }

            ProfileSentStatus.HEAT3_OK -> {
                if (status == ProfileSentStatus.HEAT4_SENT || status == ProfileSentStatus.STOP) profileSentLive.postValue(
                    status
                )
                if (status == ProfileSentStatus.HEAT4_SENT) startProfileSentWatchdog()
            }

            ProfileSentStatus.HEAT4_SENT -> {
                if (status == ProfileSentStatus.HEAT4_OK || status == ProfileSentStatus.STOP || status == ProfileSentStatus.HEAT3_OK) profileSentLive.postValue(
                    status
                )
            }

            // After the last confirmation only NONE leaves this state; setRoastingStatus sends
            // NONE when the roaster goes Idle. The watchdog is cancelled on any call made in this
            // state.
            ProfileSentStatus.HEAT4_OK -> {
                if (status == ProfileSentStatus.NONE)
                    profileSentLive.postValue(status)
                profileSentCountdown?.cancel()
            }

            else -> {
                // STOP, and a value that was never set, accept any status, so after STOP the
                // sequence can restart at any step.
                profileSentLive.postValue(status)
            }
        }
    }

    /**
     * Needs the history records from setProfile; both assignments are skipped when historyUserData
     * has no coffeeRawBean.
     */
    fun setCoffeeOrigin(region: Region, country: Country) {
        historyUserData.coffeeRawBean?.region = region
        historyUserData.coffeeRawBean?.country = country
    }

    fun setDeviceModel(deviceModel: DeviceModel) {
        this.deviceModel = deviceModel
        maxTemperature = if (deviceModel == DeviceModel.R2) 170 else 190
    }

    /**
     * Only a real change moves the current device into previousDevice: a different MAC, a
     * disconnect (null), or a first device. Setting the same device again, or passing null when no
     * device is set, leaves both fields as they were.
     */
    fun setBleDevice(device: BleDevice?) {
        if (device != null && currentDevice != null && device.mac != currentDevice!!.mac) {
            previousDevice = currentDevice
            currentDevice = device
        } else if (device == null && currentDevice != null) {
            previousDevice = currentDevice
            currentDevice = device
        } else if (device != null && currentDevice == null) {
            previousDevice = currentDevice
            currentDevice = device
        }

        // Losing the device is reported as the Unknown status, which may post the previous
        // device's MAC to deviceMacLive.
        if (device == null) {
            setRoastingStatus(RoastingStatus.Unknown)
        }
        // A known MAC is copied into the clean-check data and triggers checkDeviceClean. That call
        // still returns early unless the model is known and the roaster is Idle.
        device?.mac?.let {
            deviceInfo.macAddress = it
            checkDeviceClean()
        }
        deviceInfo.macAddress
        device?.mac

        previousDevice?.mac
        previousDevice?.mac ?: "null,"
        device?.mac
    }

    /**
     * Central state handler: it posts the status, runs the entry actions of the new state using
     * the previous one, and then recomputes every derived flag. It needs a profile, because
     * getProfile2, which dereferences profile with !!, is called for every status.
     */
    fun setRoastingStatus(status: RoastingStatus) {
        // Read before postValue. Because postValue delivers later on the main thread, this is the
        // last delivered status even if another post is pending.
        val prevStatus = roastingStatusLive.value
        with(roastingStatusLive) {
            postValue(status)
        }
        when (status) {
            RoastingStatus.SafetyDoorOpen -> {

            }

            RoastingStatus.SilverSkinBoxOpen -> {

            }

            // Idle ends a roast: every timer stops, the crack and hint states reset, and the
            // profile transfer goes back to NONE.
            RoastingStatus.Idle -> {
                cancelTimers()
                setCrackStatus(CrackStatus.NotRoasting)
                setCrack1Notify(Crack1NotifyStatus.NotShow)
                isConnectingLive.postValue(false)
                updateProfileSentStatus(ProfileSentStatus.NONE)
            }

            RoastingStatus.WaitingTactileBegin -> {

            }

            // First warm-up phase: the tip timer is always restarted. tipText is set to the first
            // tip at once, and advanceTip runs on the timer thread after 1 s and then every 60 s.
            // A cancelled java.util.Timer cannot be rescheduled, so a new Timer is built each
            // time.
            RoastingStatus.WarmUp1 -> {
                tipTimer?.cancel()
                tipTimer = Timer()
                tipTimerRunning = true
                tips.shuffle()
                tipText = String.format("%s %s", "Tips:", tips[0])
                tipTimer?.scheduleAtFixedRate(
                    object : TimerTask() {
                        override fun run() {
                            advanceTip()
                        }
                    },
                    1000, 60000
                )
            }

            // If the tip timer is already running, it is left as it is. Otherwise a new Timer is
            // built and scheduled.
            RoastingStatus.WarmUp2, RoastingStatus.Preheating -> {
                tips.shuffle()
                tipText = String.format("%s %s", "Tips:", tips[0])
                if (!tipTimerRunning) {
                    tipTimer = Timer()
                    tipTimerRunning = true
                    tipTimer?.scheduleAtFixedRate(
                        object : TimerTask() {
                            override fun run() {
                                advanceTip()
                            }
                        },
                        1000, 60000
                    )
                }

                // A warm-up or preheat while hasRoasted is set clears all per-roast lists,
                // counters, crack heats and history records, and stops the timers, before the flag
                // is set again. Example: WarmUp2 followed by Preheating takes this path on
                // Preheating, because WarmUp2 has already set hasRoasted. cancelTimers here also
                // stops the tip timer started just above and clears tipTimerRunning.
                if (hasRoasted) {
                    lastHeat = HeatInfo()
                    timelineSeconds = 0
                    temperature = 0
                    heatHistory.clear()
                    coolingHeat = HeatInfo()
                    lastHeatTimeline = 0
                    elapsedSeconds = 0
                    manualHeats.clear()
                    errorList.clear()
                    profileHeats.clear()
                    historyRoastData = RoastDataRecord()
                    historyUserData = UserDataRecord()
                    historyDeviceData = RecordDeviceData()
                    this.getProfile2().crackHeats.clear()
                    cancelTimers()
                    recordingEnabled = false
                }
                hasRoasted = true
                setCrackStatus(CrackStatus.Disallowed)
            }

            RoastingStatus.WaitingPutBeans -> {

            }

            // Roasting stops the tips and starts RoastSampleTask once a second with the start time
            // computed below.
            RoastingStatus.Roasting -> {
                tipTimer?.cancel()
                tipTimerRunning = false
                // Coming from WaitingPutBeans, the roast starts now. From any other state the
                // start is back-dated by lastHeat.timeline seconds so counting resumes; example: a
                // timeline of 125 gives a start 125000 ms before now.
                var startTime: Long?
                if (prevStatus == RoastingStatus.WaitingPutBeans) {
                    startTime = SystemClock.elapsedRealtime()
                } else {
                    startTime = SystemClock.elapsedRealtime() - lastHeat.timeline.toLong() * 1000
                }
                roastTimer?.cancel()
                roastTimer = Timer()
                roastTimer?.scheduleAtFixedRate(
                    RoastSampleTask(startTime, this),
                    1000, 1000
                )
                setCrack1Notify(Crack1NotifyStatus.NotShow)
            }

            // Marking the first crack on a non-manual profile runs the crack countdown for
            // instanceControl.continuousTime seconds, but only when the roaster came straight from
            // Roasting. Example: continuousTime 30.0 gives a 30000 ms countdown.
            RoastingStatus.Crack1 -> {
                setCrackStatus(CrackStatus.Crack1Clicked)
                if (getProfile2().role != ProfileRole.Manual) {
                    if (prevStatus == RoastingStatus.Roasting) {
                        val continuousTime = getProfile2().instanceControl.continuousTime.toInt()
                        crackCountdown?.cancel()
                        crackCountdown = CountdownTimer(continuousTime * 1000L, this)
                        crackCountdown?.start()
                    }
                }
            }

            // The second crack sets the crack state back to NotRoasting. Coming from Crack1, it
            // starts a new countdown from the second crack's settings, which recordCrackClick
            // stores into instanceControl before calling here.
            RoastingStatus.Crack2 -> {

                setCrackStatus(CrackStatus.NotRoasting)
                if (getProfile2().role != ProfileRole.Manual) {
                    if (prevStatus == RoastingStatus.Crack1) {
                        val continuousTime = getProfile2().instanceControl.continuousTime.toInt()
                        crackCountdown?.cancel()
                        crackCountdown = CountdownTimer(continuousTime * 1000L, this)
                        crackCountdown?.start()
                    }
                }
            }

            // Cooling stops the tips, stops all timers if a roast was under way, and clears
            // hasRoasted so the next warm-up does not clear any data.
            RoastingStatus.Cooling -> {
                tipTimer?.cancel()
                tipTimerRunning = false
                if (hasRoasted) cancelTimers()
                hasRoasted = false
                setCrackStatus(CrackStatus.NotRoasting)
                prevStatus.toString()
                when (prevStatus) {
                    // With no known previous state, cooling resumes from coolingHeat.timeline
                    // through HeatTimelineRecorder. After an active phase it starts from now
                    // through HeatTimelineTask and sets coolingStarted. Any other previous state
                    // starts no cooling timer.
                    null, RoastingStatus.Unknown -> {
                        var startTime: Long
                        startTime = SystemClock.elapsedRealtime() - coolingHeat.timeline.toLong() * 1000
                        coolingTimer = Timer()
                        coolingTimer?.scheduleAtFixedRate(
                            HeatTimelineRecorder(startTime, this),
                            1000, 1000
                        )
                    }

                    RoastingStatus.WarmUp1,
                    RoastingStatus.WarmUp2,
                    RoastingStatus.Preheating,
                    RoastingStatus.Roasting,
                    RoastingStatus.Crack1,
                    RoastingStatus.Crack2 -> {
                        coolingStarted = true
                        val startTime = SystemClock.elapsedRealtime()
                        coolingTimer = Timer()
                        coolingTimer?.scheduleAtFixedRate(
                            HeatTimelineTask(startTime, this),
                            1000, 1000
                        )
                    }

                    else -> {}
                }

            }

            // Losing the status during an active phase posts the previous device's MAC to
            // deviceMacLive. Losing it from Idle marks the app as connecting and stops the tips;
            // other previous states do nothing here.
            RoastingStatus.Unknown -> {
                if (prevStatus == RoastingStatus.Preheating || prevStatus == RoastingStatus.Roasting || prevStatus == RoastingStatus.Crack1 || prevStatus == RoastingStatus.Crack2 || prevStatus == RoastingStatus.WaitingPutBeans || prevStatus == RoastingStatus.Cooling) {
                    previousDevice?.let {
                        it.mac
                        deviceMacLive.postValue(it.mac)
                    }
                } else if (prevStatus == RoastingStatus.Idle) {
                    isConnectingLive.postValue(true)
                    tipTimer?.cancel()
                    tipTimerRunning = false
                }
            }
        }

        // Any status except Idle ends a pending start request.
        if (RoastingStatus.Idle != status) {
            isStartingLive.postValue(false)
        }
        updateSafetyFlag(status)
        when (status) {
            // True for every phase from Preheating through Cooling; false for Idle, warm-up, the
            // safety states and Unknown.
            RoastingStatus.Preheating, RoastingStatus.WaitingPutBeans, RoastingStatus.Roasting, RoastingStatus.Crack1, RoastingStatus.Crack2, RoastingStatus.Cooling -> {
                isCoolingPhase.postValue(true)
            }

            else -> isCoolingPhase.postValue(false)
        }
        updateRoleFlags(status)
        // True only while Idle.
        isCrack2Active.postValue(status == RoastingStatus.Idle)
        when (status) {
            // An open safety door counts as a started roast only when there was a previous status
            // and it was not Idle.
            RoastingStatus.SafetyDoorOpen -> {
                if (prevStatus == null) {
                    isRoastStarted.postValue(false)
                } else if (prevStatus == RoastingStatus.Idle) {
                    isRoastStarted.postValue(false)
                } else {
                    isRoastStarted.postValue(true)
                }
            }

            RoastingStatus.Idle, RoastingStatus.Unknown -> {
                isRoastStarted.postValue(false)
            }

            else -> {
                isRoastStarted.postValue(true)
            }
        }
        // False only for Idle and Unknown; the safety states and warm-up count as roasting.
        when (status) {
            RoastingStatus.Unknown, RoastingStatus.Idle -> {
                isRoasting.postValue(false)
            }

            else -> {
                isRoasting.postValue(true)
            }
        }
        getProfile2().model
        // True only in Idle or Unknown, and only when the profile's model string equals the R2
        // enum name; every other state posts false.
        when (status) {
            RoastingStatus.Idle, RoastingStatus.Unknown -> {
                val isR2 = getProfile2().model == DeviceModel.R2.name
                if (isR2) {
                    isR2Device.postValue(true)
                } else {
                    isR2Device.postValue(false)
                }
            }

            else -> isR2Device.postValue(false)
        }
    }

    /**
     * Builds the log text from the status and the temperature. NotShow and ClickStop still add an
     * entry, with an empty text. Example: StartShow at 196.5 gives "hint of first crack appear
     * (196.5 C)".
     */
    fun logCrack1Notify(date: Date, temp: Double, status: Crack1NotifyStatus) {
        var statusString = ""
        when (status) {
            Crack1NotifyStatus.NotShow -> {

            }

            Crack1NotifyStatus.StartShow -> {
                statusString = "hint of first crack appear ($temp C)"
            }

            Crack1NotifyStatus.CloseNotify -> {
                statusString = "clicked of first crack dismiss ($temp C)"

            }

            Crack1NotifyStatus.ClickStop -> {
            }

            Crack1NotifyStatus.ClickCrack1 -> {
                statusString = "clicked of first crack button ($temp C)"
            }
        }
        hintList.add(ClickCrack1Log(date.time, statusString))
    }


    /**
     * Example: "Start" with 80, 30, 50 and 10 gives
     * "Start,power:80,fan:30,drum:50,continuetime:10", stamped with the current time.
     */
    fun logMachineAction(
        log: String,
        heatpower: Int,
        fanspeed: Int,
        drumspeed: Int,
        continuousTime: Int,
    ) {

        val content =
            "$log,power:$heatpower,fan:$fanspeed,drum:$drumspeed,continuetime:$continuousTime"
        hintList.add(ClickCrack1Log(Date().time, content))
    }

    /**
     * Marks the next crack from the current status. Roasting marks the first crack from
     * crackConfig, Crack1 marks the second from crackConfig2, and any other status changes nothing
     * and returns empty. The new point takes the current timeline and temperature and is added to
     * the profile's crack heats and to the history crack list (skipped when that list is null). It
     * becomes instanceControl before the status change, so setRoastingStatus can time the
     * countdown from it.
     */
    fun recordCrackClick(): Optional<AppRoastProfile> {
        val roastingStatus = roastingStatusLive.value
        return if (roastingStatus == RoastingStatus.Roasting) {
            val instanceControl = ControlHeatInfo(getProfile2().crackConfig)
            instanceControl.timeline = timelineSeconds.toDouble()
            instanceControl.temperature = temperature.toDouble()
            getProfile2().crackHeats.add(instanceControl)
            historyRoastData.crackList?.add(instanceControl.toHeat())
            getProfile2().instanceControl = ControlHeatInfo(instanceControl)
            setRoastingStatus(RoastingStatus.Crack1)
            Optional.of(getProfile2())
        } else if (roastingStatus == RoastingStatus.Crack1) {
            val instanceControl = ControlHeatInfo(getProfile2().crackConfig2)
            instanceControl.timeline = timelineSeconds.toDouble()
            instanceControl.temperature = temperature.toDouble()
            getProfile2().crackHeats.add(instanceControl)
            historyRoastData.crackList?.add(instanceControl.toHeat())
            getProfile2().instanceControl = ControlHeatInfo(instanceControl)
            setRoastingStatus(RoastingStatus.Crack2)
            Optional.of(getProfile2())
        } else Optional.empty()
    }

    /**
     * The channel is printed negated: channel -2 with 250 gives "T2 Error, Temperature 250".
     */
    fun addDeviceError(time: Long, channel: Int, errorTemp: Int) {
        val message = String.format("T%d Error, Temperature %d", -channel, errorTemp)
        val msg = DeviceErrorMsg(time, channel, message)
        errorList.add(msg)
    }

    /**
     * Stamps the manual change with the current timeline, logs it, and closes the previous manual
     * entry by setting its continuousTime to the gap. Example: a previous entry at 120 s and a new
     * change at 150 s give 30. The newest entry stays open until mergeManualHeats closes it; a
     * previous entry with a null timeline throws. Nothing is added when manualList is null.
     */
    fun recordManualHeat(configHeat: ControlHeatInfo) {
        configHeat.timeline = timelineSeconds.toDouble()
        val power = configHeat.heatpower
        val fan = configHeat.fanspeed
        val drum = configHeat.drumspeed
        val time = configHeat.timeline
        hintList.add(
            ClickCrack1Log(
                Date().time,
                "Machine_SetManual Record,power:$power,fan:$fan,drum:$drum,timeline:$time"
            )
        )
        historyRoastData.manualList?.let { manualHeatList ->
            if (manualHeatList.isNotEmpty()) manualHeatList.last().continuousTime =
                configHeat.timeline.toInt() - manualHeatList.last().timeline!!
            manualHeatList.add(configHeat.toHeat())
        }
        // The change becomes the active control point of the profile.
        getProfile2().instanceControl = configHeat
    }

    /**
     * Works like recordCrackClick, but power, fan and drum speed come from heat instead of the
     * crack config; if any of the three is null, a NullPointerException is thrown.
     */
    fun recordCrackWithHeat(heat: Heat): Optional<AppRoastProfile> {
        val roastingStatus = roastingStatusLive.value
        return if (roastingStatus == RoastingStatus.Roasting) {
            val instanceControl = ControlHeatInfo(getProfile2().crackConfig)
            instanceControl.timeline = timelineSeconds.toDouble()
            instanceControl.temperature = temperature.toDouble()
            instanceControl.heatpower = heat.heatPower!!
            instanceControl.fanspeed = heat.fanSpeed!!
            instanceControl.drumspeed = heat.drumSpeed!!
            getProfile2().crackHeats.add(instanceControl)
            historyRoastData.crackList?.add(instanceControl.toHeat())
            getProfile2().instanceControl = ControlHeatInfo(instanceControl)
            setRoastingStatus(RoastingStatus.Crack1)
            Optional.of(getProfile2())
        } else if (roastingStatus == RoastingStatus.Crack1) {
            val instanceControl = ControlHeatInfo(getProfile2().crackConfig2)
            instanceControl.timeline = timelineSeconds.toDouble()
            instanceControl.temperature = temperature.toDouble()
            instanceControl.heatpower = heat.heatPower!!
            instanceControl.fanspeed = heat.fanSpeed!!
            instanceControl.drumspeed = heat.drumSpeed!!
            getProfile2().crackHeats.add(instanceControl)
            historyRoastData.crackList?.add(instanceControl.toHeat())
            getProfile2().instanceControl = ControlHeatInfo(instanceControl)
            setRoastingStatus(RoastingStatus.Crack2)
            Optional.of(getProfile2())
        } else Optional.empty()
    }

    fun addHintLog(msg: String) {
        hintList.add(ClickCrack1Log(Date().time, msg))
    }

    /**
     * Stops every roast timer and the tip timer. Each start path builds a new Timer because a
     * cancelled java.util.Timer cannot be reused; cancelling twice does no harm.
     */
    fun cancelTimers() {
        roastTimer?.cancel()
        crackTimer?.cancel()
        crackCountdown?.cancel()
        coolingTimer?.cancel()
        tipTimer?.cancel()
        tipTimerRunning = false
    }

    /**
     * A command for the BLE service (SERVICEMAIN broadcast, limited to this app) carrying the
     * current profile, e.g. 611 asks the roaster for its status.
     */
    fun buildIntent(command: Int): Intent {
        // The bundle travels under "DATA"; PROFILEINFO is null when no profile is set.
        val bundle = Bundle()
        bundle.putInt("COMMAND", command)
        bundle.putSerializable("PROFILEINFO", profile)
        return Intent("com.norlabex.mars.intent.action.SERVICEMAIN")
            .putExtra("DATA", bundle)
            .setPackage(getApplication<Application>().packageName)
    }

    fun cancelTipTimer() {
        tipTimer?.cancel()
        tipTimerRunning = false
    }

    /**
     * Asks the server for the roaster's clean state only when model and MAC are known, the
     * first-call flag for this API is not true, deviceCleanChecked is set, and the roaster is
     * Idle; otherwise it returns without posting. Results, including a fixed fallback value on
     * either kind of error, go to roastStatusMediator.
     */
    fun checkDeviceClean() {
        if (deviceInfo.model == null) return
        if (deviceInfo.macAddress == null) return
        // uploadRoast sets this flag to false after each upload, which opens this check again.
        if (true != Common.apiFirstCall[Common.Api.deviceCleanValueFromServer] && deviceCleanChecked) {
            if (RoastingStatus.Idle != roastingStatusLive.value) return
            RoastRepository.cleanDevice(deviceInfo, object : RoastRepository.CleanDeviceListener {
                override fun onHttpError(error: Int) {
                    roastStatusMediator.postValue(RoasterWeights("M00000000000000000"))
                }

                override fun onApiError(id: Int) {
                    roastStatusMediator.postValue(RoasterWeights("M00000000000000000"))
                }

                override fun onSuccess(status: RoasterWeights) {
                    roastStatusMediator.postValue(status)
                    Gson().toJson(status)
                }
            })
        }
    }

    /**
     * Returns the profile after removing every planned heat whose continuousTime is exactly 0.0.
     * The filtered list is stored back on the profile, so each call changes it. Example: durations
     * 60, 0 and 90 leave two heats. Throws NullPointerException when no profile is set.
     */
    fun getProfile2(): AppRoastProfile {
        val noneZeroTimeHeats = ArrayList<ControlHeatInfo>()
        profile!!.plannedHeats.forEach {
            if (it.continuousTime != 0.0) {
                noneZeroTimeHeats.add(it)
            }
        }
        profile!!.plannedHeats = noneZeroTimeHeats // 确保没有时长为零的递增或递减
        return profile!!
    }

    /**
     * Stops the timers when the ViewModel is discarded.
     */
    override fun onCleared() {
        super.onCleared()
        cancelTimers()
    }

    /**
     * Merges the manual changes into the profile before building the payload, so the uploaded
     * profile holds the planned heats up to the first manual change, followed by the manual ones.
     * Without a user the result goes through saveResult; with one it goes through submitResult.
     */
    fun uploadRoast() {
        mergeManualHeats()
        val uploadData = buildUploadData()
        if (user == null) {
            ProfileRepository.getInstance().saveResult(uploadData,
                object : ProfileRepository.ResultListener {
                    override fun onHttpError(errorType: Int) {
                        // On an HTTP or API failure the result is kept only locally, with null as
                        // the sync date, inserted on the disk executor.
                        val onlyLocalUploadRecord =
                            uploadData.toLocalRecord(user, null)
                        executors.diskExecutor.execute {
                            dataSource.database.getRemoteKeysDao()
                                .insert(onlyLocalUploadRecord)
                        }
                    }

                    override fun onApiError(error: Int) {
                        val onlyLocalUploadRecord =
                            uploadData.toLocalRecord(user, null)
                        executors.diskExecutor.execute {
                            dataSource.database.getRemoteKeysDao()
                                .insert(onlyLocalUploadRecord)
                        }
                    }

                    // On success the reply is kept in roastUploadData, and the local record is
                    // stored with the current date and the server's result id.
                    override fun onResult(data: RoastResult) {
                        roastUploadData = data
                        val syncedUploadRecord = uploadData.toLocalRecord(user, Date())
                        syncedUploadRecord.cloudId = data.resultId
                        Gson().toJson(syncedUploadRecord)
                        executors.diskExecutor.execute {
                            dataSource.database.getRemoteKeysDao()
                                .insert(syncedUploadRecord)
                        }
                    }
                })
        } else {
            // Same handling as the branch above, through submitResult when a user is set.
            ProfileRepository.getInstance().submitResult(uploadData,
                object : ProfileRepository.ResultListener {
                    override fun onHttpError(errorType: Int) {
                        val onlyLocalUploadRecord =
                            uploadData.toLocalRecord(user, null)
                        executors.diskExecutor.execute {
                            dataSource.database.getRemoteKeysDao()
                                .insert(onlyLocalUploadRecord)
                        }
                    }

                    override fun onApiError(error: Int) {
                        val onlyLocalUploadRecord =
                            uploadData.toLocalRecord(user, null)
                        executors.diskExecutor.execute {
                            dataSource.database.getRemoteKeysDao()
                                .insert(onlyLocalUploadRecord)
                        }
                    }

                    override fun onResult(data: RoastResult) {
                        roastUploadData = data
                        val syncedUploadRecord = uploadData.toLocalRecord(
                            user, Date()
                        )
                        syncedUploadRecord.cloudId = data.resultId
                        Gson().toJson(syncedUploadRecord)
                        executors.diskExecutor.execute {
                            dataSource.database.getRemoteKeysDao()
                                .insert(syncedUploadRecord)
                        }
                    }
                })
        }
        // This runs right after the request is issued, not after its callbacks: the roast changes
        // the roaster's clean weights, so the next clean check asks the server again.
        Common.apiFirstCall[Common.Api.deviceCleanValueFromServer] = false
    }

    /**
     * Copies bean, weight and room data from the profile into the user record. It then closes the
     * roast record with the end time, total time, last temperature and the per-minute heat list.
     */
    fun fillRoastRecord() {
        val now = Date()
        historyUserData.setFileName(Common.fileTimestampFormat.format(now))
        historyUserData.rawBeanWeight = getProfile2().rawBeanWeight.toDouble()
        historyUserData.roastBeanWeight = getProfile2().rawBeanWeight.toDouble()
        historyUserData.roomTemperature = getProfile2().roomTemperature
        historyUserData.relativeHumidity = getProfile2().relativeHumidity
        historyUserData.coffeeRawBean = getProfile2().toCoffeeRawBean()
        historyRoastData.endTime = Date()
        historyRoastData.totalTime = timelineSeconds
        historyRoastData.endTemperature = temperature
        // heatHistory is reduced to one sample per minute by interpolateHeats.
        historyRoastData.heatList = heatHistory.interpolateHeats()
        historyDeviceData.errorList = errorList
        historyDeviceData.hintList = hintList
    }

    /**
     * Moves to the next tip; past the last one, the list is reshuffled and starts again at 0.
     * Example: with 3 tips and index 2, the index becomes 3, which is past the end, so it wraps to
     * 0. Runs on the tip Timer's thread.
     */
    private fun advanceTip() {
        tipIndex++
        if (tipIndex > tips.size - 1) {
            tips.shuffle()
            tipIndex = 0
        }
        tipText = String.format("%s %s", "Tips:", tips[tipIndex])
    }

    // Re-checks the device clean state whenever a roast start is requested
    private fun initCleanDeviceCheck() {
        // Only true starts the check; false and null are ignored.
        roastStatusMediator.addSource(isStartingLive) { isStarting ->
            if (isStarting == true) checkDeviceClean()
        }
    }

    /**
     * Replaces the planned heats from the first manual change onward with the manual changes. It
     * closes the last manual entry at the current timeline, then finds the first planned heat at
     * or after the first manual change; the heat before that one is cut short to end at the
     * change, and every later planned heat is dropped. Example: planned heats at 0, 60, 120 and
     * 180, manual changes at 100 and 150, and the roast at 300 s: the heat at 60 lasts 40 s, the
     * last manual one lasts 150 s, and the list becomes 0, 60, 100, 150.
     */
    fun mergeManualHeats() {
        // Nothing to merge when the list is null or empty.
        val manualHeatList = historyRoastData.manualList ?: return
        if (manualHeatList.isEmpty()) return
        val proProfile = getProfile2()


        manualHeatList.last().continuousTime = timelineSeconds - historyRoastData.manualList?.last()!!.timeline!!


        val manualFirst = manualHeatList.first()
        val currentTargetHeat = proProfile.plannedHeats.firstOrNull { manualFirst.timeline!! <= it.timeline }
        // If no planned heat is at or after the manual change, the index is the list size, so the
        // last planned heat is the one cut short.
        val currentHeatIndex = currentTargetHeat?.let {
            proProfile.plannedHeats.indexOf(it)
        } ?: (proProfile.plannedHeats.size)

        // 更新选中的事件点的 continuousTime
        val currentHeat = proProfile.plannedHeats[currentHeatIndex - 1]
        // Needs the first manual change to come after the first planned heat's timeline; otherwise
        // the index is 0 and reading index -1 throws.
        currentHeat.continuousTime = (manualFirst.timeline!! - currentHeat.timeline.toInt()).toDouble()


        // Keeps the planned heats before the found index, then appends a ControlHeatInfo built
        // from each manual heat, in the order they were recorded.
        val plannedHeats = ArrayList<ControlHeatInfo>()
        repeat(currentHeatIndex) {
            val instanceControl = getProfile2().plannedHeats[it]
            plannedHeats.add(instanceControl)
        }
        repeat(manualHeatList.size) {
            plannedHeats.add(ControlHeatInfo(manualHeatList[it]))
        }
        getProfile2().plannedHeats = plannedHeats
    }

    /**
     * Assembles the upload: device MAC and firmware, client info, the profile (drum speeds mapped
     * for R2, crack settings rebuilt from profileHeats) and the three history records.
     */
    fun buildUploadData(): RoastResult {
        val uploadData = RoastResult()
        // The MAC falls back from the current device to the previous device, then to the last
        // saved MAC; the literal default covers a missing preference.
        val mac = getApplication<MarsApplication>().getSharedPreferences(
            "MARS_PREF",
            Context.MODE_PRIVATE
        ).getString("LAST_DEVICE_MAC", "aa:aa:aa:aa:aa:aa")

        val deviceMacGot = mac ?: "aa:aa:aa:aa:aa:aa"

        previousDevice?.mac
        val macAddress = currentDevice?.mac ?: previousDevice?.mac ?: deviceMacGot

        uploadData.device = DeviceInfo(macAddress, AppContainer.getInstance().firmwareLive.value)
        uploadData.app = AppContainer.getInstance().clientInfo

        var deviceModel = getProfile2().toProfile().supportModel
        val profile = getProfile2()
        // This edits the heats of the working profile itself. mapDrumSpeed gives the same result
        // when applied twice, so a repeated build leaves already mapped speeds as they are.
        if (deviceModel == DeviceModel.R2) { // map drum speed before upload
            profile.plannedHeats.forEach { it.drumspeed = mapDrumSpeed(it.drumspeed) }
            profile.crackConfig.drumspeed = mapDrumSpeed(profile.crackConfig.drumspeed)
            profile.crackConfig2.drumspeed = mapDrumSpeed(profile.crackConfig2.drumspeed)
            uploadData.profile = profile.toProfile()
        } else {
            uploadData.profile = getProfile2().toProfile()
        }
        // For manual profiles the model comes from the connected device spec and throws when that
        // spec is not known. This model also decides, further down, whether the roast data's drum
        // speeds are mapped.
        if (getProfile2().role == ProfileRole.Manual) { // manual 時判別model & 220 or 110
            deviceModel = AppContainer.getInstance().deviceSpec.value?.model!!
            uploadData.profile?.supportModel = deviceModel
            val voltage = AppContainer.getInstance().deviceSpec.value?.appUsedVoltage
            if (voltage != null) {
                uploadData.profile?.supportVoltage = voltage
            }
        } else {
            uploadData.profile?.supportModel = deviceModel
        }

        uploadData.profile?.data?.desc = "desc"
        uploadData.profile?.localeDictionary = null
        val profileHeats = profileHeats
        // Crack settings are rebuilt from the first two profileHeats entries, limited per model,
        // with continuousTime fixed at 10. For the first crack, R1 caps power at 85 and raises fan
        // to at least 15, while R2 caps power at 75 and raises fan to at least 50. Other models
        // get only drum speed and time.
        if (profileHeats.isNotEmpty()) {
            when (uploadData.profile?.supportModel) {
                DeviceModel.R1 -> {
                    if (profileHeats[0].heatpower > 85) {
                        uploadData.profile?.data?.crackConfig?.heatPower = 85
                    } else {
                        uploadData.profile?.data?.crackConfig?.heatPower = profileHeats[0].heatpower
                    }
                    if (profileHeats[0].fanspeed < 15) {
                        uploadData.profile?.data?.crackConfig?.fanSpeed = 15
                    } else {
                        uploadData.profile?.data?.crackConfig?.fanSpeed = profileHeats[0].fanspeed
                    }
                }

                DeviceModel.R2 -> {
                    if (profileHeats[0].heatpower > 75) {
                        uploadData.profile?.data?.crackConfig?.heatPower = 75
                    } else {
                        uploadData.profile?.data?.crackConfig?.heatPower = profileHeats[0].heatpower
                    }
                    if (profileHeats[0].fanspeed < 50) {
                        uploadData.profile?.data?.crackConfig?.fanSpeed = 50
                    } else {
                        uploadData.profile?.data?.crackConfig?.fanSpeed = profileHeats[0].fanspeed
                    }
                }

                else -> {}
            }
            uploadData.profile?.data?.crackConfig?.drumSpeed = profileHeats[0].drumspeed
            uploadData.profile?.data?.crackConfig?.continuousTime = 10
        }
        // For the second crack, R1 caps power at 75 and needs fan of at least power + 25; R2 caps
        // power at 65 and needs power + 35. Example, R1 with power 80 and fan 90: power becomes
        // 75, and since 90 < 100, fan becomes 100.
        if (profileHeats.size > 1) {
            when (uploadData.profile?.supportModel) {
                DeviceModel.R1 -> {
                    if (profileHeats[1].heatpower > 75) {
                        uploadData.profile?.data?.crackConfig2?.heatPower = 75
                    } else {
                        uploadData.profile?.data?.crackConfig2?.heatPower = profileHeats[1].heatpower
                    }
                    if (profileHeats[1].fanspeed < uploadData.profile?.data?.crackConfig2?.heatPower!! + 25) {
                        uploadData.profile?.data?.crackConfig2?.fanSpeed =
                            uploadData.profile?.data?.crackConfig2?.heatPower!! + 25
                    } else {
                        uploadData.profile?.data?.crackConfig2?.fanSpeed = profileHeats[1].fanspeed
                    }
                }

                DeviceModel.R2 -> {
                    if (profileHeats[1].heatpower > 65) {
                        uploadData.profile?.data?.crackConfig2?.heatPower = 65
                    } else {
                        uploadData.profile?.data?.crackConfig2?.heatPower = profileHeats[1].heatpower
                    }
                    if (profileHeats[1].fanspeed < uploadData.profile?.data?.crackConfig2?.heatPower!! + 35) {
                        uploadData.profile?.data?.crackConfig2?.fanSpeed =
                            uploadData.profile?.data?.crackConfig2?.heatPower!! + 35
                    } else {
                        uploadData.profile?.data?.crackConfig2?.fanSpeed = profileHeats[1].fanspeed
                    }
                }

                else -> {}
            }
            uploadData.profile?.data?.crackConfig2?.drumSpeed = profileHeats[1].drumspeed
            uploadData.profile?.data?.crackConfig2?.continuousTime = 10
        }
        // The roast record itself is changed here: for R2, its heat and crack drum speeds are
        // mapped before the record is attached.
        val roastData = historyRoastData
        if (deviceModel == DeviceModel.R2 && roastData.heatList != null) {
            roastData.heatList?.forEach {
                it.drumSpeed = it.drumSpeed?.let { speed -> mapDrumSpeed(speed) }
            }
            roastData.crackList?.forEach {
                it.drumSpeed = it.drumSpeed?.let { speed -> mapDrumSpeed(speed) }
            }
        }

        uploadData.roastData = roastData
        uploadData.deviceLog = historyDeviceData
        // For these roles the profile data is removed from the payload, which discards the crack
        // settings written above.
        when (getProfile2().role) {
            ProfileRole.Advance, ProfileRole.Master, ProfileRole.Contest -> {
                uploadData.profile?.data = null
            }

            else -> {}
        }
        uploadData.usersData = historyUserData

        return uploadData
    }

    /**
     * Posts showCrackWarning. It is false for manual, advance, contest, master and user-result
     * profiles; for other roles, such as Official and User, it is true only outside the phases
     * from Preheating through Cooling. Does nothing before a profile is set.
     */
    fun updateRoleFlags(status: RoastingStatus) {
        profile ?: return
        when (profile?.role) {
            ProfileRole.Manual, ProfileRole.Advance, ProfileRole.Contest,
            ProfileRole.Master, ProfileRole.UserResult -> {
                showCrackWarning.postValue(false)
            }

            else -> {
                when (status) {
                    RoastingStatus.Preheating,
                    RoastingStatus.WaitingPutBeans,
                    RoastingStatus.Roasting,
                    RoastingStatus.Crack1, RoastingStatus.Crack2,
                    RoastingStatus.Cooling -> {
                        showCrackWarning.postValue(false)
                    }

                    else -> {
                        showCrackWarning.postValue(true)
                    }
                }
            }
        }
    }

    /**
     * Posts isSafetyAlert only when both a user and a profile are set. Official, User and
     * UserResult profiles get true only while Roasting or in a crack phase; roles in neither list
     * post nothing.
     */
    fun updateSafetyFlag(status: RoastingStatus) {
        if (user == null) {
            return
        }
        val role = profile?.role ?: return
        when (role) {
            ProfileRole.Advance, ProfileRole.Master, ProfileRole.Manual, ProfileRole.Contest -> {
                isSafetyAlert.postValue(false)
            }

            ProfileRole.Official, ProfileRole.User, ProfileRole.UserResult -> {
                when (status) {
                    RoastingStatus.Crack1, RoastingStatus.Crack2, RoastingStatus.Roasting -> {
                        isSafetyAlert.postValue(true)
                    }

                    else -> isSafetyAlert.postValue(false)
                }
            }

            else -> {}
        }
    }

    /**
     * canRemoveHeat is true while more than one planned heat is left. canAddHeat is true while
     * there are at most 20 heats lasting under 1200 s in total. Example: 5 heats of 240 s sum to
     * 1200, so adding is off, while 20 heats totalling 1100 s still allow one more. Reads
     * getProfile2, so zero-duration heats are removed first.
     */
    fun updatePlannedHeatFlags() {
        profile ?: return
        val size = getProfile2().plannedHeats.size
        when {
            size <= 1 -> canRemoveHeat.postValue(false)
            else -> canRemoveHeat.postValue(true)
        }
        val size1 = getProfile2().plannedHeats.size
        when {
            size1 <= 20 && getProfile2().plannedHeats.map { it.continuousTime }.sum() < 20 * 60 -> canAddHeat.postValue(
                true
            )

            else -> canAddHeat.postValue(false)
        }
    }

    /**
     * Posts the crack state. Only a move from AllowCrack1 to Crack1Clicked, while isCrack1Allowed
     * is not true, starts a one-shot timer that posts AllowCrack2 after 30 s; that timer posts
     * straight to the LiveData, not through this method.
     */
    fun setCrackStatus(crackStatus: CrackStatus) {
        // The previous value is the last one delivered, so a state still pending from postValue is
        // not seen here.
        val prevCrackStatus = crackStatusLive.value
        crackStatusLive.postValue(crackStatus)
        when (crackStatus) {
            CrackStatus.NotRoasting -> {

            }

            CrackStatus.Disallowed -> {

            }

            CrackStatus.AllowCrack1 -> {

            }

            CrackStatus.Crack1Clicked -> {
                if (prevCrackStatus == CrackStatus.AllowCrack1) {
                    if (isCrack1Allowed.value != true) {
                        crackTimer?.cancel()
                        crackTimer = Timer()
                        crackTimer?.schedule(object : TimerTask() {
                            override fun run() {
                                crackStatusLive.postValue(CrackStatus.AllowCrack2)
                            }
                        }, Date(System.currentTimeMillis() + 30000L))
                    }
                }
            }

            CrackStatus.AllowCrack2 -> {

            }
        }
    }

    /**
     * Forwards a status only while the hint is showing (StartShow), so closing or clicking an
     * already hidden hint is neither posted nor logged.
     */
    fun updateCrack1Notify(status: Crack1NotifyStatus) {
        if (crack1NotifyLive.value == Crack1NotifyStatus.StartShow) {
            setCrack1Notify(status)
        }
    }

    /**
     * StartShow shows the hint. The click and close values hide it and log the event with the
     * current temperature; NotShow only posts the status.
     */
    fun setCrack1Notify(status: Crack1NotifyStatus) {
        val prev = crack1NotifyLive.value
        crack1NotifyLive.postValue(status)
        status.toString()
        when (status) {
            Crack1NotifyStatus.NotShow -> {

            }

            Crack1NotifyStatus.StartShow -> {
                crack1ShowLive.postValue(true)
            }

            Crack1NotifyStatus.ClickCrack1,
            Crack1NotifyStatus.ClickStop,
            Crack1NotifyStatus.CloseNotify -> {
                crack1ShowLive.postValue(false)
                val date = Date()
                logCrack1Notify(date, temperature.toDouble(), status)
            }
        }
    }

    /**
     * Chart input: one entry per planned heat, the closing point, and the profile's role.
     */
    class PlotData(
        val entries: ArrayList<Entry>,
        val endEntry: Entry,
        val role: ProfileRole
    )

    /**
     * Builds RoastViewModel with the application and the base factory's repository. The cast is
     * unchecked, so asking this factory for another ViewModel class fails with a
     * ClassCastException where the result is used.
     */
    class ViewModelFactory(
        application: Application
    ) : BaseViewModel.BaseFactory(application) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return RoastViewModel(
                application,
                repository
            ) as T
        }
    }


    companion object {
        var sharedTimer: Timer? = null

        /**
         * Maps the user's group to a heat limit: 20 by default and when there is no user, 30 for
         * ROLE_LV2, 50 for ROLE_LV3, and 100 for the three VIP groups.
         */
        fun getGroupHeatLimit(viewModel: RoastViewModel): Int {
            val group = viewModel.user?.group
            var heatLimit = 20
            when (group) {
                Groups.ROLE_LV2 -> {
                    heatLimit = 30
                }

                Groups.ROLE_LV3 -> {
                    heatLimit = 50
                }

                Groups.ROLE_VIP1, Groups.ROLE_VIP2, Groups.ROLE_VIP3 -> {
                    heatLimit = 100
                }

                else -> {}
            }
            return heatLimit
        }

        /**
         * Reduces second-level samples to one per minute. It keeps samples whose timeline is a
         * whole minute, plus the first and last samples, one per timeline. Each minute from 1 up
         * to the last kept timeline divided by 60 that has no sample is filled from the nearest
         * sample within 5 s, stamped with that minute; minutes with nothing that close stay
         * missing. The result is sorted by timeline.
         */
        fun ArrayList<HeatInfo>.interpolateHeats(): MutableList<Heat> {
            // 1. 获取所有秒级别的数据和分钟级别的数据
            val heats = CopyOnWriteArrayList(this)
            val minuteHeats = ArrayList<Heat>()
            // Example: samples at 0, 58, 61, 120 and 125 keep 0, 120 and 125.
            minuteHeats.addAll(heats.filter {
                it.timeline.toInt() % 60 == 0 || heats.indexOf(it) == 0 || heats.indexOf(it) == heats.size - 1
            }.map { it.toHeat() }.distinctBy { it.timeline })

            if (minuteHeats.size > 0) {
                // 2. 检查分钟级别数据的完整性
                val actualHeats = ArrayList(heats.map { it.toHeat() })
                val heatMap = actualHeats.associateBy { it.timeline }
                val minuteMap = minuteHeats.associateBy { it.timeline }

                // Taken from the last kept sample in input order, so the samples need to be in
                // time order. Example: a last sample at 437 s checks minutes 1 to 7.
                val lastTimeline = minuteHeats.last().timeline?.let { it / 60 }
                if (lastTimeline != null) {
                    for (minute in 1..lastTimeline) {
                        val actualTime = minute * 60
                        if (minuteMap[actualTime] == null) { // 分钟数据缺失

                            // 找到最近的秒级别数据
                            run loop@{
                                // Offsets 0 to 5 are tried in turn, with the earlier sample
                                // checked before the later one at each offset. Example: with no
                                // sample at 60 or 59, a sample at 61 fills minute 60. The new Heat
                                // gets 0 as its second argument.
                                repeat(6) {
                                    val afterData = heatMap[actualTime + it]
                                    val beforeData = heatMap[actualTime - it]
                                    if (beforeData != null) {
                                        minuteHeats.add(
                                            Heat(
                                                actualTime,
                                                0,
                                                beforeData.temperature,
                                                beforeData.heatPower,
                                                beforeData.fanSpeed,
                                                beforeData.doorAngle,
                                                beforeData.drumSpeed
                                            )
                                        )
                                        return@loop
                                    } else if (afterData != null) {
                                        minuteHeats.add(
                                            Heat(
                                                actualTime,
                                                0,
                                                afterData.temperature,
                                                afterData.heatPower,
                                                afterData.fanSpeed,
                                                afterData.doorAngle,
                                                afterData.drumSpeed
                                            )
                                        )
                                        return@loop
                                    }
                                }

                            }


                        }
                    }
                }
            }
            // 3. 按时间排序并返回最终结果
            return minuteHeats.sortedBy { it.timeline }.toMutableList()
        }

        /**
         * x is the cumulative start time of each planned heat, and y is its temperature cut to a
         * whole number.
         */
        fun AppRoastProfile.toPlotData(): PlotData {
            var time = 0
            val entries = ArrayList<Entry>()
            for (plannedHeat in plannedHeats) {

                val continuousTime = plannedHeat.continuousTime.toInt()
                // Celsius as stored when Common.isCloudEnabled is true; otherwise the value is
                // passed through Common.celsiusToFahrenheit.
                val temperature =
                    if (Common.isCloudEnabled) plannedHeat.temperature else Common.celsiusToFahrenheit(
                        plannedHeat.temperature
                    )

                entries.add(
                    Entry(
                        time.toFloat(),
                        temperature.toInt().toFloat()
                    )
                )
                time += continuousTime
            }
            // Closing point at the total duration, with a fixed 61 converted the same way.
            val endEntry = Entry(
                time.toFloat(),
                (if (Common.isCloudEnabled) 61 else Common.celsiusToFahrenheit(61.0).toInt()).toFloat()
            )
            return PlotData(entries, endEntry, role)
        }


        /**
         * Maps exactly the listed drum speeds; any other value, such as 90, is returned unchanged.
         * Only 100 is both an input and an output, so mapping an already mapped value again
         * changes nothing.
         */
        fun mapDrumSpeed(drumSpeed: Int): Int {
            return when (drumSpeed) {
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
                else -> drumSpeed
            }
        }
    }


}
