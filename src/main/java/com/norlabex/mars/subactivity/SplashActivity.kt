/*
 * Runs the startup screen: it binds UserGuideViewModel to the splash layout, attaches
 * lifecycle-bound observers to the view model's loading, user, syncing and benefit state, and
 * stores the FCM token together with the device Android ID in private preferences. Each time the
 * activity resumes, it asks Play for app update info. When an update is available, it sends a
 * check-for-updates request through the shared service holder, with a callback into the view
 * model; otherwise it clears the loading flag. requestPermissions either loads the user's info,
 * when a logged-in user with a token is present, or launches the runtime permission request for
 * the device's API level.
 */
package com.norlabex.mars.subactivity

import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.databinding.DataBindingUtil
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.messaging.FirebaseMessaging
import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.beans.CheckUpdateAppInput
import com.norlabex.mars.fragments.ChangeObserver
import com.norlabex.mars.fragments.FragLiveDataObserver
import com.norlabex.mars.fragments.UiEventObserver
import com.norlabex.mars.fragments.ViewModelObserver
import com.norlabex.mars.persistence.entity.UserEntity
import com.norlabex.mars.repository.roast.UserRepository
import com.norlabex.mars.viewmodel.BenefitsLoadCallback
import com.norlabex.mars.viewmodel.UserGuideFlagCallback
import com.norlabex.mars.viewmodel.UserGuideViewModel
import app.databinding.GuidelineBinding
import listeners.CanceledListener
import container.AppContainer
import app.network.callback.ResultBodyCallback
import app.network.callback.ShareServiceHolder

class SplashActivity : AppCompatActivity() {

    //////////////////////////////////////////////////////////////
    //    Variables
    //////////////////////////////////////////////////////////////

    lateinit var mViewModel: UserGuideViewModel
    private lateinit var mDataBinding: GuidelineBinding
    /**
     * Opened in onCreate before the token request is made, so saveFcmToken, which runs from that
     * request's listener, can use it.
     */
    private lateinit var mAppPrefs: SharedPreferences
    var user: UserEntity? = null
    var isLoggedIn: Boolean = false
    /**
     * Holds the latest Play update info from onPostResume and stays null until a query succeeds.
     */
    var appUpdateInfo: AppUpdateInfo? = null
    /**
     * These observer instances are created once per activity and attached in onCreate, so they
     * stop receiving when the activity's lifecycle is destroyed.
     */
    private val updateObserver = ViewModelObserver(this, 5);
    private val profileObserver = UiEventObserver(this, 7);
    private val resultObserver = FragLiveDataObserver(this, 7);
    private val errorObserver = ChangeObserver(this, 7);
    /**
     * The launcher is registered as a field initializer, which places it at construction time,
     * before the activity starts, as the Activity Result API requires.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        androidx.camera.camera2.interop.d_2(this, 9)
    );


    //////////////////////////////////////////////////////////////
    //    Main delegation
    //////////////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_splash)
        val factory = UserGuideViewModel.Factory(application)
        // Reading the lazy delegate on the next line gives a view model scoped to this activity,
        // which survives configuration changes.
        val splashViewModel: UserGuideViewModel by viewModels { factory }
        mViewModel = splashViewModel
        mDataBinding.viewModel = mViewModel

        // This is the same private file that saveFcmToken writes the token and Android ID into.
        mAppPrefs = getSharedPreferences("MARS_PREF", MODE_PRIVATE)
        val checkEnable = mAppPrefs.getBoolean("Check enable", false)

        mViewModel.loading.observe(this, updateObserver)
        // user is nullable; when it is null no observer is attached, and the results observer
        // never fires.
        mViewModel.user?.observe(this, resultObserver)
        mViewModel.syncing.observe(this, profileObserver)
        mViewModel.benefitsState.observe(this, errorObserver)

        // Get device token (async; results come later in listener)
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) saveFcmToken(task.result)
        };
    }

    override fun onPostResume() {
        super.onPostResume()

        // onPostResume runs after every resume, so the update query repeats each time the screen
        // returns to the foreground.
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener {
                appUpdateInfo = it;

                // Update details are read but not used
                it.packageName()
                it.availableVersionCode()
                it.updateAvailability()
                it.packageName()
                it.availableVersionCode()
                it.isUpdateTypeAllowed(1)
                it.packageName()
                it.availableVersionCode()
                it.isUpdateTypeAllowed(0)

                // Only UPDATE_AVAILABLE triggers the server check; any other state, such as none,
                // unknown or an update already in progress, ends loading straight away.
                if (it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    val data = CheckUpdateAppInput();
                    data.appVersion = 407;

                    // The shared holder is created on first use and reused by later calls.
                    if (ShareServiceHolder.instance == null)
                        ShareServiceHolder.instance = ShareServiceHolder()
                    val holder = ShareServiceHolder.instance!!
                    val callback =
                        UserGuideFlagCallback(mViewModel);
                    // The response is passed through ResultBodyCallback to UserGuideFlagCallback,
                    // which holds mViewModel and so can update the splash state.
                    holder.service.checkForUpdates(data)
                        .enqueue(ResultBodyCallback(callback));
                } else
                    mViewModel.loading.value = false
            }
            .addOnFailureListener(SplashFailureListener(this))
            .addOnCanceledListener(CanceledListener(5));
    }

    fun requestPermissions() {
        // check User
        if (isLoggedIn && user != null) {
            if (user!!.tokenId != null) {
                AppContainer.getInstance().prepare()
                UserRepository.fetchUserInfo(
                    BenefitsLoadCallback(
                        mViewModel,
                        applicationContext,
                    )
                )
            }
        } else {
            // On API 31 (Android 12, S) and above a separate permission list is requested, and
            // older devices use Common.permissions.
            val permissionsToRequest = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                Common.permissionsApi31
            else
                Common.permissions;

            // The grant results go to the callback that was given to registerForActivityResult
            // when permissionLauncher was created.
            permissionLauncher.launch(permissionsToRequest);
        }
    }

    //////////////////////////////////////////////////////////////
    //    Internal implement
    //////////////////////////////////////////////////////////////

    fun saveFcmToken(token: String?) {
        // After token is returned, write to prefs
        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        // The KTX edit block applies asynchronously by default; a null token passed to putString
        // removes the FCM_TOKEN entry rather than storing a value.
        mAppPrefs.edit {
            putString("FCM_TOKEN", token)
            putString(
                "ANDROID",
                androidId
            )
        }
    }
}
