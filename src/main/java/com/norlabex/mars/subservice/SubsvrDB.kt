/*
 * Runs a bound background service that coordinates profile and push-message work for the app.
 * onCreate reads stored paths from "MARS_PREF", installs a crash handler and file logger, and
 * registers a broadcast receiver. It then starts the "DatabaseIO" thread, whose handler runs
 * numbered jobs one at a time: repository writes, asynchronous network calls and background sync.
 * Bound clients reach a separate handler through messenger to register reply Messengers or request
 * the latest profiles. The order in onCreate matters: handler must exist before message 21 is sent
 * and before networkMonitor.register, because onStateChange posts message 17 to it, and onDestroy
 * undoes each registration.
 */
package com.norlabex.mars.subservice

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.provider.Settings
import androidx.annotation.RequiresApi
import com.google.gson.Gson
import com.norlabex.mars.AppExecutors
import com.norlabex.mars.Common
import com.norlabex.mars.CrashHandler
import com.norlabex.mars.FakeSrv
import com.norlabex.mars.FileLogger
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.R
import com.norlabex.mars.beans.AppRoastProfile
import com.norlabex.mars.beans.auth.LocaleLanguageCode
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.roast.Profile
import com.norlabex.mars.beans.roast.ProfileRole
import com.norlabex.mars.beans.sandbox.Server
import com.norlabex.mars.beans.sandbox.Sort
import com.norlabex.mars.fragments.ChangeObserver
import com.norlabex.mars.fragments.LiveDataDispatchObserver
import app.entity.LocalProfileEntity
import com.norlabex.mars.persistence.entity.UserEntity
import com.norlabex.mars.repository.roast.CrmRepository
import com.norlabex.mars.repository.roast.CrmResponseCallback
import com.norlabex.mars.repository.roast.SuccessStatusCallback
import com.norlabex.mars.repository.roast.TotalCountCallback
import connectivity.ConnectivityContract.ConnectivityState
import connectivity.ConnectivityContract.ConnectivityState.ConnectedState
import connectivity.ConnectivityContract.NetworkStateListener
import connectivity.ConnectivityProvider
import listeners.FetchMessagesListener
import listeners.ProfileListListener
import app.subservice.SyncTask
import listeners.UserSubscribeListener
import roast.sort.SortSpec
import push.GetPushMsgPageData
import push.SubscribeTopicInput
import app.network.callback.DatabaseRepository
import app.network.callback.ProfileListCallback
import app.network.callback.ProfileRepository
import app.network.callback.ProfilesCallback
import roast.beans.DistributorRequest
import roast.beans.RoastRequest
import app.util.CommonUtils
import app.util.MathUtils
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

/**
 * Also acts as a NetworkStateListener, so networkMonitor calls onStateChange whenever connectivity
 * changes.
 */
class SubsvrDB : Service(), NetworkStateListener {

    /**
     * Messenger handed to bound clients.
     */
    val messenger: Messenger = Messenger(IncomingHandler())
    /**
     * Case 35 skips the user-topic subscription while this is null.
     */
    var user: UserEntity? = null

    /**
     * [IncomingHandler] handling incoming messages from Clients.
     */
    inner class IncomingHandler : Handler() {
        /**
         * Built with the no-argument Handler constructor while the service is constructed, so
         * these messages run on the main looper and not on DatabaseIO.
         */
        override fun handleMessage(incoming: Message) {
            when (incoming.what) {
                // replyTo is taken as given; adding the same Messenger twice keeps both entries,
                // and remove drops only the first match.
                1001 -> clients.add(incoming.replyTo)
                1002 -> clients.remove(incoming.replyTo)
                1203 -> {
                    /**
                     * Get latest 100 Roasts.
                     */
                    val sortSpec = SortSpec(null, Sort.DESC, null)
                    // buildRoastRequest fixes page 0 and size 100, which is what limits the result
                    // to 100 profiles.
                    val builder = buildRoastRequest(sortSpec)

                    val repository =
                        ProfileRepository.getInstance()
                    val profileListListener: ProfileListListener =
                        ProfileListListener(this@SubsvrDB)
                    // The call is only enqueued here; the reply arrives later through
                    // ProfileListCallback and the listener built around this service.
                    val call = repository.service.masterProfiles(builder)
                    call.enqueue(ProfileListCallback(profileListListener))
                }

                else -> super.handleMessage(incoming)
            }
        }
    }

    /**
     * The list of [Messenger]s of current registered client.
     */
    val clients = ArrayList<Messenger>()

    /**
     * Local profile cache.
     */
    val profileCache: MutableMap<String, AppRoastProfile> =
        Collections.synchronizedMap(HashMap())

    /**
     * Active profile ids.
     */
    val activeIds: MutableSet<Int> = Collections.synchronizedSet(HashSet())

    /**
     * Receiver for the service database broadcasts.
     */
    val commandReceiver: CommandReceiver = CommandReceiver()

    /**
     * Acts only on the exact action "com.norlabex.mars.intent.action.SERVICEDB"; any other action
     * returns at once, and intent.action!! throws if the intent has no action.
     */
    class CommandReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val bundle = if (intent.action!!.compareTo("com.norlabex.mars.intent.action.SERVICEDB") == 0) {
                intent.getBundleExtra("DATA")
            } else {
                return
            }
            if (bundle != null) {
                // getInt gives 0 when the bundle has no "COMMAND" entry.
                val cmd = bundle.getInt("COMMAND")
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        // Clients get messenger's binder, so everything they send lands in IncomingHandler.
        return messenger.binder
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    override fun onCreate() {
        super.onCreate()

        var startIntent = Intent(this, FakeSrv::class.java)
        // FakeSrv is started before any preference, logger or thread setup.
        startService(startIntent)

        val settings = getSharedPreferences("MARS_PREF", MODE_PRIVATE)

        // Overwrites the "/e" field defaults; a missing key gives "", so if EXTAPP_PATH is absent
        // the log path below becomes "/JavaLOG".
        extRootPath = settings.getString("EXTROOT_PATH", "")
        extAppPath = settings.getString("EXTAPP_PATH", "")
        Common.pathFirmware = settings.getString("CRASHLOG_PATH", "")
        Common.tempUser = settings.getString("EVENTMOTION", "")

        // Register crash handler.
        val fuCrashHandler = CrashHandler()
        // Replaces the default uncaught-exception handler for every thread in the process, not
        // just this service's threads.
        Thread.setDefaultUncaughtExceptionHandler(fuCrashHandler)

        // Java log
        val tag = "SubsvrDB"
        val localPath = "$extAppPath/JavaLOG"
        FileLogger(localPath, 0)
        // logger is lateinit and onDestroy and onLowMemory write to it, so it must be assigned
        // here before either can run.
        logger = FileLogger(tag)

        logger.writeD("SubsvrDB onCreate")
        logger.writeD("alex : SubsvrDB onCreate")
        logger.writeD("**********************************************")
        logger.writeD("\t\t\tSubsvrDB Service Start\t\t\t")
        logger.writeD("**********************************************")
        logger.writeD("_szExtRootPath: $extRootPath")
        logger.writeD("_szExtAppPath: $extAppPath")

        /**
         * Filter for all actions we would like to receive.
         */
        val filter = IntentFilter()
        filter.addAction("com.norlabex.mars.intent.action.ACTIVITYDATA ")
        filter.addAction("com.norlabex.mars.intent.action.SERVICEDB")
        // Not exported, so only this app's broadcasts reach commandReceiver.
        registerReceiver(
            commandReceiver,
            filter,
            Context.RECEIVER_NOT_EXPORTED
        )

        extRootPath!!.isEmpty()

        val marsApplication = application as MarsApplication
        marsApplication.getRepository()

        // Start an internal thread.
        ioThread.start()

        // Database and network work runs on the DatabaseIO thread.
        handler = object : Handler(ioThread.looper) {
            // Runs on ioThread's looper, so the cases below execute one after another in the order
            // they were sent; network cases only enqueue their calls and return.
            override fun handleMessage(message: Message) {
                super.handleMessage(message)
                val builder: RoastRequest
                when (message.what) {
                    1 -> {
                    }

                    13 -> {
                        // Case 13 hands the clearing to diskExecutor, so it runs off the
                        // DatabaseIO thread and may finish after later messages are handled.
                        val app = application as MarsApplication
                        val appState = app.appState
                        val marsRepository = app.getRepository()
                        // Sent when the user signs out: that account's own profiles are dropped.
                        appState.diskExecutor.execute { marsRepository.clearRoleRecords(ProfileRole.User) }
                    }

                    15 -> {
                        // Nothing in the app sends 15, and the repository has no job for it.
                    }

                    // Sync saved records while connected.
                    17 -> {
                        val dao = (application as MarsApplication).getDatabase().remoteKeysDao
                        val appState: AppExecutors = (application as MarsApplication).appState
                        // Connectivity is read again when 17 is handled, because the connection
                        // may have dropped since onStateChange sent it.
                        val networkState: ConnectivityState? = networkMonitor.currentState()

                        if (networkState is ConnectedState && networkState.isConnected) {
                            // The sync runs on diskExecutor, so DatabaseIO is free for the next
                            // message while it works.
                            appState.diskExecutor.execute(SyncTask(this@SubsvrDB, dao, 0, appState))
                        }
                    }

                    // Load the official profiles from the assets.
                    21 -> {
                        val profileDao: DatabaseRepository =
                            (application as MarsApplication)
                                .getRepository()
                        // If Common.deviceModels is empty the loop never runs, replaceAll is never
                        // called, and the stored Official records stay as they were.
                        val permProfilesList = ArrayList<LocalProfileEntity>()

                        // Reads "Official/<model>.json" for each model, e.g. "Official/R1.json".
                        // replaceAll runs inside the loop with the growing list: with 3 models
                        // it is called 3 times, with 1, 2 and 3 records. The cast throws if the
                        // parsed value is not a Profile.
                        for (model in Common.deviceModels) {
                            val profile = Gson()
                                .fromJson(
                                    MathUtils.readAssetText(
                                        this@SubsvrDB,
                                        java.lang.String.format("Official/%s.json", model)),
                                    Profile::class.java) as Profile

                            permProfilesList.add(
                                CommonUtils.toProfileRecord(
                                    profile,
                                    profile.profileRole
                                )
                            )
                            profileDao.database.userDao.replaceAll(
                                ProfileRole.Official.name,
                                permProfilesList
                            )
                        }
                    }

                    24 -> {
                        // Sorts descending on the third SortSpec field, where case 1203 sorts on
                        // the second.
                        val sortSpec = SortSpec(null, null, Sort.DESC)
                        builder = buildRoastRequest(sortSpec)

                        val repository =
                            ProfileRepository.getInstance()
                        val profilesListener: ProfileListListener =
                            ProfileListListener(this@SubsvrDB)
                        // Replies to this call go through ProfilesCallback, not the
                        // ProfileListCallback used by 1203.
                        val call = repository.service.userProfiles(builder)
                        call.enqueue(ProfilesCallback(profilesListener))
                    }

                    // Distributor roasts.
                    25 -> {
                        // Built by hand instead of with buildRoastRequest: model R1, no voltage,
                        // page 0, 100 items, ascending update date and distributor "BB".
                        val builder = DistributorRequest()
                        builder.model = DeviceModel.R1.name
                        builder.voltage = null
                        builder.page = 0
                        builder.size = 100
                        builder.sortMap = SortSpec()
                        // sortMap is nullable, hence the safe call, though it was assigned on the
                        // line before.
                        builder.sortMap?.updateDate = Sort.ASC
                        builder.distributor = "BB"

                        val repository =
                            ProfileRepository.getInstance()
                        val profilesListener: ProfileListListener =
                            ProfileListListener(this@SubsvrDB)
                        val call = repository.service.distributorProfiles(builder)
                        call.enqueue(ProfilesCallback(profilesListener))
                    }

                    // Guest push message page.
                    37 -> {
                        val language = getString(R.string.language_select)
                        // Without a stored "ANDROID" id nothing is requested.
                        val deviceIdSP = getSharedPreferences("MARS_PREF", MODE_PRIVATE)
                            .getString("ANDROID", null)

                        if (deviceIdSP != null) {
                            val listener = FetchMessagesListener(this@SubsvrDB)
                            // The language goes through LocaleLanguageCode.fromString here,
                            // whereas cases 34 and 35 use valueOf.
                            val requestBuilder = GetPushMsgPageData(
                                LocaleLanguageCode.fromString(language),
                                if (Common.isStagingServer()) Server.staging else Server.api,
                                deviceIdSP)
                            // The API may hand back no call; the safe call then skips the request
                            // without any error.
                            val call = CrmRepository.api.getGuestMessagesCall(requestBuilder)
                            call?.enqueue(TotalCountCallback(listener))
                        }
                    }

                    // Subscribe the signed-in user's topic.
                    35 -> {
                        Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                        val sharedPreferences = application.getSharedPreferences("MARS_PREF", MODE_PRIVATE)
                        val deviceToken = sharedPreferences.getString("FCM_TOKEN", null)
                        val deviceIdSP = sharedPreferences.getString("ANDROID", null)

                        // Needs a stored FCM token, a stored "ANDROID" device id and a signed-in
                        // user. valueOf throws if language_select
                        // names no LocaleLanguageCode constant.
                        if (deviceToken != null && deviceIdSP != null && user != null) {
                            val enumLanguage = this@SubsvrDB.applicationContext.getString(R.string.language_select)
                            val remark = user!!.remark
                            val listener = UserSubscribeListener()
                            val requestBuilder = SubscribeTopicInput(LocaleLanguageCode.valueOf(enumLanguage), deviceToken, deviceIdSP, remark)
                            val server = if (Common.isStagingServer()) Server.staging else Server.api
                            Gson().toJson(requestBuilder)
                            val call = CrmRepository.api.subscribeUserTopic(requestBuilder, server)
                            // User subscriptions report through CrmResponseCallback, while guest
                            // subscriptions in 34 use SuccessStatusCallback.
                            call?.enqueue(CrmResponseCallback(listener))
                        }
                    }

                    // Subscribe the guest topic.
                    34 -> {
                        val sharedPreferences = application.getSharedPreferences("MARS_PREF", MODE_PRIVATE)
                        val deviceToken = sharedPreferences.getString("FCM_TOKEN", null)
                        val deviceIdSP = sharedPreferences.getString("ANDROID", null)

                        // Guests need no signed-in user. The same "ANDROID" and valueOf rules as in
                        // 35 apply.
                        if (deviceToken != null && deviceIdSP != null) {
                            val enumLanguage = getString(R.string.language_select)
                            val listener = UserSubscribeListener()
                            val server = if (Common.isStagingServer()) Server.staging else Server.api
                            val requestBuilder = SubscribeTopicInput(LocaleLanguageCode.valueOf(enumLanguage), deviceToken, deviceIdSP)
                            Gson().toJson(requestBuilder)
                            val call = CrmRepository.api.subscribeGuestTopic(requestBuilder, server)
                            call?.enqueue(SuccessStatusCallback(listener))
                        }
                    }

                    // Fetch the message list.
                    36 -> {
                        // Passes the raw language string and leaves its conversion and the call to
                        // CrmRepository.
                        CrmRepository.fetchMessageList(
                            getString(R.string.language_select),
                            FetchMessagesListener(this@SubsvrDB)
                        )
                    }

                    else -> {
                    }
                }
            }
        }

        // The first job queued on DatabaseIO, so the official profiles load before any message
        // sent later in onCreate or by the network listener.
        handler.sendEmptyMessage(21)

        (application as MarsApplication).getRepository().getCurrentUser().observeForever(stateObserver)
        (application as MarsApplication).getRepository().database.remoteKeysDao.getLatestPending().observeForever(
            profileObserver
        )

        // Registered last, after handler is assigned, because a connectivity callback calls
        // onStateChange, which posts 17 to handler and reads networkMonitor.
        networkMonitor = ConnectivityProvider(
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        )
        networkMonitor.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        logger.writeD("onDestroy")

        // The monitor and receiver are unregistered first so no new messages arrive; then all
        // pending messages are dropped and the looper quits without running them.
        networkMonitor.unregister(this)
        unregisterReceiver(commandReceiver)

        handler.removeCallbacksAndMessages(null)
        ioThread.quit()

        (application as MarsApplication).getRepository().getCurrentUser().removeObserver(stateObserver)
        (application as MarsApplication).getRepository().database.remoteKeysDao.getLatestPending().removeObserver(
            profileObserver
        )
    }

    override fun onLowMemory() {
        super.onLowMemory()
        logger.writeD("onLowMemory")
    }

    companion object {
        /**
         * Page index used by buildRoastRequest.
         */
        const val ZERO = 0

        /**
         * Fills a request with structType "Roast", structVersion "1", page 0 and size 100, plus
         * the caller's SortSpec; cases 1203 and 24 differ only in that SortSpec.
         */
        fun buildRoastRequest(sortMap: SortSpec): RoastRequest {
            return RoastRequest().apply {
                structType = "Roast"
                structVersion = 1.toString()
                page = ZERO
                size = 100
                this.sortMap = sortMap
            }
        }
    }

    /**
     * These defaults last only until onCreate replaces them with the stored preferences.
     */
    var extRootPath: String? = "/e"
    var extAppPath: String? = "/e"

    /**
     * Created with the service, started in onCreate and quit in onDestroy; a quit HandlerThread
     * cannot be started again, so each service instance uses its own.
     */
    val ioThread: HandlerThread = HandlerThread("DatabaseIO")
    lateinit var handler: Handler

    lateinit var networkMonitor: ConnectivityProvider
    /**
     * The state argument is ignored; the monitor's current state is read instead, and only a
     * connected state queues sync message 17.
     */
    override fun onStateChange(state: ConnectivityState) {
        val networkState: ConnectivityState? = networkMonitor.currentState()
        if (networkState is ConnectedState) {
            if (networkState.isConnected) {
                handler.sendEmptyMessage(17)
            }
        }
    }

    /**
     * Observed forever from onCreate; onDestroy removes this same instance, which is why it is
     * kept as a field.
     */
    val stateObserver = ChangeObserver(this, 8)

    /**
     * Kept as a field for the same reason: onDestroy removes exactly the instance that onCreate
     * attached to the pending-keys LiveData.
     */
    val profileObserver = LiveDataDispatchObserver(this, 3)

    lateinit var logger: FileLogger
}
