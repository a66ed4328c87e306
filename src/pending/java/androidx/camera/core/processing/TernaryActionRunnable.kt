/*
 * Dispatches one three-input action by selector: an image processing request with its completer,
 * or inserting a record and then clearing its id from an uploading set. The three object fields
 * are cast per branch, so their roles shift with the selector.
 */
package androidx.camera.core.processing

import androidx.camera.core.ImageProcessor
import androidx.concurrent.futures.CallbackToFutureAdapter

import app.dao.RecordDao
import app.entity.LocalRecordEntity
import sync.ProfileDaoImpl

import com.norlabex.mars.viewmodel.UploadViewModel

/** Runs one of several actions on [target], [argument] and [extra], chosen by [selector]. */
class TernaryActionRunnable(@JvmField val target: Any, @JvmField val argument: Any, @JvmField val selector: Int, @JvmField val extra: Any) :
    Runnable {
    override fun run() {
        when (selector) {
            0 -> {
                InternalImageProcessor.a(
                    extra as ImageProcessor.Request,
                    target as InternalImageProcessor,
                    argument as CallbackToFutureAdapter.Completer<Any>
                )
            }
            1 -> {
                (target as ProfileDaoImpl).apply {
                    val record = extra as LocalRecordEntity
                    (argument as RecordDao).insert(record)
                    // The id is cleared only after insert returns, so the record stays marked as
                    // uploading for the whole write. If insert throws, the id stays in the set.
                    owner.uploadingIds.remove(record.id)
                }
            }
            else -> {
                val entity = extra as LocalRecordEntity
                (target as RecordDao).insert(entity)
                (argument as UploadViewModel).uploadingIds.remove(entity.id)
            }
        }
    }
}
