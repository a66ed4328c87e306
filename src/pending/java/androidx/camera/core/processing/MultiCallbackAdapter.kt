/*
 * One adapter object implements several callback interfaces over the same two fields, host and
 * payload. Each callback casts them to the types it needs, so an instance works only as the
 * callback its host and payload were built for. The callbacks are a swipe refresh that reruns a
 * profile search, a future resolver for surface processing, task continuations that drop a pending
 * request or pass an intent on, navigation item selection, and a run action that opens firmware
 * update after a download.
 */
package androidx.camera.core.processing

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.clj.fastble.data.BleDevice
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.EnhancedIntentService
import com.norlabex.mars.Common
import com.norlabex.mars.beans.FirmwareInfo
import com.norlabex.mars.beans.roast.GetSearchByPaging
import com.norlabex.mars.fragments.FragOfficialProfilesList
import com.norlabex.mars.subactivity.ConnectDeviceActivity
import com.norlabex.mars.subactivity.FirmwareUpdateActivity

import tasks.BaseDialogFragment
import tasks.PendingTask
import tasks.TaskContinuation

import callbacks.Action

import handlers.RequestRegistry

import java.io.File

/** Serves as one of several callbacks; which one depends on the types of [host] and [payload]. */
class MultiCallbackAdapter(@JvmField val host: Any, @JvmField val payload: Any) :
    SwipeRefreshLayout.OnRefreshListener,
    CallbackToFutureAdapter.Resolver<Any>,
    TaskContinuation,
    Action,
    BaseDialogFragment,
    NavigationView.OnNavigationItemSelectedListener {
    override fun onRefresh() {
        FragOfficialProfilesList.runSearch(host as FragOfficialProfilesList, payload as GetSearchByPaging)
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any? =
        DefaultSurfaceProcessor.b(
            host as DefaultSurfaceProcessor, payload as ShaderProvider, completer
        )

    /**
     * Locks on the registry while removing the payload key from pending, then returns the task t
     * unchanged to the continuation.
     */
    override fun removeEntry(t: PendingTask): Any =
        (host as RequestRegistry).let {
            synchronized(it) {
                it.pending.remove(payload as String)
                t
            }
        }

    override fun onComplete(t: PendingTask) {
        (host as EnhancedIntentService).a(payload as Intent)
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean =
        NavigationUI.b(host as NavController, payload as NavigationView, menuItem)

    override fun run() {
        (host as ConnectDeviceActivity).apply {
            val localPath = payload as File
            Toast.makeText(this, "Complete Downloaded", Toast.LENGTH_SHORT).show()
            // bleDevice must be non-null here, or !! throws NullPointerException before any intent
            // is built.
            firmwareInfo.setMacAddress(bleDevice!!.mac.toString())
            firmwareInfo.newPath = localPath.toString()

            // The bundle carries the downloaded file path and the device MAC address, read back
            // from firmwareInfo just after they are set above.
            val intent = Intent(this, FirmwareUpdateActivity::class.java).apply {
                putExtra(
                    Common.keyBundle,
                    Bundle().apply {
                        putString(Common.keyFirmware, firmwareInfo.newPath)
                        putString(Common.keyDevice, firmwareInfo.macAddress)
                    },
                )
            }
            startActivityForResult(intent, 679)
        }
    }
}
