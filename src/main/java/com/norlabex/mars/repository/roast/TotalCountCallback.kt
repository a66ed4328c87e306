/*
 * Loads a PushMessageList stored under CrmRepository.messagesKey and passes it whole to
 * CrmRepository.ListCallback.onListLoaded. Success requires a 2xx response, status 1 and that key
 * in resultBody. Failures use onApiError: -2 if the key exists but no list is read, otherwise the
 * first error code or -1. HTTP and transport failures go to onHttpError.
 */
package com.norlabex.mars.repository.roast

import api.ApiResponse
import push.PushMessageList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TotalCountCallback(private val callback: CrmRepository.ListCallback) : Callback<ApiResponse> {
    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        callback.onHttpError(-1)
    }
    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        if (response.isSuccessful) {
            val listResult = response.body()
            if (listResult?.status == 1 && listResult.resultBody?.containsKey(CrmRepository.messagesKey) == true) {
                val messageList = listResult.getBody(CrmRepository.messagesKey, PushMessageList::class.java)

                if (messageList != null) {
                    val totalMsg = messageList.total?.toInt() ?: 0
                    // The list object is passed unchanged, so the callback gets its total field as
                    // sent.
                    callback.onListLoaded(messageList)
                } else {
                    callback.onApiError(-2)
                }
            } else {
                // -1 covers a null body, an empty error list and a missing code.
                callback.onApiError(listResult?.errorList?.firstOrNull()?.errorCode?.toInt() ?: -1)
            }
        } else {
            // For example, a 500 response calls onHttpError(500).
            callback.onHttpError(response.code())
        }
    }
}
