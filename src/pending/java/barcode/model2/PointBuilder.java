/*
 * Builder over Size2's default instance. Both constructors pass the same instance, and Size2.v
 * creates it with the int form and 0.
 */
package barcode.model2;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s2_2;

public final class PointBuilder extends j1_2 implements s2_2 {
    public PointBuilder() {
        super(Size2.getDefaultInstance());
    }

    public PointBuilder(int i) {
        super(Size2.getDefaultInstance());
    }
}
