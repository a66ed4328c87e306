package com.norlabex.mars.repository.roast

/**
 * Keeps HTTP-level failures apart from error codes carried inside a response body.
 */
interface ResultErrorHandler {
    fun onHttpError(code: Int)

    fun onApiError(code: Int)
}
