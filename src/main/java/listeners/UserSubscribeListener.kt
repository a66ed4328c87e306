package listeners

import android.util.Log
import com.norlabex.mars.repository.roast.CrmRepository

/**
 * Outcome of subscribing this device to a push topic (user or guest). Only logged: a failed
 * subscription is tried again the next time SubsvrDB sends the request.
 */
class UserSubscribeListener : CrmRepository.SuccessCallback {

    override fun onSuccess() {
        Log.d(TAG, "topic subscribed")
    }

    override fun onHttpError(code: Int) {
        Log.w(TAG, "topic subscribe http error $code")
    }

    override fun onApiError(code: Int) {
        Log.w(TAG, "topic subscribe api error $code")
    }

    private companion object {
        const val TAG = "SubsvrDB"
    }
}
