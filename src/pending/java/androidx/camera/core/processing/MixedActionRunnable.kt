package androidx.camera.core.processing

import android.content.Intent

import androidx.camera.core.SurfaceRequest
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo

import app.benefits.MemberBenefitsHolder
import app.entity.LocalRecordEntity
import handlers.IntentHandler
import app.network.callback.DatabaseRepository

import com.norlabex.mars.viewmodel.HistoryListUsePagingViewModel
import com.norlabex.mars.viewmodel.RoastRecordViewModel
import com.norlabex.mars.viewmodel.RoastViewModel

import options.ModelOptions

import providers.ProviderSet

/** Runs one of several actions on [target] with [argument], chosen by [selector]. */
class MixedActionRunnable(@JvmField val selector: Int, @JvmField val target: Any, @JvmField val argument: Any) :
    Runnable {
    override fun run() {
        when (selector) {
            0 -> {
                val surfaceRequest = argument as SurfaceRequest
                SurfaceProcessorWithExecutor.a(target as SurfaceProcessorWithExecutor, surfaceRequest)
            }
            1 -> SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(
                target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper,
                argument as WindowLayoutInfo
            )
            2 -> {
                val providerSet = target as ProviderSet
                val modelOptions = argument as ModelOptions
                // Queue the provider until the result set exists, then add its value directly
                synchronized(providerSet) {
                    // The null check and the add happen under one lock, so they cannot be split by
                    // another holder of providerSet's monitor.
                    if (providerSet.result == null) {
                        providerSet.pending.add(modelOptions)
                    } else {
                        // get() is called only on this path. Queued options are stored without
                        // being evaluated.
                        providerSet.result?.add(modelOptions.get())
                    }
                }
            }
            // The target is unused for this selector. Only the Intent is handled.
            3 -> IntentHandler.handle(argument as Intent)
            4 -> {
                val entity = argument as LocalRecordEntity
                (target as RoastRecordViewModel).dataSource.saveEntry(entity)
            }
            // Selectors 4 and 5 do the same save on different view model types.
            5 -> {
                (target as HistoryListUsePagingViewModel).dataSource.saveEntry(argument as LocalRecordEntity)
            }
            6 -> {
                // This is the same lookup as the default branch of BinaryActionRunnable.
                val viewModel = target as RoastViewModel
                val entity = argument as LocalRecordEntity
                viewModel.apply {
                    record = dataSource.findCachedEntry(
                        entity,
                        maxRecordCount,
                    )
                }
            }
            else -> {
                val repository = target as DatabaseRepository
                val holder = argument as MemberBenefitsHolder
                // The list is built before the database is touched, so a failed conversion leaves
                // the old rows in place.
                val benefits = holder.toMemberBenefitsList()
                // Delete runs before insert, so the table holds exactly the new benefits
                // afterward.
                repository.database.apply {
                    memberBenefitsDao.deleteAll()
                    memberBenefitsDao.insertAll(benefits)
                }
            }
        }
    }
}
