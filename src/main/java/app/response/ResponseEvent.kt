package app.response

import androidx.databinding.BaseObservable

/**
 * Bindable event. code is 0 unless the caller passes one.
 */
class ResponseEvent(val event: String?, val code: Int = 0, val msg: String?) : BaseObservable()
