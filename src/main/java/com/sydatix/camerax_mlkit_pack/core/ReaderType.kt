package com.sydatix.camerax_mlkit_pack.core

import com.google.mlkit.vision.barcode.common.Barcode

/**
 * Barcode kinds a scan can be limited to. [format] is ML Kit's bit flag for the kind, so several
 * kinds are combined by OR-ing their flags (see scanning.ScanFormatOptions).
 */
enum class ReaderType(val format: Int) {
    FORMAT_QR_CODE(Barcode.FORMAT_QR_CODE),
    FORMAT_EAN_8(Barcode.FORMAT_EAN_8),
    FORMAT_EAN_13(Barcode.FORMAT_EAN_13),
    FORMAT_UPC_E(Barcode.FORMAT_UPC_E),
    FORMAT_UPC_A(Barcode.FORMAT_UPC_A),
    FORMAT_AZTEC(Barcode.FORMAT_AZTEC),
    FORMAT_CODE_128(Barcode.FORMAT_CODE_128),
    FORMAT_DATA_MATRIX(Barcode.FORMAT_DATA_MATRIX),
}
