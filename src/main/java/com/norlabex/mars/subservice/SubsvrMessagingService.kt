package com.norlabex.mars.subservice

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.norlabex.mars.repository.roast.CrmRepository
import com.norlabex.mars.repository.roast.PushMessageCallback
import app.subservice.PushMessageListener

class SubsvrMessagingService : FirebaseMessagingService() {

    // The new token is not used here.
    override fun onNewToken(token: String) {
    }

    /**
     * A fetch happens only when the data map is non-empty, the message carries a notification and "messageId" is
     * present. The message is then fetched by that id rather than read from the payload.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        message.from

        /**
         * The data payload for the RemoteMessage, which is in form of Map<string,string>.
         */
        val msgPayload = message.data
        if (msgPayload.isNotEmpty()) {
            if (message.notification != null) {
                val msgId = message.data["messageId"]
                if (msgId != null) {
                    val listener = PushMessageListener(this)
                    CrmRepository.api.getMessageById(msgId)
                        ?.enqueue(PushMessageCallback(listener))
                }
            }
        }
    }
}
