/*
 * Accepts only the values 0, 1 and 2; it rejects negatives and anything above 2. Candidate lists
 * the shared INSTANCE in the table that its v method builds.
 */
package barcode.model2;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r1;

public final class LevelVerifier implements r1 {
    public static final LevelVerifier INSTANCE;

    static {
        LevelVerifier verifier = new LevelVerifier();
        INSTANCE = verifier;
    }

    public LevelVerifier() {
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.r1
    public final boolean j(int value) {
        return value == 0 || value == 1 || value == 2;
    }
}
