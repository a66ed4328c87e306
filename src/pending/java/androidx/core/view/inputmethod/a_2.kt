/*
 * Adapts one stored object to seven callback interfaces. Each callback casts the target e to the
 * type it needs and forwards the call, so an instance only works for callbacks whose cast matches
 * e; the others throw ClassCastException. The int c is read only by method c, where 3 releases a
 * latch and any other value parses a result Bundle.
 */
package androidx.core.view.inputmethod

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.CancellationSignal
import androidx.fragment.app.SpecialEffectsController
import com.hbb20.CountryCodePicker
import com.norlabex.mars.R
import com.norlabex.mars.fragments.FragUserAccount
import com.norlabex.mars.fragments.dialog.RequestBleEnableDialog
import d5.b_2
import d5.h_2
import java.io.IOException
import java.util.concurrent.CountDownLatch
import k9.c
import la.l_2

/** Forwards several listener callbacks to the wrapped object [e]; [c] selects the behaviour of [c]. */
class a_2(@JvmField val e: Any?, @JvmField val c: Int) :
    InputConnectionCompat.OnCommitContentListener,
    CancellationSignal.OnCancelListener,
    m6.a_2.a_3,
    b_2,
    CountryCodePicker.g,
    ActivityResultCallback<ActivityResult>,
    c
{
    // Returns the result of the static InputConnectionCompat.a, with e passed as the target View.
    override fun onCommitContent(
        inputContentInfo: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?
    ): Boolean = InputConnectionCompat.a(e as View, inputContentInfo, flags, opts)

    override fun onCancel() {
        SpecialEffectsController.Operation.a(e as SpecialEffectsController.Operation)
    }

    override fun accept(it: Any?) {
        (e as l_2<Any?, *>).invoke(it)
    }

    // Reads the supplier's value, casts it to r5.a_2 and stores it through field b of e.
    override fun a(optionsSupplier: m6.b_2) {
        (e as r5.c).b.set(optionsSupplier.get() as r5.a_2)
    }

    // True marks the phone as empty and colours its text red_192; false clears the mark and uses
    // black_F0.
    override fun b(flag: Boolean) {
        val target = e as FragUserAccount
        if (flag) {
            target.mViewModel.phoneEmpty = true
            target.edPhone.setTextColor(target.requireContext().getColor(R.color.red_192))
        } else {
            target.mViewModel.phoneEmpty = false
            target.edPhone.setTextColor(target.requireContext().getColor(R.color.black_F0))
        }
    }

    @Throws(IOException::class)
    override fun c(task: h_2): Any? {
        // When c is 3 the task is ignored and the latch counts down once; any other c reads the
        // task's Bundle.
        when (c) {
            3 -> {
                (e as CountDownLatch).countDown()
                return null
            }
            else -> {
                // A null result is reported as SERVICE_NOT_AVAILABLE; a value that is not a Bundle
                // fails the cast.
                val extras: Bundle = task.l() as Bundle? ?: throw IOException("SERVICE_NOT_AVAILABLE")
                var registrationId = extras.getString("registration_id")
                // If registration_id is missing, the unregistered value is returned instead; the
                // error key is only read when both are missing.
                if (registrationId == null) {
                    registrationId = extras.getString("unregistered")
                    if (registrationId == null) {
                        val err = extras.getString("error")
                        // RST becomes INSTANCE_ID_RESET, any other error text becomes the message,
                        // and no error at all falls back to SERVICE_NOT_AVAILABLE.
                        if ("RST" == err) {
                            throw IOException("INSTANCE_ID_RESET")
                        } else if (err != null) {
                            throw IOException(err)
                        } else {
                            extras.toString()
                            Throwable()
                            throw IOException("SERVICE_NOT_AVAILABLE")
                        }
                    }
                }
                return registrationId
            }
        }
    }

    // The result is ignored and Bluetooth is checked again: if it is on, the scan dialog is shown;
    // otherwise enabling is requested again through enableLocationLauncher.
    override fun onActivityResult(result: ActivityResult) {
        val dialog = e as RequestBleEnableDialog
        if (dialog.isBluetoothEnabled) {
            dialog.showScanDialog()
        } else {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            dialog.enableLocationLauncher.launch(enableBtIntent)
        }
    }

}
