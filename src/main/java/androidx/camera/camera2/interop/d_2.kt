package androidx.camera.camera2.interop

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.norlabex.mars.HomeActivity
import com.norlabex.mars.fragments.dialog.RequestBleEnableDialog
import com.norlabex.mars.subactivity.MemberBenefitsActivity
import com.norlabex.mars.subactivity.SplashActivity

/**
 * Permission-result dispatcher: kind picks the screen that asked. Kind 9: the splash goes on to
 * the home screen (first the member benefits, see below) whatever was granted, and leaves the back stack. Kind 7: the Bluetooth request
 * dialog goes on to the device scan once every permission is granted, Bluetooth is on (else it
 * asks to turn it on) and, before Android 12, location is on (else it opens the location
 * settings); a refused permission closes the dialog.
 */
class d_2(private val target: Any, private val kind: Int) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        when (kind) {
            9 -> with(target as SplashActivity) {
                // Until the first-time benefits screen's "Check enable" box is ticked, the member
                // benefits come first; its buttons go on to home or to sign-in.
                if (getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE).getBoolean("Check enable", false))
                    startActivity(Intent(this, HomeActivity::class.java))
                else
                    startActivity(Intent(this, MemberBenefitsActivity::class.java).putExtra("firstTime", true))
                finish()
            }
            7 -> with(target as RequestBleEnableDialog) {
                if (result.isEmpty() || result.values.any { !it }) {
                    dismiss()
                    return
                }
                val locationManager = ContextCompat.getSystemService(requireContext(), LocationManager::class.java)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && locationManager != null &&
                    !LocationManagerCompat.isLocationEnabled(locationManager)
                ) {
                    // The scan finds nothing with location off on these versions; f_2 kind 8
                    // goes on when the settings screen returns.
                    enableLocationLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                } else if (isBluetoothEnabled()) {
                    showScanDialog()
                }
            }
        }
    }
}
