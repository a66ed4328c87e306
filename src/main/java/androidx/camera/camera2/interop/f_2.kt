package androidx.camera.camera2.interop

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.norlabex.mars.fragments.dialog.RequestBleEnableDialog

/**
 * Activity-result dispatcher for screens that started another activity: kind picks the screen
 * that asked. Kinds 4, 6 and 8 belong to RequestBleEnableDialog: 4 is the system "turn Bluetooth
 * on" request, whose outcome the dialog's adapter-state receiver already handles; 6 and 8 come
 * back from the Bluetooth and location settings screens and go on to the device scan once
 * Bluetooth is on (isBluetoothEnabled asks for it again otherwise).
 */
class f_2(private val target: Any, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            4 -> Unit
            6, 8 -> with(target as RequestBleEnableDialog) {
                if (isAdded && isBluetoothEnabled()) {
                    showScanDialog()
                }
            }
        }
    }
}
