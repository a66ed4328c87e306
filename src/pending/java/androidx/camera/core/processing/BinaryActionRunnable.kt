/*
 * Dispatches one two-input action per selector: surface processing, a database call, finishing a
 * scheduled job, delivering an event, replacing stored push messages, or saving or looking up a
 * record. The caller fixes selector, target and argument at construction. run casts both objects
 * to the branch's types, so a wrong pairing throws ClassCastException only when run.
 */
package androidx.camera.core.processing

import android.app.job.JobParameters

import androidx.camera.core.SurfaceRequest
import androidx.room.QueryInterceptorDatabase

import app.entity.LocalRecordEntity
import app.entity.RemoteKeyEntity
import events.EventReceiver
import events.PublishedEvent
import push.PushMessageList
import app.network.callback.DatabaseRepository

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.norlabex.mars.viewmodel.RoastRecordViewModel
import com.norlabex.mars.viewmodel.RoastViewModel

/** Runs one of several actions on [target] with [argument], chosen by [selector]. */
class BinaryActionRunnable(@JvmField val selector: Int, @JvmField val target: Any, @JvmField val argument: Any) :
    Runnable {
    override fun run() {
        when (selector) {
            0 -> DefaultSurfaceProcessor.c(
                target as DefaultSurfaceProcessor,
                argument as SurfaceRequest
            )
            1 -> QueryInterceptorDatabase.l(target as QueryInterceptorDatabase, argument as String)
            // Passing false to jobFinished tells the job scheduler that the finished job does not
            // need rescheduling.
            2 -> {
                (target as JobInfoSchedulerService).jobFinished(argument as JobParameters, false)
            }

            3 -> {
                // Only the entry's key is used, as the event receiver; the entry's value is
                // ignored.
                val entry = target as Map.Entry<*, *>
                ((entry.key) as EventReceiver).onEvent(argument as PublishedEvent)
            }

            4 -> {
                val repository = target as DatabaseRepository
                val pushMessages = (argument as PushMessageList).content
                // Delete runs before insert, so the push message table holds exactly the new
                // content afterward. The remote key row under "pushMessage" is written after both.
                repository.database.apply {
                    pushMessageDao.deleteAll()
                    pushMessageDao.insertAll(pushMessages)
                    remoteKeysDao.insert(RemoteKeyEntity("pushMessage", null, 1))
                }
            }

            5 -> {
                val viewModel = target as RoastRecordViewModel
                viewModel.dataSource.saveEntry(argument as LocalRecordEntity)
            }

            else -> {
                val viewModel = target as RoastViewModel
                val entity = argument as LocalRecordEntity
                // record is reassigned to whatever findCachedEntry returns for this entity and the
                // view model's maxRecordCount.
                viewModel.apply {
                    record = dataSource.findCachedEntry(
                        entity,
                        maxRecordCount,
                    )
                }
            }
        }
    }
}
