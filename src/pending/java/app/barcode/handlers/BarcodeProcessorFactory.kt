/*
 * For every barcode it is handed, returns a new BarcodeProcessor built from the stored context and
 * ignores the barcode.
 */
package app.barcode.handlers

import android.content.Context
import com.google.android.gms.vision.barcode.Barcode
import com.norlabex.mars.barcode.BarcodeProcessor
import e5.d_2

class BarcodeProcessorFactory(@JvmField val mContext: Context) : d_2.a_2<Barcode> {
    override fun a(barcode: Barcode): BarcodeProcessor = BarcodeProcessor(mContext)
}
