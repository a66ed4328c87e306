package app.dispatch

import android.content.Context
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.`MultiInstanceInvalidationClient$callback$1`
import app.benefits.User
import app.callback.ResultCallback
import app.entity.LocalRecordEntity
import app.network.callback.DatabaseRepository
import app.subservice.BeanWeightSpinnerListener
import app.tasks.Task
import app.util.CommonUtils
import com.norlabex.mars.beans.AppRoastProfile
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.roast.ProfileRole
import com.norlabex.mars.persistence.entity.PushMessage
import com.norlabex.mars.viewmodel.AccountFormViewModel
import com.norlabex.mars.viewmodel.ProfileUpdateCallback
import com.norlabex.mars.viewmodel.RoastViewModel
import java.util.stream.Collectors

/**
 * Runs one of several deferred actions, selected by [id], on the two given arguments.
 */
class SwitchRunnable(private val id: Int, private val first: Any?, private val second: Any?) : Runnable {
    override fun run() {
        // Each id expects specific argument types. A mismatch throws ClassCastException at the
        // cast.
        when (id) {
            3 -> {
                val task = first as Task
                val callback = second as ResultCallback
                // Any exception from the task goes to the callback instead of escaping run.
                try {
                    callback.setResult(task.compute())
                } catch (e: Exception) {
                    callback.setException(e)
                }
            }
            9 -> {
                val v = first as RoastViewModel
                val entry = second as LocalRecordEntity
                // The current index is read first because the cached-entry lookup depends on it.
                val index = v.currentIndex()
                v.cachedEntry = v.dataSource.findCachedEntry(entry, index)
                v.dataSource.saveSetting("user_results")
            }
            8 -> (first as RoastViewModel)
                .applyProfile(second as AppRoastProfile)
            6 -> {
                val callback = first as ProfileUpdateCallback
                val record = second as LocalRecordEntity
                callback.viewModel.dataSource.saveEntry(record)
            }
            7 -> {
                val repo = first as DatabaseRepository
                val msg = second as PushMessage
                repo.database.pushMessageDao().insert(msg)
            }
            5 -> {
                val vm = first as AccountFormViewModel
                val context = second as Context
                vm.dataSource.clearAllUserData(context)
                // postValue is used because it can be called from any thread, and this may run off
                // the main thread.
                vm.loading.postValue(false)
                vm.canEdit.postValue(false)
            }
            2 -> {
                `MultiInstanceInvalidationClient$callback$1`
                    .m0(first as MultiInstanceInvalidationClient, second as Array<String>)
            }
            // Each list item is converted through BeanWeightSpinnerListener into a new list, then
            // saved with the User role and the R1 model.
            4 -> {
                (first as DatabaseRepository)
                    .saveDeviceRecords(
                        ProfileRole.User,
                        DeviceModel.R1,
                        (second as List<*>)
                            .stream()
                            .map(BeanWeightSpinnerListener())
                            .collect(Collectors.toList())
                    )
            }
            1 -> {
                ProfileInstallerInitializer
                    .a(first as ProfileInstallerInitializer, second as Context)
            }
            0 -> {
                val detectViolations = first as FragmentStrictMode.Policy
                val violation = second as Violation
                FragmentStrictMode.b(detectViolations, violation)
            }
            else -> {
                val repo = first as DatabaseRepository
                val user = second as User
                user.email
                repo.saveUser(CommonUtils.toUserEntity(user))
            }
        }
    }
}
