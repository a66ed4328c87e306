// Stand-in for ML Kit's BarcodeScanning (its detector, libbarhopper, is native Android code that can't run on this JVM): clients read barcodes with ZXing.
package com.google.mlkit.vision.barcode;

/** Hands out barcode scanners that read the formats the options name. */
public class BarcodeScanning {

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new ZxingBarcodeScanner(options.formats());
    }
}
