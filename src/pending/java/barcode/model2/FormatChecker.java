/*
 * Accepts an int code only when FormatCodes.decode gives a nonzero value for it. Result2 puts the
 * shared FORMAT_CHECKER in its table, and Result2.getFormatValue decodes with the same call.
 */
package barcode.model2;

import common.FormatCodes;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r1;

public final class FormatChecker implements r1 {
    public static final FormatChecker FORMAT_CHECKER = new FormatChecker();

    public FormatChecker() {
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.r1
    public final boolean j(int value) {
        return FormatCodes.decode(value) != 0;
    }
}
