package androidx.camera.core.processing

import app.benefits.MemberBenefitsHolder
import app.entity.LocalRecordEntity
import app.network.callback.DatabaseRepository

import com.norlabex.mars.viewmodel.HistoryListUsePagingViewModel

// Selectors 0 to 4 and 6 reach classes this build lacks (CameraX, window sidecar, ML Kit
// providers, an intent handler) or members the view models no longer have; the app builds only
// selector 5, so these throw.
private fun notBuilt(what: String): Nothing =
    throw UnsupportedOperationException("$what is not part of this build")

/** Runs one of several actions on [target] with [argument], chosen by [selector]. */
class MixedActionRunnable(@JvmField val selector: Int, @JvmField val target: Any, @JvmField val argument: Any) :
    Runnable {
    override fun run() {
        when (selector) {
            0 -> notBuilt("CameraX SurfaceProcessorWithExecutor")
            1 -> notBuilt("Window sidecar layout callback")
            // ML Kit queued ModelOptions providers until their result set existed.
            2 -> notBuilt("ML Kit ProviderSet")
            // The target was unused for this selector. Only an Intent was handled.
            3 -> notBuilt("handlers.IntentHandler")
            // Selector 4 was the same save as 5, on a RoastRecordViewModel this app does not have.
            4 -> notBuilt("RoastRecordViewModel")
            5 -> {
                (target as HistoryListUsePagingViewModel).dataSource.saveEntry(argument as LocalRecordEntity)
            }
            // Was a cached-entry lookup into RoastViewModel.record with maxRecordCount, members
            // RoastViewModel no longer has.
            6 -> notBuilt("RoastViewModel cached-entry lookup")
            else -> {
                val repository = target as DatabaseRepository
                val holder = argument as MemberBenefitsHolder
                // The list is built before the database is touched, so a failed conversion leaves
                // the old rows in place.
                val benefits = holder.toMemberBenefitsList()
                // Delete runs before insert, so the table holds exactly the new benefits
                // afterward (getLocalRecordDao is the database's MemberBenefitsDao).
                repository.database.localRecordDao.apply {
                    deleteAll()
                    insertAll(benefits)
                }
            }
        }
    }
}
