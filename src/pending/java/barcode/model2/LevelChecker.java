/*
 * Accepts an int only when CommonUtils.decodeEnum gives a nonzero value for it. Result2 lists
 * INSTANCE in its table, and Result2.getRank decodes the level field the same way.
 */
package barcode.model2;

import app.util.CommonUtils;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r1;

public final class LevelChecker implements r1 {
    public static final LevelChecker INSTANCE = new LevelChecker();

    public LevelChecker() {
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.r1
    public final boolean j(int value) {
        return CommonUtils.decodeEnum(value) != 0;
    }
}
