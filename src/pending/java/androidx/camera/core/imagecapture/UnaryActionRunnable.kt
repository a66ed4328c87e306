/*
 * Dispatches one no-argument action on target by an integer selector, so one Runnable class can
 * serve several call sites. Each branch casts target to its own type, so a mismatched pair throws
 * ClassCastException when run, not when built.
 */
package androidx.camera.core.imagecapture

import androidx.fragment.app.Fragment
import androidx.lifecycle.ComputableLiveData
import androidx.room.AutoCloser
import androidx.room.QueryInterceptorDatabase
import androidx.room.QueryInterceptorStatement

import com.norlabex.mars.viewmodel.RoastViewModel

/** Runs one of several actions on [target], chosen by [selector]. */
class UnaryActionRunnable(@JvmField val target: Any, @JvmField val selector: Int) : Runnable {
    override fun run() {
        when (selector) {
            0 -> (target as TakePictureManager).issueNextRequest()
            1 -> Fragment.A(target as Fragment)
            2 -> ComputableLiveData.b(target as ComputableLiveData<*>)
            3 -> AutoCloser.a(target as AutoCloser)
            4 -> QueryInterceptorDatabase.h(target as QueryInterceptorDatabase)
            5 -> QueryInterceptorStatement.c(target as QueryInterceptorStatement)
            else -> {
                val viewModel = target as RoastViewModel
                // Any selector above 5, or below 0, lands here and saves the view model's current
                // record through its own data source.
                viewModel.dataSource.saveEntry(viewModel.record)
            }
        }
    }
}
