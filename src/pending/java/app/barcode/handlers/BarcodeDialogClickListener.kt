package app.barcode.handlers

import android.content.DialogInterface
import com.norlabex.mars.barcode.BarcodeCaptureActivity

class BarcodeDialogClickListener(@JvmField val activity: BarcodeCaptureActivity): DialogInterface.OnClickListener
{
    // Any button closes the capture activity, since which is ignored.
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.finish()
    }
}
