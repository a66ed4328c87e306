package app.dispatch

import android.content.Context
import androidx.profileinstaller.ProfileInstaller
import com.google.android.gms.tasks.TaskCompletionSource
import app.benefits.User
import app.entity.LocalRecordEntity
import app.network.callback.DatabaseRepository
import app.util.CommonUtils
import com.norlabex.mars.beans.AppRoastProfile
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.roast.ProfileRole
import com.norlabex.mars.beans.roast.Profile
import com.norlabex.mars.persistence.entity.PushMessage
import com.norlabex.mars.viewmodel.AccountFormViewModel
import com.norlabex.mars.viewmodel.ProfileUpdateCallback
import com.norlabex.mars.viewmodel.RoastViewModel
import java.util.concurrent.Callable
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
                val task = first as Callable<*>
                @Suppress("UNCHECKED_CAST")
                val callback = second as TaskCompletionSource<Any?>
                // Any exception from the task goes to the callback instead of escaping run.
                try {
                    callback.setResult(task.call())
                } catch (e: Exception) {
                    callback.setException(e)
                }
            }
            9 -> {
                val v = first as RoastViewModel
                val entry = second as LocalRecordEntity
                // The record cap is read first because the store keeps only that many records.
                val index = RoastViewModel.getGroupHeatLimit(v)
                v.uploadRecord = v.dataSource.findCachedEntry(entry, index)
                v.dataSource.saveSetting("user_results")
            }
            8 -> (first as RoastViewModel)
                .setProfile(second as AppRoastProfile)
            6 -> {
                val callback = first as ProfileUpdateCallback
                val record = second as LocalRecordEntity
                callback.viewModel.dataSource.saveEntry(record)
            }
            7 -> {
                val repo = first as DatabaseRepository
                val msg = second as PushMessage
                repo.database.localProfileDao.insert(msg)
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
            // Kinds 2 (Room's multi-instance invalidation callback) and 0 (FragmentStrictMode's
            // violation listener) were library lambdas merged here; both call members that are
            // internal to those libraries, and no caller in the app uses these kinds.
            /* 2 -> {
                `MultiInstanceInvalidationClient$callback$1`
                    .m0(first as MultiInstanceInvalidationClient, second as Array<String>)
            } */
            // Each list item (a Profile) is converted into a LocalProfileEntity, then
            // saved with the User role and the R1 model.
            4 -> {
                (first as DatabaseRepository)
                    .saveDeviceRecords(
                        ProfileRole.User,
                        DeviceModel.R1,
                        (second as List<*>)
                            .stream()
                            .map { CommonUtils.toProfileRecord(it as Profile, ProfileRole.User) }
                            .collect(Collectors.toList())
                    )
            }
            1 -> {
                // first is the ProfileInstallerInitializer that scheduled the write.
                ProfileInstaller.writeProfile(second as Context)
            }
            /* 0 -> {
                val detectViolations = first as FragmentStrictMode.Policy
                val violation = second as Violation
                FragmentStrictMode.b(detectViolations, violation)
            } */
            else -> {
                val repo = first as DatabaseRepository
                val user = second as User
                user.email
                repo.saveUser(CommonUtils.toUserEntity(user))
            }
        }
    }
}
