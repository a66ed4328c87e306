/*
 * Handles the Retrofit reply to a history detail request, and every outcome ends in a dialog on
 * frag_history_detail. Status 1 shows an info dialog; other outcomes go to showMaskedDialog with a
 * code or a message.
 */
package com.norlabex.mars.fragments

import api.ApiResponse
import com.norlabex.mars.R
import com.norlabex.mars.fragments.dialog.SimpleInfoDialogFragment
import app.response.ErrorMessages
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HistoryDetailRetrofitCallback(val fragment: frag_history_detail) : Callback<ApiResponse> {

    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        if (response.isSuccessful) {
            val body = response.body()
            // A null body counts as not OK, like any status other than 1.
            val isOk = (body?.status == 1)

            if (isOk) {
                val title = fragment.getString(R.string.sign_in_failure)
                val message = fragment.getString(R.string.action_edit_blockchain_on)
                fragment.showAlertDialog(SimpleInfoDialogFragment(title, message), "v1")

            } else {
                body?.errorList?.getOrNull(0)?.errorMsg

                val code = body?.errorList?.getOrNull(0)?.errorCode

                // The first error entry's code is passed as Int text. With no body, no error list
                // or an empty one, 9999 is used.
                code?.let {
                    frag_history_detail.showMaskedDialog(fragment, it.toInt().toString())

                } ?: run {
                    frag_history_detail.showMaskedDialog(fragment, "9999")
                }
            }

        } else {
            // A non-2xx reply passes its HTTP status, so 404 becomes "404".
            frag_history_detail.showMaskedDialog(fragment, response.code().toString())
        }
    }

    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        // A numeric exception message is mapped through ErrorMessages.httpErrorMessage and any
        // other message is shown as it is. A null message becomes the text "null".
        frag_history_detail.showMaskedDialog(
            fragment,
            t.message?.let { msg -> msg.toIntOrNull()?.let { ErrorMessages.httpErrorMessage(it, fragment.requireContext()) } ?: msg }.toString()
        )
    }
}
