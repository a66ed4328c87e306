package app.tasks

import app.benefits.User
import app.response.ResponseEvent
import app.util.CommonUtils
import com.norlabex.mars.beans.Event
import com.norlabex.mars.viewmodel.UserGuideViewModel
import app.network.callback.DatabaseRepository

/**
 * Fields depend on kind. For 0: EnhancedIntentService, Intent, CompletionSource. For any other
 * value: repository, User, UserGuideViewModel.
 * Kind 0 was Firebase Messaging's intent handling merged in by R8; the app builds only the other
 * kinds, and Firebase's internal service is not part of this build, so kind 0 throws.
 */
class TaskRunnable(@JvmField val target: Any?, @JvmField val user: Any?, @JvmField val kind: Int, @JvmField val viewModel: Any?) : Runnable {
    override fun run() {
        if (kind == 0) {
            throw UnsupportedOperationException("Firebase EnhancedIntentService is not part of this build")
        } else {
            val databaseRepository = target as DatabaseRepository?
            val userDetail = user as User
            val guideViewModel = viewModel as UserGuideViewModel
            userDetail.email
            databaseRepository!!.saveUser(CommonUtils.toUserEntity(userDetail))
            // postValue may be called off the main thread; observers get the event after the save
            // above.
            guideViewModel.benefitsState.postValue(Event(ResponseEvent("GET", 0, null)))
        }
    }
}
