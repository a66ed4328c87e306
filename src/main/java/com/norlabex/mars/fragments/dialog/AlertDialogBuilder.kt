package com.norlabex.mars.fragments.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog

/**
 * Builder for the app's custom-view alert dialogs: the window background is made transparent so
 * the view set with setView draws its own rounded card.
 */
class AlertDialogBuilder(context: Context) : AlertDialog.Builder(context) {

    override fun create(): AlertDialog {
        val dialog = super.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    companion object {
        /**
         * Sizes a shown dialog's window to ratio of the screen width; the height wraps the content.
         */
        @JvmStatic
        fun applyWidthRatio(dialog: AlertDialog, ratio: Double) {
            val width = (dialog.context.resources.displayMetrics.widthPixels * ratio).toInt()
            dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
