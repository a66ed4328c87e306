/*
 * Builder over Result2's default instance. Both constructors pass the same instance, and Result2.v
 * creates it with the int form and 0.
 */
package barcode.model2;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s2_2;

public final class ResultBuilder extends j1_2  implements s2_2 {
    public ResultBuilder() {
        super(Result2.getDefaultInstance());
    }

    public ResultBuilder(int i) {
        super(Result2.getDefaultInstance());
    }
}
