/*
 * Builder that wraps Encoding's default instance when type is 1 and Descriptor's default instance
 * for any other type; Descriptor.v passes 0.
 */
package barcode.model2;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s2_2;

public final class KeyBuilder extends j1_2 implements s2_2 {
    public KeyBuilder(int type) {
        super(type != 1 ? Descriptor.getInstance() : Encoding.getInstance());
    }
}
