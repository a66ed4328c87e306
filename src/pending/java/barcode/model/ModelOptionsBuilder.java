/*
 * Typed builder for ModelOptions, always seeded with ModelOptions.getDefaultInstance().
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s2_2;

public final class ModelOptionsBuilder extends j1_2<ModelOptions, ModelOptionsBuilder> implements s2_2 {
    /**
     * The int argument is ignored; ModelOptions.v passes 0.
     */
    public ModelOptionsBuilder(int i) {
        this();
    }

    public ModelOptionsBuilder() {
        super(ModelOptions.getDefaultInstance());
    }
}
