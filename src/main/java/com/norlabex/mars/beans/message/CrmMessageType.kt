/*
 * Names two ways a message is shown: a web page popup or a web page in an activity.
 */
package com.norlabex.mars.beans.message

enum class CrmMessageType {
    MESSAGE_WEB_PAGE_POPUP,     // 網頁popup
    MESSAGE_WEB_IN_APP          // 網頁activity
}
