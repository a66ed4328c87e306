package app.barcode.handlers

import android.content.DialogInterface
import android.app.Activity

class BarcodeDialogClickListener(@JvmField val activity: Activity): DialogInterface.OnClickListener
{
    // Any button closes the activity showing the dialog, since which is ignored.
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.finish()
    }
}
