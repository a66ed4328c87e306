/*
 * Holds the query for one page of push messages, defaulting to en_US, Server.api, page 0, size 10,
 * visible true and a DESC SortSpec.
 */
package push

import com.norlabex.mars.beans.auth.LocaleLanguageCode
import com.norlabex.mars.beans.sandbox.Server
import com.norlabex.mars.beans.sandbox.Sort
import roast.sort.SortSpec

data class GetPushMsgPageData(
    var languageCode: LocaleLanguageCode = LocaleLanguageCode.en_US,
    var serverName: Server? = Server.api,
    var mobileMac: String? = null,
    val page: Int = 0,
    val size: Int = 10,
    val visible: Boolean = true,
    var sortMap: SortSpec = SortSpec(
        Sort.DESC, null, null
    )
)
