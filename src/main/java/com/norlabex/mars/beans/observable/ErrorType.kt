package com.norlabex.mars.beans.observable

enum class ErrorType {
    HTTP_FAILURE,   // HTTP訊息錯誤, For example url not found
    API_FAILURE,    // 呼叫server API服務錯誤
    /**
     * Covers failures that are neither HTTP nor server API errors.
     */
    ORTHER
}
