/*
 * Receives CrmRepository push callbacks and turns them into app state. A message is stamped,
 * trimmed and saved on the application's disk executor, and AppContainer's LiveData flags are
 * raised. Either kind of error sets networkState to false. The save runs off the calling thread
 * but the postValue calls run at once, so observers may see the flags before the row is stored.
 */
package app.subservice

import container.AppContainer
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.persistence.entity.PushMessage
import com.norlabex.mars.repository.roast.CrmRepository
import com.norlabex.mars.subservice.SubsvrMessagingService
import java.util.Date

/**
 * 推送監聽器
 * 監聽推送訊息、Http Error、Api Error 事件
 */
class PushMessageListener(val subservice: SubsvrMessagingService) :
    CrmRepository.PushMessageCallback {
    override fun onMessage(pushMessage: PushMessage) {
        // The receive time overwrites any timestamp the message arrived with.
        pushMessage.createTimestamp = Date().time
        pushMessage.content = pushMessage.content?.trim()

        subservice.application.let {
            (it as MarsApplication).appState.diskExecutor.execute {
                // Stored through the database's PushMessageDao (its getLocalProfileDao getter).
                it.getRepository().database.localProfileDao.insert(pushMessage)
            }

            AppContainer.getInstance().networkState.postValue(true)
            // An unread message lights FragHome's inbox badge until the inbox is opened.
            if (!pushMessage.read) AppContainer.getInstance().unReadPushState.postValue(true)
        }
    }

    override fun onHttpError(logCode: Int) {
        AppContainer.getInstance().networkState.postValue(false)
    }

    override fun onApiError(logCode: Int) {
        AppContainer.getInstance().networkState.postValue(false)
    }

}
