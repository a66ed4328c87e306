/*
 * Bindable event that adds an ErrorType. The code defaults to 0, and msg must be given.
 */
package app.response

import androidx.databinding.BaseObservable
import com.norlabex.mars.beans.observable.ErrorType

data class ResponseEventV2(
    val event: String?,
    val errorType: ErrorType,
    val code: Int = 0,
    val msg: String?
) : BaseObservable()
