/*
 * Dialog button listener that dismisses the dialog whichever button was pressed.
 */
package com.norlabex.mars.fragments.dialog

import android.content.DialogInterface

class DismissOnClickListener() : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
