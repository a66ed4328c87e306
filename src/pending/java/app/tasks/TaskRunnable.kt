package app.tasks

import android.content.Intent
import app.async.CompletionSource
import app.benefits.User
import app.response.ResponseEvent
import app.util.CommonUtils
import com.google.firebase.messaging.EnhancedIntentService
import com.norlabex.mars.beans.Event
import com.norlabex.mars.viewmodel.UserGuideViewModel
import app.network.callback.DatabaseRepository

/**
 * Fields depend on kind. For 0: EnhancedIntentService, Intent, CompletionSource. For any other
 * value: repository, User, UserGuideViewModel.
 */
class TaskRunnable(@JvmField val target: Any?, @JvmField val user: Any?, @JvmField val kind: Int, @JvmField val viewModel: Any?) : Runnable {
    override fun run() {
        if (kind == 0) {
            val service = target as EnhancedIntentService
            val completion = viewModel as CompletionSource?
            try {
                service.c(user as Intent?)
            } finally {
                // The task is completed even when handling the intent fails
                completion!!.setResult(null)
            }
        } else {
            val databaseRepository = target as DatabaseRepository?
            val userDetail = user as User
            val guideViewModel = viewModel as UserGuideViewModel
            userDetail.email
            databaseRepository!!.saveUser(CommonUtils.toUserEntity(userDetail))
            // postValue may be called off the main thread; observers get the event after the save
            // above.
            guideViewModel.benefitsState.postValue(Event<ResponseEvent<Any>>(ResponseEvent("GET", 0, null)))
        }
    }
}
