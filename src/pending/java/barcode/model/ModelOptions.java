/*
 * Pairs a ScanConfig and an ImageStyle in one options record. Each is stored by a static setter
 * that also sets a presence bit, and both fields start null. The default instance built at class
 * load seeds ModelOptionsBuilder. v maps one-based codes to byte 1, a c3_2, a new record, a
 * builder or that default instance.
 */
package barcode.model;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s2_2;

public final class ModelOptions extends o1_2<ModelOptions, ModelOptionsBuilder> implements s2_2 {
    private static final ModelOptions DEFAULT_INSTANCE;
    private int bitField;
    private ScanConfig config_;
    private ImageStyle style_;

    public static ModelOptionsBuilder newBuilder() {
        return (ModelOptionsBuilder) DEFAULT_INSTANCE.i();
    }

    /**
     * A null scanConfig is stored as given and bit 1 is still set.
     */
    public static void setConfig(ModelOptions modelOptions, ScanConfig scanConfig) {
        modelOptions.config_ = scanConfig;
        modelOptions.bitField |= 1;
    }

    /**
     * Sets bit 2; a null imageStyle is stored without error.
     */
    public static void setStyle(ModelOptions modelOptions, ImageStyle imageStyle) {
        modelOptions.style_ = imageStyle;
        modelOptions.bitField |= 2;
    }

    static {
        ModelOptions modelOptions = new ModelOptions();
        DEFAULT_INSTANCE = modelOptions;
        o1_2.o(ModelOptions.class, modelOptions);
    }

    public static ModelOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.o1_2
    @NonNull
    public final Object v(int i, @NonNull o1_2 other) {
        // The tests run in a different order than in the sibling classes but give the same
        // mapping. Code 4 gives a new ModelOptions, 5 a builder, 6 the default instance, and 2 or
        // unknown codes give null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            return new c3_2(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
        }
        if (i2 != 3) {
            if (i2 != 4) {
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new ModelOptionsBuilder(0);
        }
        return new ModelOptions();
    }
}
