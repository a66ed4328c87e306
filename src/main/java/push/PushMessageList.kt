/*
 * Holds a nullable total and message list, plus a read flag defaulting to false.
 */
package push

import com.norlabex.mars.persistence.entity.PushMessage

data class PushMessageList(
    val total: Int? = null,
    val content: List<PushMessage>? = null,
    val listRead: Boolean = false
)
