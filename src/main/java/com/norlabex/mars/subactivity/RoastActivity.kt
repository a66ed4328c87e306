/*
 * Runs the roasting screen by hosting FragRoast and forwarding the dialog and fragment callbacks
 * to it. onCreate reads the profile from the intent bundle, or in a test build from a bundled
 * asset, and hands it to the fragment as arguments. onCreate also binds the BLE service and starts
 * the foreground service, and onDestroy undoes both. The profile role decides which menu items
 * onDismiss and onReset show. skipMask and maskStatus are shared by the mask overlay methods and
 * the mask callback.
 */
package com.norlabex.mars.subactivity

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.FrameLayout
import app.util.MathUtils
import com.example.maskdemo.MaskView
import com.google.gson.Gson
import com.norlabex.mars.Common
import com.norlabex.mars.GtBleInterface
import com.norlabex.mars.R
import com.norlabex.mars.beans.AppRoastProfile
import com.norlabex.mars.beans.ControlHeatInfo
import com.norlabex.mars.beans.roast.Profile
import com.norlabex.mars.beans.roast.ProfileRole
import com.norlabex.mars.fragments.FragRoast
import com.norlabex.mars.fragments.dialog.LoginPromptDialog
import com.norlabex.mars.fragments.dialog.RoastSettingsDialog
import com.norlabex.mars.fragments.dialog.ShareEmailDialog
import com.norlabex.mars.subservice.SubSvrForeground
import com.norlabex.mars.subservice.SubsvrBle
import com.norlabex.mars.viewmodel.RoastViewModel
import container.AppContainer

/**
 * RoastActivity — roasting screen.
 *
 * Hosts [FragRoast], sets the visibility of the share, edit, save and manual-teaching
 * menu items from the profile role, shows the mask overlay and binds the BLE service.
 *
 * Architecture:
 * - Extends BaseSubProfileSettingKt for toolbar and common UI bindings.
 * - Implements FragRoast.RoastCallback to receive roasting events.
 * - Implements RoastSettingsDialog.SaveCallback for save/share/edit interactions.
 */

class RoastActivity : BaseSubProfileSettingKt(),
    FragRoast.RoastCallback,
    RoastSettingsDialog.SaveCallback {

    /**
     * Set in onCreate before any callback reads it, and replaced by onProfileSelected and
     * onProfileChanged; its name, weight and role drive the title and the menus.
     */
    lateinit var profile: AppRoastProfile
    /**
     * Created in onCreate; nearly every callback forwards to it, so a callback that arrives before
     * onCreate would throw UninitializedPropertyAccessException.
     */
    lateinit var roastFragment: FragRoast
    /**
     * The android.R.id.content frame; mask views are added to it so they sit on top of the screen
     * content.
     */
    private lateinit var decorView: FrameLayout

    /**
     * Holds the last status reported by a mask view or by maskCallback, and is passed on to the
     * fragment's toggleOverlay.
     */
    private var maskStatus = false
    /**
     * Assigned in onCreate; showMaskOverlay and onManualTeaching need it when they construct a
     * MaskView.
     */
    private lateinit var maskCallback: MaskView.MaskCallback

    // Skips mask rendering once roasting finishes.
    private var skipMask = false

    /**
     * Null until the service connects and again after it disconnects, so any user must check for
     * null.
     */
    private var bleService: GtBleInterface? = null
    /**
     * The same object is passed to bindService in onCreate and to unbindService in onDestroy.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // asInterface turns the binder into the AIDL interface, either as a proxy or as the
            // local object when the service runs in the same process.
            bleService = GtBleInterface.Stub.asInterface(service)
            isBindBleSubService = true
        }

        override fun onServiceDisconnected(className: ComponentName) {
            // The flag stays set, since the binding remains registered until onDestroy unbinds
            // it.
            bleService = null
        }
    }
    /**
     * Stays false until a connection callback sets it; it is written only by the connection
     * callbacks and onDestroy.
     */
    var isBindBleSubService: Boolean = false

    /**
     * An empty token opens the login prompt on the fragment's host activity; otherwise the
     * fragment's profile edit runs and the title is refreshed.
     */
    override fun onSave() {
        val token: String = AppContainer.getInstance().token
        if (token.isEmpty()) {
            val caller = roastFragment
            val activity = caller.requireActivity()

            val loginPromptDialog = LoginPromptDialog(0)
            loginPromptDialog.show(activity.supportFragmentManager, "w1")

        } else {
            roastFragment.onEditProfileClicked()
            setFormattedTitle(profile.rawBeanWeight, profile.name)
        }
    }

    /**
     * The cloud id comes from the fragment view model's profile rather than from this.profile.
     */
    override fun onShare() {
        roastFragment.showDialog(
            ShareEmailDialog(roastFragment.viewModel.getProfile2().cloudId, roastFragment), "m2"
        )
    }

    override fun onEdit() {
        roastFragment.showProfileEditDialog(false)
    }

    // The manual-teaching item replays the mask tutorial, also after the roast has finished.
    override fun onManualTeaching() {
        // Unlike showMaskOverlay, this ignores skipMask, so the mask is always added.
        val maskView = MaskView(this@RoastActivity, decorView, maskCallback)
        maskView.setMask()
        decorView.addView(maskView)
        maskStatus = maskView.status
        roastFragment.toggleOverlay(maskStatus)
    }

    /**
     * Setting skipMask makes later showMaskOverlay calls add no mask; only a Manual profile keeps
     * the manual-teaching item.
     */
    override fun onReset() {
        skipMask = true
        setShareMenuVisible(false)
        setEditMenuVisible(false)
        setSaveMenuVisible(false)
        if (profile.role == ProfileRole.Manual) setManualTeachingMenuVisible(true)
        else setManualTeachingMenuVisible(false)
    }

    override fun onProfileSelected(profile: AppRoastProfile) {
        this.profile = profile
        // onDismiss reapplies the title and the menu visibility for the new profile.
        onDismiss()
    }
    override fun onProfileChanged(profile: AppRoastProfile) {
        this.profile = profile
        onDismiss()
    }
    override fun onRefresh() {
        // Only StartShow is moved to CloseNotify, so repeated calls in any other status change
        // nothing.
        if (roastFragment.viewModel.crack1NotifyLive.value == RoastViewModel.Crack1NotifyStatus.StartShow) roastFragment.viewModel.updateCrack1Notify(
            RoastViewModel.Crack1NotifyStatus.CloseNotify)
    }

    // Swaps the toolbar between the first-crack notice and the normal title.
    override fun onCrack1NoticeChanged(show: Boolean) {
        if (show) {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            toolbar.setBackgroundColor(getColor(2131100594))
            contentLayout.visibility = View.VISIBLE
            tvTitle.visibility = View.GONE
        } else {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar.setBackgroundColor(getColor(2131099735))
            tvTitle.visibility = View.VISIBLE
            contentLayout.visibility = View.GONE
            // Closes a notice that is still pending once the toolbar returns to normal.
            onRefresh()
        }
    }

    override fun save(mode: Int, control: ControlHeatInfo) {
        // Passes the heat mode and control values to the fragment unchanged.
        roastFragment.onHeatUpdated(mode, control)
    }
    override fun onRoastReset() {
        finish()
        skipMask = false
    }

    override fun onDismiss() {
        setFormattedTitle(profile.rawBeanWeight, profile.name)
        val profileName = profile.name
        val role = profile.role
        // For example, User shows save, edit and share; Manual shows only manual teaching;
        // Advance, Contest and Master show none. Roles that fall into else keep the menus they
        // already had.
        when (role) {
            // 根据角色决定编辑、分享、保存等按钮的可见性
            ProfileRole.Official, ProfileRole.UserResult, ProfileRole.Distributor -> {
                setShareMenuVisible(false)
                setEditMenuVisible(false)
                setSaveMenuVisible(true)
                setManualTeachingMenuVisible(false)
            }

            ProfileRole.Advance, ProfileRole.Contest, ProfileRole.Master -> {
                setShareMenuVisible(false)
                setEditMenuVisible(false)
                setSaveMenuVisible(false)
                setManualTeachingMenuVisible(false)
            }

            ProfileRole.User -> {
                setSaveMenuVisible(true)
                setEditMenuVisible(true)
                setShareMenuVisible(true)
                setManualTeachingMenuVisible(false)
            }

            ProfileRole.Manual -> {
                setShareMenuVisible(false)
                setEditMenuVisible(false)
                setSaveMenuVisible(false)
                setManualTeachingMenuVisible(true)
            }

            else -> {}
        }
    }
    // In every roasting status other than ordinals 2 and 12 the leave dialog appears.
    // In those two, unsaved edits of a non-manual profile bring up the unsaved-changes
    // dialog; otherwise the screen closes.
    override fun onBackPressed() {
        // A null status finishes the screen at once. For example, with ordinal 2, a User profile
        // and a hash that differs from profileHash, the unsaved-changes dialog opens and the
        // screen stays open.
        var saveAndExit = true
        val state = roastFragment.viewModel.roastingStatusLive.value
        if (state != null) {
            if (state.ordinal != 2 && state.ordinal != 12) {
                roastFragment.mDlgLeaveRoasting.show()
                saveAndExit = false
            } else {
                // A change is detected by comparing the current profile hash with profileHash
                // stored in the view model.
                if (roastFragment.viewModel.profile?.hashCode() != roastFragment.viewModel.profileHash
                    && roastFragment.viewModel.getProfile2().role != ProfileRole.Manual) {
                    roastFragment.setUnsavedChangesDialogVisible(true)
                    saveAndExit = false
                }
            }
        }
        if (saveAndExit) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        decorView = window.decorView.findViewById(android.R.id.content)
        // This passes the inverse of maskStatus to toggleOverlay, whereas showMaskOverlay and
        // onManualTeaching pass it unchanged. In simulation, show being true also opens the
        // control settings.
        maskCallback = object : MaskView.MaskCallback {
            override fun onMaskChanged(maskStatus: Boolean, show: Boolean) {
                this@RoastActivity.maskStatus = maskStatus
                roastFragment.toggleOverlay(!maskStatus)
                if (show && Common.isSimulation) {
                    roastFragment.openControlSetting(true)
                }
            }
        }

        roastFragment = FragRoast()

        // Loads the bundled manual profile and marks it Manual. Clearing isTestBuild afterwards
        // makes later creations read the profile from the intent.
        if (Common.isTestBuild) {
            val recipeJsonStr = MathUtils.readAssetText(
                this, "Official/R1-manual-profile.json"
            )
            val profile2 = Gson().fromJson(recipeJsonStr, Profile::class.java)
            profile = AppRoastProfile(resources, profile2, profile2.data)

            if (Common.isTestBuild) {
                profile.setProfileRole(ProfileRole.Manual)
            } else {
                profile.setProfileRole(ProfileRole.User)
            }
            val bundle = Bundle()
            bundle.putSerializable(Common.keyProfile, profile)
            roastFragment.arguments = bundle
            Common.isTestBuild = false
        } else {
            val bundle = intent.getBundleExtra(Common.keyBundle)
            // The fragment gets its own bundle holding the same profile under the same key.
            profile = (bundle?.getSerializable(Common.keyProfile) as AppRoastProfile?)!!

            if(bundle?.getSerializable(Common.keyProfile) !=null) {
                val fragmentBundle = Bundle()
                fragmentBundle.putSerializable(Common.keyProfile, profile)
                roastFragment.arguments = fragmentBundle
            }
        }

        // Keeps the display awake while roasting; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val service = Intent(this, SubsvrBle::class.java)
        service.action = GtBleInterface::class.java.name
        // BIND_AUTO_CREATE creates the service if it is not running; isBindBleSubService becomes
        // true only in the connection callback.
        bindService(service, serviceConnection, BIND_AUTO_CREATE)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // The fragment is also added to the back stack under the same name it is tagged with.
        fragmentTransaction.replace(R.id.frag_body, roastFragment, "FragRoast")
        fragmentTransaction.addToBackStack("FragRoast")
        fragmentTransaction.commit()
        val intent = Intent(Intent(this, SubSvrForeground::class.java))
        // From API 26 a service started this way must call startForeground soon after it starts;
        // older versions use a plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            applicationContext.startForegroundService(intent)
        } else {
            startService(Intent(this, SubSvrForeground::class.java))
        }
    }

    // Adds the mask overlay unless roasting has finished.
    override fun showMaskOverlay() {
        // The MaskView is built even when skipMask is set, so maskStatus is read from a view whose
        // setMask was never called.
        val maskView = MaskView(this@RoastActivity, decorView, maskCallback)
        if (!skipMask) {
            maskView.setMask()
            decorView.addView(maskView)
        }
        maskStatus = maskView.status
        roastFragment.toggleOverlay(maskStatus)
    }

    /**
     * Reverses onCreate: clears the screen-on flag, turns off the fragment alarm, unbinds only if
     * a connection was recorded, and stops the foreground service if it is running.
     */
    override fun onDestroy() {
        super.onDestroy()
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        roastFragment.setAlarmActive(false, true)

        if (isBindBleSubService) {
            unbindService(serviceConnection)
            isBindBleSubService = false
        }
        if (SubSvrForeground.isRunning) {
            stopService(Intent(this, SubSvrForeground::class.java))
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Re-hides the system bars on every focus change. API 30 and later use the insets
        // controller, with bars shown briefly on swipe; older versions use the legacy
        // immersive-sticky flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }
}
