/*
 * Unlike PushMessageList, every field here is required and non-null, and paging travels in a
 * PageModel.
 */
package push

import com.norlabex.mars.persistence.entity.PushMessage

data class ResponsePushMessagesList(
    val total: Int,
    val content: List<PushMessage>,
    val pageModel: PageModel,
    val listRead: Boolean
)
