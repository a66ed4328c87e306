package app.response

import androidx.databinding.BaseObservable

/**
 * Bindable event. code is 0 and msg null unless the caller passes them.
 */
class ResponseEvent(val event: String?, val code: Int = 0, val msg: String? = null) : BaseObservable()
