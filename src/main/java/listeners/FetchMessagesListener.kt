package listeners

import com.norlabex.mars.MarsApplication
import com.norlabex.mars.repository.roast.CrmRepository
import com.norlabex.mars.subservice.SubsvrDB
import push.PushMessageList

/**
 * Stores a page of push messages fetched by SubsvrDB (the signed-in user's list or the guest
 * page) in the local message table, on the disk executor. Failures are only logged.
 */
class FetchMessagesListener(private val service: SubsvrDB) : CrmRepository.ListCallback {

    override fun onListLoaded(list: PushMessageList) {
        val messages = list.content ?: return
        val app = service.application as MarsApplication
        // The database's PushMessageDao is reached through its getLocalProfileDao getter.
        app.appState.diskExecutor.execute { app.getDatabase().localProfileDao.insertAll(messages) }
    }

    override fun onHttpError(code: Int) {
        service.logger.writeD("message list http error $code")
    }

    override fun onApiError(code: Int) {
        service.logger.writeD("message list api error $code")
    }
}
