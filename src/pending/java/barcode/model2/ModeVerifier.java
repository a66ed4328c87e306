/*
 * Accepts exactly the codes 0 through 3. The ladder turns 0..3 into 1..4 and any other value into
 * 0, and only 0 is rejected, so 3 passes while 4 or -1 fail. Descriptor lists the shared INSTANCE
 * in its table.
 */
package barcode.model2;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r1;

public final class ModeVerifier implements r1 {
    public static final ModeVerifier INSTANCE;

    static {
        INSTANCE = new ModeVerifier();
    }

    public ModeVerifier() {
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.r1
    public final boolean j(int value) {
        int i3 = 1;
        if (value != 0) {
            i3 = 2;
            if (value != 1) {
                i3 = 3;
                if (value != 2) {
                    i3 = 4;
                    if (value != 3) {
                        i3 = 0;
                    }
                }
            }
        }
        return i3 != 0;
    }
}
