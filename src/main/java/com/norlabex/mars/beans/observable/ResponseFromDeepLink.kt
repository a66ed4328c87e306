/*
 * Observable result of handling a deep link. It holds a HintAction status, an integer error code
 * and an optional error message.
 */
package com.norlabex.mars.beans.observable

import androidx.databinding.BaseObservable

class ResponseFromDeepLink(
    _status: HintAction,
    val errCode: Int,
    val errMessage: String?
) : BaseObservable() {

    val status: HintAction = _status

    enum class HintAction {
        NO_USER,
        NO_NETWORK,
        DISALLOW_ACTION,
        DISALLOW_URL,
        API_FAILURE,
        SUCCESS
    }
}
