/*
 * Dispatches one no-argument action on a target by an integer selector, like the other action
 * runnables. Branches 0 to 5 hand the cast target to a static helper on its class. Any other
 * selector, negatives included, saves the target view model's current record through its data
 * source. A target of the wrong type throws ClassCastException in run.
 */
package androidx.camera.core.processing

import android.view.View

import androidx.camera.core.impl.DeferrableSurface
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.room.QueryInterceptorDatabase
import androidx.room.RoomTrackingLiveData

import com.google.android.material.bottomappbar.BottomAppBar
import com.norlabex.mars.viewmodel.RoastViewModel

/** Runs one of several actions on [target], chosen by [selector]. */
class SingleActionRunnable(@JvmField val target: Any, @JvmField val selector: Int) : Runnable {
    override fun run() {
        when (selector) {
            0 -> SettableSurface.d(target as DeferrableSurface)
            1 -> ContentLoadingProgressBar.c(target as ContentLoadingProgressBar)
            2 -> ProcessLifecycleOwner.a(target as ProcessLifecycleOwner)
            3 -> QueryInterceptorDatabase.g(target as QueryInterceptorDatabase)
            4 -> RoomTrackingLiveData.a(target as RoomTrackingLiveData<*>)
            5 -> BottomAppBar.a(target as View)
            else -> {
                val viewModel = target as RoastViewModel
                viewModel.dataSource.saveEntry(viewModel.record)
            }
        }
    }
}
